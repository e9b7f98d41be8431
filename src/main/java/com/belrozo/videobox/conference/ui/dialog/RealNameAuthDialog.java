/*
 * Collects a country code, phone number and SMS code and submits them for real-name authentication
 * through the conference instance. The country picker fills selectedCountryCode. ZMVerifyCodeView
 * calls requestSmsCode, which asks for an SMS and shows a WaitingDialog, and the verify button
 * submits number and code behind another WaitingDialog. The result hooks onSendSmsResult and
 * onVerifyCodeResult dismiss that WaitingDialog by its tag, then either close the dialog or show
 * an error. The chosen country code survives recreation through the saved instance state.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.CountryCodeItem;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.fragment.SelectCountryCodeFragment;
import com.belrozo.videobox.fragment.ErrorDialog;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;
import com.belrozo.videobox.view.ZMVerifyCodeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.CountryCodeUtil;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.ConfActivityHelper;
import us.zoom.proguard.ConfActivityHost;
import us.zoom.proguard.KeyboardUtils;
import us.zoom.proguard.LearnMoreHelper;
import us.zoom.proguard.PhoneNumberHelper;
import us.zoom.proguard.SpannableText;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.uicommon.fragment.WaitingDialog;
import us.zoom.videomeetings.R;

public abstract class RealNameAuthDialog extends BaseDialogFragment
        implements View.OnClickListener, ZMVerifyCodeView.VerifyCodeCallBack {

    /**
     * Request code passed when opening SelectCountryCodeFragment and matched in onActivityResult.
     */
    private static final int REQUEST_COUNTRY_CODE = 10000;

    private Button countryCodeButton;

    private EditText phoneNumberEdit;
    private EditText verifyCodeEdit;
    private Button verifyButton;

    private ZMVerifyCodeView verifyCodeView;

    private TextView signInToJoinText;
    private TextView privacyText;

    /**
     * Null until initDefaultCountry, a restored state or the picker sets it; while it is null,
     * requestSmsCode and submitRealNameAuth do nothing.
     */
    private CountryCodeItem selectedCountryCode;

    protected abstract String getLogTag();

    protected void onSendSmsResult(int result) {
        ZMLog.i(getLogTag(), "sinkRequestRealNameAuthSMS, result=%d", result);

        // Without a fragment manager, neither the waiting dialog nor an error can be handled, so
        // the result is dropped.
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }

        WaitingDialog dlg = (WaitingDialog) fm.findFragmentByTag(WaitingDialog.class.getName());
        if (dlg != null) {
            dlg.dismiss();
        }

        // Result 0 leaves the dialog as it is, 6 closes it, and any other value shows an
        // ErrorDialog. Results 3 and 4 pick their own messages and reset the verify code view, 5
        // picks its own message without a reset, and anything else uses the generic send-failure
        // message.
        if (result == 0) {
            // nothing to report
        } else if (result == 6) {
            closeDialog();
        } else {
            int errMsg = R.string.zm_msg_verify_send_sms_failed_109213;
            if (result == 3) {
                // invalid
                errMsg = R.string.zm_msg_verify_invalid_phone_num_109213;
                verifyCodeView.reset();
            } else if (result == 4) {
                // already bound
                errMsg = R.string.zm_msg_verify_phone_num_already_bound_109213;
                verifyCodeView.reset();
            } else if (result == 5) {
                errMsg = R.string.zm_msg_verify_phone_num_send_too_frequent_109213;
            }
            ErrorDialog.newInstance(errMsg)
                    .show(getFragmentManager(), ErrorDialog.class.getName());
        }
    }

    /**
     * The waiting dialog is cleared for every type, but only type 1 goes further. Results 1 and 2
     * show an alert with the error-code or expired-code message, and 0, 3 and 4 close the dialog.
     * Any other result shows nothing and leaves the dialog open for another attempt.
     */
    protected void onVerifyCodeResult(int type, int result) {
        ZMLog.i(getLogTag(), "sinkRequestRealNameAuthSMS, result=%d", result);

        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }

        WaitingDialog dlg = (WaitingDialog) fm.findFragmentByTag(WaitingDialog.class.getName());
        if (dlg != null) {
            dlg.dismiss();
        }

        if (type != 1) {
            return;
        }

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        int errMsg = -1;
        if (result == 1) {
            errMsg = R.string.zm_msg_error_verification_code_109213;
        } else if (result == 2) {
            errMsg = R.string.zm_msg_expired_verification_code_109213;
        } else if (result == 4 || result == 0 || result == 3) {
            closeDialog();
            return;
        }

        if (errMsg != -1) {
            final ZoomAlertDialog dialog = new ZoomAlertDialog.Builder(activity)
                    .setMessage(errMsg)
                    .setCancelable(true)
                    .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                        // The OK button has no action of its own.
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {

                        }
                    }).create();
            dialog.show();
        }
    }


    /**
     * Hides the keyboard and hands the close to ConfActivityHelper. This method does not dismiss
     * the fragment itself, and nothing happens when the host is not a ConfActivityHost.
     */
    private void onCloseClicked() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            KeyboardUtils.hideKeyboard(activity, getView());
            if (activity instanceof ConfActivityHost) {
                ConfActivityHelper.handleRealNameAuthClose((ConfActivityHost) activity);
            }
        }
    }

    /**
     * Builds the picker list from the country codes held by the conference context. If the context
     * or the list is missing or empty, the picker does not open; null entries are skipped.
     */
    private void showCountryCodePicker() {
        IDefaultConfContext defaultConfContext = ConfInstManager.getInstance().getDefaultConfContext();
        if (defaultConfContext == null) {
            return;
        }

        MeetingInfoProtos.CountryCodes countryCodes = defaultConfContext.getRealNameAuthCountryCodes();
        if (countryCodes == null) {
            return;
        }

        List<MeetingInfoProtos.CountryCode> items = countryCodes.getCountryCodesList();
        if (items == null || items.isEmpty()) {
            return;
        }

        if (getActivity() != null) {
            KeyboardUtils.hideKeyboard(getActivity(), getView());
        }

        ArrayList<CountryCodeItem> listCountryCodes = new ArrayList<>();
        for (MeetingInfoProtos.CountryCode cc : items) {
            if (cc == null) {
                continue;
            }
            String code = cc.getCode();
            // Stores bare digits because updateCountryCodeText prepends "+", e.g. "+44" is kept as
            // "44" and shown as "+44".
            if (code.startsWith("+")) {
                code = code.substring(1);
            }
            CountryCodeItem item = new CountryCodeItem(code, cc.getId(), cc.getName(),
                    cc.getNumber(), cc.getDisplaynumber(), cc.getCalltype());

            listCountryCodes.add(item);
        }

        SelectCountryCodeFragment.showForResult(this, listCountryCodes, true, REQUEST_COUNTRY_CODE);
    }

    private void onSignInClicked() {

    }


    /**
     * Resets the requested orientation to unspecified before dismissing; the cast requires the
     * host to be a ZMActivity.
     */
    private void closeDialog() {
        ZMActivity activity = (ZMActivity) getActivity();
        if (activity != null) {
            KeyboardUtils.hideKeyboard(getActivity(), getView());
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        dismiss();
    }

    /**
     * Does nothing when there is no conference context or the privacy URL is empty.
     */
    private void onPrivacyClicked() {
        IDefaultConfContext defaultConfContext = ConfInstManager.getInstance().getDefaultConfContext();
        if (defaultConfContext == null) {
            return;
        }

        String privacyUrl = defaultConfContext.getRealNameAuthPrivacyURL();
        ZMLog.i(getLogTag(), "onClickPrivacy, privacyUrl=" + privacyUrl);
        if (StringUtils.isEmptyOrNull(privacyUrl)) {
            return;
        }

        LearnMoreHelper.showWebPage(this, privacyUrl, getString(R.string.zm_title_privacy_policy));
    }

    /**
     * Only checks that the three values are non-empty; the length rules live in the verify
     * button's enabled state.
     */
    private void submitRealNameAuth() {
        if (selectedCountryCode == null) {
            return;
        }

        String countryCode = selectedCountryCode.countryCode;
        String phoneNumber = PhoneNumberHelper.normalizeNumber(phoneNumberEdit.getText().toString());
        String verifyCode = verifyCodeEdit.getText().toString();
        if (StringUtils.isEmptyOrNull(countryCode) || StringUtils.isEmptyOrNull(phoneNumber)
                || StringUtils.isEmptyOrNull(verifyCode)) {
            return;
        }

        if (getActivity() != null) {
            KeyboardUtils.hideKeyboard(getActivity(), getView());
        }

        // When MeetingUserUtils.canPerformAction refuses, nothing is submitted and no waiting
        // dialog appears.
        if (!MeetingUserUtils.canPerformAction(this)) {
            return;
        }

        // Shown before the call so onVerifyCodeResult can find it by its class-name tag and
        // dismiss it.
        WaitingDialog.newInstance(R.string.zm_msg_waiting).show(getFragmentManager(), WaitingDialog.class.getName());

        ConfInstManager.getInstance().getConfInst().onUserConfirmRealNameAuth(countryCode, phoneNumber, verifyCode);
    }

    /**
     * Enables verify only when the normalized number has more than 4 characters and the code
     * exactly 6. For example, "12345" with "123456" enables it while "1234" does not. The null
     * guards cover calls made before onCreateView binds the views.
     */
    private void updateVerifyButtonState() {
        if (verifyCodeEdit == null || phoneNumberEdit == null
                || verifyCodeView == null || verifyButton == null) {
            return;
        }

        String phoneNumber = PhoneNumberHelper.normalizeNumber(phoneNumberEdit.getText().toString());
        String verifyCode = verifyCodeEdit.getText().toString();

        verifyButton.setEnabled(phoneNumber.length() > 4 && verifyCode.length() == 6);
    }

    /**
     * Applies the same rule as updateVerifyButtonState and also tells the verify code view whether
     * the number is long enough. The phone watcher calls this method and the code watcher calls
     * the other.
     */
    private void updateVerifyCodeState() {
        if (verifyCodeEdit == null || phoneNumberEdit == null
                || verifyCodeView == null || verifyButton == null) {
            return;
        }

        String phoneNumber = PhoneNumberHelper.normalizeNumber(phoneNumberEdit.getText().toString());
        String verifyCode = verifyCodeEdit.getText().toString();

        boolean isNumOK = phoneNumber.length() > 4;
        boolean isCodeOK = verifyCode.length() == 6;

        verifyCodeView.setPhoneNumberValid(isNumOK);
        verifyButton.setEnabled(isNumOK && isCodeOK);
    }

    private void setupTextViews() {
        SpannableText spannable;
        String pringPolicy = getString(R.string.zm_title_privacy_policy);
        String content = getString(R.string.zm_lbl_cn_join_meeting_privacy_109213, pringPolicy);
        spannable = new SpannableText(content);
        // The policy title inside the sentence gets bold, blue, 1.2x size and a click handler.
        // LinkMovementMethod is set so the ClickableSpan receives taps.
        spannable.setSpans(pringPolicy,
                new CharacterStyle[]{new StyleSpan(android.graphics.Typeface.BOLD),
                new ForegroundColorSpan(getResources().getColor(R.color.zm_ui_kit_color_blue_0E71EB)),
                new RelativeSizeSpan(1.2f), new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onPrivacyClicked();
            }
        }});
        privacyText.setText(spannable);
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());

        boolean isPTLogin = false;
        IDefaultConfContext defaultConfContext = ConfInstManager.getInstance().getDefaultConfContext();
        if (defaultConfContext != null) {
            isPTLogin = defaultConfContext.isPTLogin();
        }
        if (isPTLogin) {
            signInToJoinText.setVisibility(View.GONE);
        } else {
            signInToJoinText.setVisibility(View.VISIBLE);
            String signInToJoin = getString(R.string.zm_alert_sign_in_to_join_title_87408);
            content = getString(R.string.zm_lbl_already_have_verified_number_109213, signInToJoin);
            spannable = new SpannableText(content);
            spannable.setSpans(signInToJoin,
                    new CharacterStyle[]{new StyleSpan(android.graphics.Typeface.BOLD),
                    new ForegroundColorSpan(getResources().getColor(R.color.zm_ui_kit_color_blue_0E71EB)),
                    new RelativeSizeSpan(1.2f), new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    onSignInClicked();
                }
            }});
            signInToJoinText.setText(spannable);
            signInToJoinText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        signInToJoinText.setVisibility(View.GONE);

        // afterTextChanged re-evaluates after every edit, including pastes and deletions.
        phoneNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateVerifyCodeState();
            }
        });

        verifyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateVerifyButtonState();
            }
        });
    }

    private void updateCountryCodeText() {
        if (selectedCountryCode == null) {
            return;
        }
        // Shows the stored bare digits with a leading "+".
        countryCodeButton.setText("+" + selectedCountryCode.countryCode);
    }

    /**
     * Defaults to the "CN" region, taking the calling code from CountryCodeUtil and the name from
     * Locale in the default locale. Nothing is set when the fragment has no activity.
     */
    private void initDefaultCountry() {
        if (getActivity() == null) {
            return;
        }
        String countryCodeStr = "CN";
        String countryCodeName = CountryCodeUtil.getCallingCode(countryCodeStr);
        String countryName = new Locale("", countryCodeStr.toLowerCase(Locale.US)).getDisplayCountry();
        selectedCountryCode = new CountryCodeItem(countryCodeName, countryCodeStr, countryName);
        updateCountryCodeText();


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for REQUEST_COUNTRY_CODE with a non-null "countryCode" extra replaces
        // the selection; a cancelled picker keeps the previous one.
        if (requestCode == REQUEST_COUNTRY_CODE && resultCode == Activity.RESULT_OK && data != null) {
            CountryCodeItem selected = (CountryCodeItem) data.getSerializableExtra("countryCode");
            if (selected != null) {
                selectedCountryCode = selected;
                updateCountryCodeText();
            }
        }
    }

    /**
     * Dispatches by view id to close, submit or open the country picker; other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnClose) {
            onCloseClicked();
        } else if (id == R.id.btnVerify) {
            submitRealNameAuth();
        } else if (id == R.id.btnCountryCode) {
            showCountryCodePicker();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applies the no-title dialog style, which is set before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.ZMDialog_NoTitle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Not cancellable, so back and outside touches do not dismiss; closing happens through
        // closeDialog or the host's handling of the close button.
        setCancelable(false);

        Context context = getActivity();
        View v = LayoutInflater.from(context).inflate(R.layout.zm_verify_phone_dialog, null, false);

        v.findViewById(R.id.btnClose).setOnClickListener(this);

        verifyCodeView = (ZMVerifyCodeView) v.findViewById(R.id.zmVerifyCodeView);

        countryCodeButton = (Button) v.findViewById(R.id.btnCountryCode);
        countryCodeButton.setOnClickListener(this);

        phoneNumberEdit = (EditText) v.findViewById(R.id.edtNumber);
        verifyCodeEdit = (EditText) v.findViewById(R.id.edtCode);

        verifyButton = (Button) v.findViewById(R.id.btnVerify);
        verifyButton.setOnClickListener(this);

        signInToJoinText = (TextView) v.findViewById(R.id.txtSignInToJoin);
        privacyText = (TextView) v.findViewById(R.id.txtPrivacy);


        // Restores the selection from the key written in onSaveInstanceState and falls back to the
        // default when that key is absent.
        if (savedInstanceState == null) {
            initDefaultCountry();
        } else {
            selectedCountryCode = (CountryCodeItem) savedInstanceState.get("mSelectedCountryCode");
            if (selectedCountryCode == null) {
                initDefaultCountry();
            } else {
                updateCountryCodeText();
            }
        }

        // Runs after all views are bound, because the text watchers and span handlers use them.
        setupTextViews();

        verifyCodeView.setmVerifyCodeCallBack(this);

        return v;
    }


    @Override
    public void onDestroyView() {
        // Detaches the callback so the verify code view stops calling into this fragment once its
        // view is destroyed.
        if (verifyCodeView != null) {
            verifyCodeView.setmVerifyCodeCallBack(null);
        }

        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the key that onCreateView reads back.
        outState.putSerializable("mSelectedCountryCode", selectedCountryCode);
    }

    // ZMVerifyCodeView
    @Override
    public void requestSmsCode() {
        // Called by the verify code view; it needs approval from canPerformAction, a selected
        // country code and a non-empty normalized number. When requestRealNameAuthSMS returns
        // true, a WaitingDialog stays up until onSendSmsResult dismisses it. When it returns
        // false, an error shows at once.
        if (!MeetingUserUtils.canPerformAction(this)) {
            return;
        }

        if (selectedCountryCode == null) {
            return;
        }

        String countryCode = selectedCountryCode.countryCode;
        String phoneNumber = PhoneNumberHelper.normalizeNumber(phoneNumberEdit.getText().toString());
        if (StringUtils.isEmptyOrNull(countryCode) || StringUtils.isEmptyOrNull(phoneNumber)) {
            return;
        }

        if (ConfInstManager.getInstance().getConfInst().requestRealNameAuthSMS(countryCode, phoneNumber)) {
            WaitingDialog.newInstance(R.string.zm_msg_waiting).show(getFragmentManager(), WaitingDialog.class.getName());
        } else {
            ErrorDialog.newInstance(R.string.zm_msg_verify_phone_number_failed).show(getFragmentManager(), ErrorDialog.class.getName());
        }
    }
}
