/*
 * Builds a message-only alert from a resource id kept in the arguments; newInstance stores it, and
 * onCreateDialog reads it back when the dialog is made.
 */
package us.zoom.uicommon.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;

import us.zoom.uicommon.dialog.ZoomAlertDialog;

/**
 * A "please wait" dialog shown while the engine answers a request; whoever showed it dismisses it.
 */
public class WaitingDialog extends BaseDialogFragment {
    private static final String ARG_MESSAGE = "message";

    public static WaitingDialog newInstance(int messageId) {
        WaitingDialog dialog = new WaitingDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_MESSAGE, messageId);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The alert has no buttons; requireArguments throws when newInstance was not used.
        return new ZoomAlertDialog.Builder(requireActivity()).setMessage(requireArguments().getInt(ARG_MESSAGE))
                .create();
    }
}
