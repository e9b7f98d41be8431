/*
 * Builds a throwaway AlertDialog from the caller's title and message with OK and Cancel buttons.
 * Only OK calls back, through the ConfirmListener, and nothing is kept between calls.
 */
package com.belrozo.videobox.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import us.zoom.videomeetings.R;

/** Plain dialogs of the phone screens. */
public final class DialogHelper {
    private DialogHelper() {
    }

    /**
     * Runs on OK only. Cancel and a back press close the dialog without calling it.
     */
    public interface ConfirmListener {
        void onConfirm();
    }

    /** Asks to confirm; OK runs the listener, Cancel nothing. */
    public static void showConfirmDialog(Context context, String title, String message, ConfirmListener listener) {
        // The dialog is not held by a fragment, so it is not restored after the activity is
        // recreated. The listener must be non-null, or OK throws.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.zm_btn_ok, (dialog, which) -> listener.onConfirm())
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .show();
    }
}
