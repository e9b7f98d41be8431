/*
 * Each call to show builds and shows a one-button alert with a fixed message. The alert is neither
 * tagged nor held by a fragment, so it is not restored after recreation.
 */
package com.belrozo.videobox.dialog.conf;

import androidx.annotation.NonNull;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.videomeetings.R;

/**
 * The meeting's simple notices: the whiteboard service cannot be reached to open a whiteboard.
 */
public class ConfDialogs {
    public static void show(@NonNull ZMActivity activity) {
        new ZoomAlertDialog.Builder(activity)
                .setMessage(R.string.zm_dashboard_connection_error_title_296308)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create().show();
    }
}
