/*
 * Plugs its message and a continue label into StayOrLeaveMeetingDialog and shows itself through
 * showOnce. Staying runs the base class's empty onStay.
 */
package com.belrozo.videobox.dialog;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.CustomizeInfo;

import us.zoom.videomeetings.R;

/**
 * Asks before joining from a company address (vanity URL) that could not be verified: join anyway, or leave.
 */
public class UnreliableVanityUrlDialog extends StayOrLeaveMeetingDialog {

    public static void show(FragmentManager manager, CustomizeInfo customizeInfo) {
        showOnce(manager, new UnreliableVanityUrlDialog());
    }

    @Override
    protected int getMessage() {
        return R.string.zm_msg_unreliable_vanity_url_meeting;
    }

    @Override
    protected int getStayButton() {
        return R.string.zm_btn_continue_meeting;
    }
}
