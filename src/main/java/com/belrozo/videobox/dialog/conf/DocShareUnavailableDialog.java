/*
 * Shows a one-button alert that a document can't be shared now; OK only closes it.
 */
package com.belrozo.videobox.dialog.conf;

import androidx.annotation.NonNull;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Tells that a document cannot be shared in this meeting now.
 */
public class DocShareUnavailableDialog {
    public static void show(@NonNull ZMActivity activity) {
        // Built from the activity, not as a tagged fragment: nothing checks for one already
        // showing, so each call opens another.
        new ZoomAlertDialog.Builder(activity)
                .setMessage(R.string.zm_dashboard_connection_error_content_single_296308)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create().show();
    }
}
