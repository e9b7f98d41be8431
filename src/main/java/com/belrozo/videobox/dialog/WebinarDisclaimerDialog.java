/*
 * Supplies only the message to StayOrLeaveMeetingDialog, keeping the default stay label and empty
 * onStay, and shows itself through showOnce under its own class-name tag.
 */
package com.belrozo.videobox.dialog;

import androidx.fragment.app.FragmentManager;

import us.zoom.videomeetings.R;

/**
 * The disclaimer a webinar attendee accepts to join: my name and e-mail may be seen by the hosts.
 */
public class WebinarDisclaimerDialog extends StayOrLeaveMeetingDialog {

    public static void show(FragmentManager manager) {
        showOnce(manager, new WebinarDisclaimerDialog());
    }

    @Override
    protected int getMessage() {
        return R.string.zm_msg_webinar_disclaimer_meeting;
    }
}
