/*
 * Builds a non-cancelable alert whose message joins the policy text and both links on separate
 * lines. Both buttons share one listener that forwards the request code, the button value and a
 * bundle holding the links and the type. The dialog is not a fragment, so it does not return after
 * the activity is recreated.
 */
package com.belrozo.videobox.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import us.zoom.proguard.DialogActionListener;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Asks the user to accept the terms of service and privacy policy (their links are shown). The answer
 * goes to the activity, when it is a DialogActionListener, under the request code with the
 * button (-1 accept, -2 decline) and the links as arguments ("args_terms_url", "args_privacy_url").
 */
public class ZmPolicyDialogHelper {
    public static void showPolicyDialog(final FragmentActivity activity, final int requestCode, int type,
            String termsUrl, String privacyUrl) {
        // A null or finishing activity gets no dialog and no callback.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Bundle args = new Bundle();
        args.putString("args_terms_url", termsUrl);
        args.putString("args_privacy_url", privacyUrl);
        // args_type is only carried back to the listener and does not change what the dialog
        // shows.
        args.putInt("args_type", type);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A host that is not a DialogActionListener gets no answer, and the dialog still
                // closes.
                if (activity instanceof DialogActionListener) {
                    ((DialogActionListener) activity).performDialogAction(requestCode, which, args);
                }
            }
        };
        new ZoomAlertDialog.Builder(activity)
                .setTitle(R.string.zm_title_privacy_policy)
                .setMessage(activity.getString(R.string.zm_msg_terms_service_137212) + "\n" + termsUrl + "\n" + privacyUrl)
                .setCancelable(false)
                .setPositiveButton(R.string.zm_btn_ok, listener)
                .setNegativeButton(R.string.zm_btn_cancel, listener)
                .create()
                .show();
    }
}
