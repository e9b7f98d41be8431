/*
 * Supplies only the event disclaimer message to StayOrLeaveMeetingDialog and shows itself through
 * showOnce with the default stay label.
 */
package com.belrozo.videobox.dialog;

import androidx.fragment.app.FragmentManager;

import us.zoom.videomeetings.R;

/**
 * The disclaimer of an event meeting, shown on joining: accept to stay, or leave.
 */
public class ZoomJoinDisclaimerDialog extends StayOrLeaveMeetingDialog {

    public static void show(FragmentManager manager) {
        showOnce(manager, new ZoomJoinDisclaimerDialog());
    }

    @Override
    protected int getMessage() {
        return R.string.zm_msg_event_join_disclaimer_meeting;
    }
}
