/*
 * A ForegroundTask that, when run with an activity, shows an OK-only alert with the blocked text
 * placed into the protocol-blocked message. It holds only its name and that text.
 */
package com.belrozo.videobox;

import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.ForegroundTask;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.videomeetings.R;

/** A link's action was blocked (its address could not be trusted): told on the next screen in front. */
public class VerifyCertLaunchTask extends ForegroundTask {
    private final String blockedInfo;

    public VerifyCertLaunchTask(String name, String blockedInfo) {
        super(name);
        this.blockedInfo = blockedInfo;
    }

    @Override
    public void run(ZMActivity activity) {
        // Without an activity there is nowhere to show the dialog, so the task does nothing.
        if (activity == null) {
            return;
        }
        // The OK button's null listener adds no action; the blocked text passes through
        // StringUtils.safeString before formatting.
        new ZoomAlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.zm_msg_app_protocol_blocked, StringUtils.safeString(blockedInfo)))
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create().show();
    }
}
