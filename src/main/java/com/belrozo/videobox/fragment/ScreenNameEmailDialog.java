/*
 * Asks for a screen name and an e-mail before joining a webinar. show fills the fields from its
 * arguments and makes the dialog non-cancelable, so only join or cancel ends it. Both fields
 * report edits to this fragment, which enables join only while canJoin holds. Join saves both
 * values to preferences and registers them with the meeting object. Cancel registers null values
 * with the flag true.
 */
package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.uicommon.fragment.FragmentDialogUtils;
import us.zoom.videomeetings.R;

/**
 * The webinar asks my name and email to join (filled with the meeting's or the ones I gave last):
 * join, possible once both are given and the email is valid, keeps them for next time and gives
 * them to the engine; cancel tells the engine I don't join.
 */
public class ScreenNameEmailDialog extends BaseDialogFragment implements TextWatcher {
    /**
     * The same tag is used both for the shouldShow check and for showNow.
     */
    private static final String TAG = ScreenNameEmailDialog.class.getName();
    private static final String ARG_SCREEN_NAME = "screenName";
    private static final String ARG_EMAIL = "email";

    @Nullable
    private EditText screenNameEdit;
    @Nullable
    private EditText emailEdit;

    public static void show(@Nullable FragmentManager fm, @Nullable String screenName, @Nullable String email) {
        // When FragmentDialogUtils says not to show under this tag, nothing is created.
        if (!FragmentDialogUtils.shouldShow(fm, TAG, null)) {
            return;
        }
        Bundle args = new Bundle();
        args.putString(ARG_SCREEN_NAME, screenName);
        args.putString(ARG_EMAIL, email);
        ScreenNameEmailDialog dialog = new ScreenNameEmailDialog();
        dialog.setArguments(args);
        // Back and outside taps cannot close the dialog, so the engine always gets either the join
        // call or the cancel call.
        dialog.setCancelable(false);
        dialog.showNow(fm, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            // With no activity, no views exist; the text fields stay null and getText treats them
            // as empty.
            return createEmptyDialog();
        }
        View view = View.inflate(activity, R.layout.zm_screen_name_email, null);
        screenNameEdit = view.findViewById(R.id.edtScreenName);
        emailEdit = view.findViewById(R.id.edtEmail);
        Bundle args = getArguments();
        // The fields are filled only on first creation, so a recreated dialog does not replace the
        // current state with the original arguments.
        if (args != null && savedInstanceState == null) {
            screenNameEdit.setText(args.getString(ARG_SCREEN_NAME));
            emailEdit.setText(args.getString(ARG_EMAIL));
        }
        // Both fields report to this fragment's afterTextChanged, which re-evaluates the join
        // button.
        screenNameEdit.addTextChangedListener(this);
        emailEdit.addTextChangedListener(this);
        ZoomAlertDialog dialog = new ZoomAlertDialog.Builder(activity)
                .setTitle(R.string.zm_title_webinar_register)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(R.string.zm_btn_join_webinar, (d, which) -> onJoin())
                .setNegativeButton(R.string.zm_btn_cancel, (d, which) ->
                        ConfInstManager.getInstance().getConfObj().onUserRegisterWebinar(null, null, true))
                .create();
        // The join button's first enabled state is set when the dialog shows, before any typing
        // happens.
        dialog.setOnShowListener(d -> updateJoinButton());
        return dialog;
    }

    private void onJoin() {
        String screenName = getText(screenNameEdit);
        String email = getText(emailEdit);
        // canJoin is checked again, so nothing is saved or sent if the values fail. Note that the
        // engine receives the e-mail first, then the name.
        if (!canJoin(screenName, email)) {
            return;
        }
        PreferenceUtil.saveStringValue("screen_name", screenName);
        PreferenceUtil.saveStringValue("email", email);
        ConfInstManager.getInstance().getConfObj().onUserRegisterWebinar(email, screenName, false);
    }

    private static boolean canJoin(String screenName, String email) {
        return !screenName.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private static String getText(@Nullable EditText edit) {
        // Text is trimmed, so a name made only of spaces counts as empty; a null field also gives
        // "".
        return edit == null ? "" : edit.getText().toString().trim();
    }

    private void updateJoinButton() {
        Dialog dialog = getDialog();
        // The button is null when the dialog is not a ZoomAlertDialog or is not shown, and then
        // nothing changes.
        Button join = dialog instanceof ZoomAlertDialog ? ((ZoomAlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE) : null;
        if (join != null) {
            join.setEnabled(canJoin(getText(screenNameEdit), getText(emailEdit)));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateJoinButton();
    }
}
