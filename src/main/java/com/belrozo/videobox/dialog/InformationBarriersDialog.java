/*
 * Shows a plain one-button alert with a string resource; it is not a fragment, so it does not
 * return after the activity is recreated.
 */
package com.belrozo.videobox.dialog;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Tells the user that an information barrier of their account keeps them from an action (e.g. joining a
 * channel); closing it may close the screen that asked.
 */
public class InformationBarriersDialog {
    public static void show(FragmentActivity activity, int messageId, boolean finishActivity) {
        // A null activity shows nothing.
        if (activity == null) {
            return;
        }
        new ZoomAlertDialog.Builder(activity).setMessage(messageId)
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener captures finishActivity. With false, OK only closes the
                        // dialog.
                        if (finishActivity) {
                            activity.finish();
                        }
                    }
                }).create().show();
    }
}
