/*
 * Abstract dialog that asks for a screen name, a meeting passcode or both, as the PassCodeInfo
 * taken from the arguments or the saved state decides. onCreateDialog builds the view, hides
 * unused panels and picks the instruction text; the OK button is only found and wired in onResume,
 * once the dialog exists, so confirmButton stays null before then. Each text change re-runs
 * updateConfirmButton, which enables OK only while every shown field has text. OK or the
 * keyboard's Go action ends in submitInput, which dismisses the dialog and hands the values to the
 * subclass through onNameAndPasscodeEntered.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.conference.model.parceable.PassCodeInfo;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import us.zoom.libtools.utils.ZmStringUtils;
import com.belrozo.videobox.conference.ui.ZmBaseConfActivity;
import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import us.zoom.proguard.KeyboardUtils;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public abstract class NamePassCodeDialog extends BaseDialogFragment implements TextWatcher,
        TextView.OnEditorActionListener {
    /**
     * Serves as the key both in the arguments and in the saved instance state, so either can
     * supply the PassCodeInfo.
     */
    protected static final String bundleKey = "ZmNamePassCode";

    private EditText screenNameField = null;
    private EditText passwordField = null;
    private Button confirmButton = null;
    /**
     * Starts as a default instance and is replaced in onCreateDialog only when a bundle carries a
     * non-null PassCodeInfo.
     */
    private PassCodeInfo passCodeInfo = new PassCodeInfo();

    public NamePassCodeDialog() {
        // Lets back or an outside tap cancel the dialog, which reaches onCancel.
        setCancelable(true);
    }

    /**
     * True when every shown field holds text; hidden fields are ignored. The name is not trimmed
     * here, so "  " passes this check but is rejected later in submitInput.
     */
    private boolean hasRequiredInput() {
        if (passCodeInfo.isShowScreenName()) {
            String screenName = screenNameField.getText().toString();
            if (ZmStringUtils.isEmptyOrNull(screenName)) {
                return false;
            }
        }
        if (passCodeInfo.isShowPassword()) {
            String passCode = passwordField.getText().toString();
            if (ZmStringUtils.isEmptyOrNull(passCode)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The keyboard is hidden before validation, so it also closes when a field is refocused.
     */
    private void submitInput() {
        KeyboardUtils.hideSoftKeyboard(getActivity(), confirmButton);
        String passCode = passwordField.getText().toString();
        // Only the name is trimmed; the passcode is passed exactly as typed, spaces included.
        String screenName = screenNameField.getText().toString().trim();
        // The passcode is checked before the name, so when both are empty the focus goes to the
        // passcode field. Example: name "  " with passcode "1234" trims to "", focus moves to the
        // name field and the dialog stays open.
        if (passCodeInfo.isShowPassword() && passCode.length() == 0) {
            passwordField.requestFocus();
            return;
        }
        if (passCodeInfo.isShowScreenName() && screenName.length() == 0) {
            screenNameField.requestFocus();
            return;
        }
        // Dismissal happens before the callback, so the subclass runs after the dialog has been
        // removed; values from hidden fields are still passed as read.
        dismissAllowingStateLoss();
        onNameAndPasscodeEntered(passCode, screenName);
    }

    private void updateConfirmButton() {
        // Null until onResume has fetched the positive button, so earlier text changes leave it
        // untouched.
        if (confirmButton != null) {
            if ((passCodeInfo.isShowScreenName() && ZmStringUtils.isEmptyOrNull(screenNameField.getText().toString()))
                    || (passCodeInfo.isShowPassword() && ZmStringUtils.isEmptyOrNull(passwordField.getText().toString()))) {
                confirmButton.setEnabled(false);
            } else {
                confirmButton.setEnabled(true);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateConfirmButton();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        KeyboardUtils.hideSoftKeyboard(getActivity(), confirmButton);
        FragmentActivity activity = getActivity();
        if (activity instanceof ZmBaseConfActivity) {
            // Cancel goes to the conference with empty name and passcode and the cancel flag set;
            // outside a meeting screen nothing is reported.
            ConfInstManager.getInstance().getConfInst().onUserInputPassword("", "", true);
            ConfActivityHelper.onPasswordInputCanceled((ZmBaseConfActivity) activity);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments, when present, take precedence over the saved state even after recreation.
        Bundle arguments = getArguments();
        if (arguments != null) {
            savedInstanceState = arguments;
        }
        if (savedInstanceState != null) {
            PassCodeInfo passCodeInfo = savedInstanceState.getParcelable(bundleKey);
            if (passCodeInfo != null) {
                this.passCodeInfo = passCodeInfo;
            }
        }

        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View customView = layoutInflater.inflate(R.layout.zm_name_password, null, false);
        screenNameField = (EditText) customView.findViewById(R.id.edtScreenName);
        passwordField = (EditText) customView.findViewById(R.id.edtPassword);
        TextView instructions = (TextView) customView.findViewById(R.id.txtInstructions);

        View panelScreenname = customView.findViewById(R.id.panelScreenName);
        View panelPassword = customView.findViewById(R.id.panelPassword);

        //// set UI ////
        // if needn't input screen name
        if (!passCodeInfo.isShowScreenName()) {
            panelScreenname.setVisibility(View.GONE);
        } else {
            // Prefilled before the text listeners are added further down, so this setText does not
            // trigger updateConfirmButton.
            screenNameField.setText(passCodeInfo.getScreenName());
        }
        // if needn't input password
        if (!passCodeInfo.isShowPassword()) {
            panelPassword.setVisibility(View.GONE);
        }

        // set tip text
        if (passCodeInfo.isIncorrectPassword()) {
            instructions.setText(R.string.zm_lbl_incorrect_meeting_passcode_171920);
        } else if (passCodeInfo.isShowScreenName() && passCodeInfo.isShowPassword()) {
            instructions.setText(R.string.zm_lbl_name_passcode_instructions_171920);
        } else if (passCodeInfo.isShowScreenName()) {
            instructions.setText(R.string.zm_lbl_name_instructions);
        } else if (passCodeInfo.isShowPassword()) {
            instructions.setText(R.string.zm_lbl_passcode_instructions_171920);
        }
        if (passCodeInfo.isShowScreenName()) {
            screenNameField.setImeOptions(EditorInfo.IME_ACTION_GO);
            screenNameField.setOnEditorActionListener(this);
        }
        // The password field submits on Go only when no name is needed or a name was prefilled.
        // Example: the name is shown with an empty prefill, so Go on the password field does
        // nothing and the user must use OK or the name field.
        if (passCodeInfo.isShowPassword()
                && (!passCodeInfo.isShowScreenName()
                || !ZmStringUtils.isEmptyOrNull(passCodeInfo.getScreenName()))) {
            passwordField.setImeOptions(EditorInfo.IME_ACTION_GO);
            passwordField.setOnEditorActionListener(this);
        }
        screenNameField.addTextChangedListener(this);
        passwordField.addTextChangedListener(this);

        return new ZoomAlertDialog.Builder(getActivity())
                .setCustomViewNoGap(customView)
                .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                }).setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    // Does nothing itself; the button's real click handling is set in onResume,
                    // where input is checked before submitInput.
                    public void onClick(DialogInterface dialog, int whichButton) {
                        //empty onclick
                    }
                }).create();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any other action is left unhandled so the default editor behaviour applies.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            submitInput();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched on each resume because the button exists only once the dialog built in
        // onCreateDialog is shown; the click handler is set again each time.
        confirmButton = ((ZoomAlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!hasRequiredInput()) {
                        return;
                    }
                    submitInput();
                }
            });
        }
        // Brings the enabled state in line with any text entered before the button was known.
        updateConfirmButton();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current info so a recreated dialog can restore it when no arguments are set.
        outState.putParcelable(bundleKey, passCodeInfo);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Receives the raw passcode and the trimmed screen name after the dialog has been dismissed.
     */
    protected abstract void onNameAndPasscodeEntered(String passCode, String screenName);
}
