/*
 * Builds an alert dialog holding one numeric, masked input field, titled from the fragment's
 * arguments under inputKey. Cancel dismisses it. OK calls the subclass's submitHostKey, which must
 * read inputField and close the dialog itself, because auto-dismiss is turned off.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * A dialog with one input field under the title given in the arguments; its confirm button submits the
 * input and leaves closing the dialog to the subclass.
 */
public abstract class SingleInputDialog extends BaseDialogFragment {
    /** Argument key of the title. */
    protected static final String inputKey = "title";

    protected EditText inputField;

    /**
     * Runs on every OK press while the dialog stays open; the subclass reads inputField and
     * decides whether to dismiss.
     */
    protected abstract void submitHostKey();

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        Bundle args = getArguments();
        // Without an activity or arguments there is no title or field to build, so the base empty
        // dialog is returned and inputField is left as it was, null on a first creation.
        if (activity == null || args == null) {
            return createEmptyDialog();
        }
        // A new field is made on each creation, replacing any field from an earlier one.
        inputField = new EditText(activity);
        inputField.setId(R.id.edtInput);
        inputField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // With auto-dismiss off, OK leaves the dialog open until dismiss() runs, from Cancel or
        // from the subclass.
        return new ZoomAlertDialog.Builder(activity)
                .setTitle(args.getString(inputKey))
                .setCustomView(inputField)
                .setAutoDismiss(false)
                .setNegativeButton(R.string.zm_btn_cancel, (dialog, which) -> dismiss())
                .setPositiveButton(R.string.zm_btn_ok, (dialog, which) -> submitHostKey())
                .create();
    }
}
