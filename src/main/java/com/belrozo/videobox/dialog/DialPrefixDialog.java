/*
 * Shows a three-button confirmation and reports the chosen confirm button to a
 * PrefixDialogListener; cancel just closes the dialog without calling the listener.
 */
package com.belrozo.videobox.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import us.zoom.videomeetings.R;

/** Asks before dialing a number with a caller-id prefix (*67, *mp): call, call and don't ask again, or cancel. */
public final class DialPrefixDialog {
    private DialPrefixDialog() {
    }

    /**
     * Implemented by the caller; exactly one method is called when one of the two confirm buttons
     * is tapped.
     */
    public interface PrefixDialogListener {
        void onConfirm();

        void onConfirmDontAskAgain();
    }

    public static void show(Context context, PrefixDialogListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.zm_sip_prefix_dialog_msg)
                .setPositiveButton(R.string.zm_btn_ok, (dialog, which) -> listener.onConfirm())
                .setNeutralButton(R.string.zm_sip_prefix_dialog_dont_ask, (dialog, which) -> listener.onConfirmDontAskAgain())
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .show();
    }
}
