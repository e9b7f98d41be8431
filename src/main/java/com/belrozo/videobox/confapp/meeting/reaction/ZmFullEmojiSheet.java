/*
 * Shows this bottom sheet under a fixed tag, unless shouldShow rejects it. When asked to hide the
 * more action sheet, it dismisses that sheet only if hosted by ConfActivity.
 */
package com.belrozo.videobox.confapp.meeting.reaction;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.meeting.actionsheet.MoreActionSheet;
import com.belrozo.videobox.conference.ui.bottomsheet.BottomSheetBase;


public class ZmFullEmojiSheet extends BottomSheetBase {

    public static void show(FragmentManager fragmentManager) {
        final String TAG = "ZmBaseFullEmojiSheet";
        if (!shouldShow(fragmentManager, TAG, null)) {
            return;
        }

        ZmFullEmojiSheet sheet = new ZmFullEmojiSheet();
        // showNow commits at once, so the sheet is added before show returns.
        sheet.showNow(fragmentManager, TAG);
    }

    @Override
    protected void hideMoreActionSheet() {
        if(getActivity() instanceof ConfActivity){
            MoreActionSheet.dismiss(getActivity().getSupportFragmentManager());
        }
    }
}
