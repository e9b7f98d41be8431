/*
 * Static handlers for buttons in the meeting's sheets; stopping the recording from the more sheet
 * only dismisses that sheet through the activity's fragment manager.
 */
package com.belrozo.videobox.dialog;

import com.belrozo.videobox.confapp.meeting.actionsheet.MoreActionSheet;

import us.zoom.uicommon.activity.ZMActivity;

/** What the meeting's sheets and dialogs do on their buttons. */
public class ConfDialogUtils {
    private ConfDialogUtils() {
    }

    /** Stop recording was tapped in the "more" sheet: the sheet closes. */
    public static void onClickStopRecord(ZMActivity activity) {
        MoreActionSheet.dismiss(activity.getSupportFragmentManager());
    }
}
