/*
 * Supplies only the privacy message to the stay-or-leave base dialog; showing goes through the
 * base class's showOnce on the activity's fragment manager.
 */
package com.belrozo.videobox.dialog;

import androidx.fragment.app.FragmentActivity;

import us.zoom.videomeetings.R;

/**
 * The data privacy notice of a meeting hosted in mainland China: I agree and stay, or leave the meeting.
 */
public class CdprConfirmDialog extends StayOrLeaveMeetingDialog {

    public static void show(FragmentActivity activity) {
        showOnce(activity.getSupportFragmentManager(), new CdprConfirmDialog());
    }

    @Override
    protected int getMessage() {
        return R.string.zm_lbl_cn_join_meeting_privacy_109213;
    }
}
