/*
 * A stay-or-leave meeting dialog whose message is the privacy disclaimer. show passes a new
 * instance to showOnce of the parent class, and getMessage supplies the text the parent displays.
 */
package com.belrozo.videobox.fragment;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.confapp.CustomizeInfo;
import com.belrozo.videobox.dialog.StayOrLeaveMeetingDialog;

import us.zoom.videomeetings.R;

/**
 * The account's own privacy disclaimer, shown before joining: accept to join, or leave.
 */
public class PrivacyDisclaimerDialog extends StayOrLeaveMeetingDialog {

    public static void show(FragmentActivity activity, CustomizeInfo customizeInfo) {
        showOnce(activity.getSupportFragmentManager(), new PrivacyDisclaimerDialog());
    }

    @Override
    protected int getMessage() {
        // The string resource the parent dialog shows as its message.
        return R.string.zm_msg_privacy_disclaimer_meeting;
    }
}
