/*
 * Gives StayOrLeaveMeetingDialog its message and a continue label, and shows itself through
 * showOnce on the activity's fragment manager.
 */
package com.belrozo.videobox.dialog;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/** Asks me, on joining, to check the meeting's details: I stay in the meeting or leave it. */
public class VerifyMeetingInfoDialog extends StayOrLeaveMeetingDialog {

    public static void show(ZMActivity activity) {
        // A null activity shows nothing.
        if (activity != null) {
            showOnce(activity.getSupportFragmentManager(), new VerifyMeetingInfoDialog());
        }
    }

    @Override
    protected int getMessage() {
        return R.string.zm_msg_verify_meeting_info;
    }

    @Override
    protected int getStayButton() {
        return R.string.zm_btn_continue_meeting;
    }
}
