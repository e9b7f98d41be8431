/*
 * newInstance stores the message's string resource id in the fragment arguments, and
 * onCreateDialog turns that id into text on an indeterminate ProgressDialog.
 */
package us.zoom.proguard;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.uicommon.fragment.BaseDialogFragment;

/**
 * A spinner with a message, shown while the SDK waits for an answer.
 */
public class WaitingDialog extends BaseDialogFragment {
    private static final String ARG_MESSAGE_ID = "messageId";

    public static WaitingDialog newInstance(int messageId) {
        WaitingDialog dialog = new WaitingDialog();
        // Fragment arguments survive recreation, so the message comes back after a configuration
        // change.
        Bundle args = new Bundle();
        args.putInt(ARG_MESSAGE_ID, messageId);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(requireActivity());
        dialog.setIndeterminate(true);
        // requireArguments throws if the dialog was built without newInstance.
        dialog.setMessage(getString(requireArguments().getInt(ARG_MESSAGE_ID)));
        return dialog;
    }
}
