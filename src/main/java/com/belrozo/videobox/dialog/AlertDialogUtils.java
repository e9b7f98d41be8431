/*
 * Builds and shows a one-button alert directly on the activity rather than through a dialog
 * fragment, so the alert is not recreated after a configuration change.
 */
package com.belrozo.videobox.dialog;

import androidx.fragment.app.FragmentManager;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Alerts of the meeting screens: a message with an OK button.
 */
public class AlertDialogUtils {

    public static void showMessage(ZMActivity activity, FragmentManager fragmentManager, int messageId, boolean cancelable) {
        // A null or finishing activity shows nothing, since a dialog can't attach to a window that
        // is going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new ZoomAlertDialog.Builder(activity)
                .setMessage(messageId)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create()
                .show();
    }
}
