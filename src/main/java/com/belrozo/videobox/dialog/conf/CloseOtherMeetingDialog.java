/*
 * Shows an ErrorDialog with a fixed message under this class's name as tag, added at once through
 * showNow, and only when shouldShow allows. The class itself is never a fragment.
 */
package com.belrozo.videobox.dialog.conf;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.fragment.ErrorDialog;

import us.zoom.uicommon.fragment.FragmentDialogUtils;
import us.zoom.videomeetings.R;

/** Tells me my other meeting must be closed before this one can start. */
public class CloseOtherMeetingDialog {
    private static final String TAG = CloseOtherMeetingDialog.class.getName();

    public static void show(@Nullable FragmentManager fm) {
        if (FragmentDialogUtils.shouldShow(fm, TAG, null)) {
            ErrorDialog.newInstance(R.string.zm_msg_close_other_meeting).showNow(fm, TAG);
        }
    }
}
