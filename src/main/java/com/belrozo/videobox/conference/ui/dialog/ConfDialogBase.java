/*
 * Builds a rename dialog around an edit field filled in from the arguments. On OK it reads the
 * field and, for user type 1, renames the user by id through the default conference instance.
 * Without an activity or arguments it returns an empty dialog, and no field exists.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * Renames a meeting user: the "userName" argument fills the field and the confirm button gives the user
 * in the "userId" argument (type 1) the new name through the meeting engine. A user known only by JID
 * (type 2) is renamed by the engine's attendee list, which the stand-in has not.
 */
public class ConfDialogBase extends BaseDialogFragment {
    /**
     * Created in onCreateDialog. rename reads it only from the OK button, and that button exists
     * only when the field was created.
     */
    protected EditText nameField;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        Bundle args = getArguments();
        if (activity == null || args == null) {
            return createEmptyDialog();
        }
        nameField = new EditText(activity);
        // A fixed id lets the platform save and restore the typed text when the view is recreated.
        nameField.setId(R.id.edtScreenName);
        nameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        nameField.setText(args.getString("userName"));
        return new ZoomAlertDialog.Builder(activity)
                .setTitle(R.string.zm_btn_rename)
                .setCustomView(nameField)
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .setPositiveButton(R.string.zm_btn_ok, (dialog, which) -> rename(args))
                .create();
    }

    private void rename(Bundle args) {
        String newName = nameField.getText().toString();
        // Any type other than 1, such as 2, changes nothing. The text is passed as typed, even
        // when empty.
        if (args.getInt("type") == 1) {
            ConfInstManager.getInstance().getDefaultConfInst().changeUserNameByID(newName, args.getLong("userId"));
        }
    }
}
