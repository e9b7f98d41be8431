/*
 * Reuses ErrorDialog's arguments for the message and adds a flag. When the dialog is dismissed
 * with the flag set, the hosting activity is finished.
 */
package com.belrozo.videobox.fragment;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

/**
 * A message confirmed with OK (ErrorDialog shows it); it may close its screen when it goes.
 */
public class SimpleMessageDialog extends ErrorDialog {
    private static final String ARG_FINISH_ACTIVITY = "finishActivityOnDismiss";

    @NonNull
    public static SimpleMessageDialog newInstance(int messageId, boolean finishActivityOnDismiss) {
        // Taking the bundle from a throwaway ErrorDialog keeps the message argument under the key
        // and in the form ErrorDialog reads.
        Bundle args = ErrorDialog.newInstance(messageId).getArguments();
        args.putBoolean(ARG_FINISH_ACTIVITY, finishActivityOnDismiss);
        SimpleMessageDialog dialog = new SimpleMessageDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        FragmentActivity activity = getActivity();
        Bundle args = getArguments();
        // A dialog already detached from its activity, or built without newInstance, finishes
        // nothing.
        if (activity != null && args != null && args.getBoolean(ARG_FINISH_ACTIVITY)) {
            activity.finish();
        }
    }
}
