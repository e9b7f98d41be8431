/*
 * Drives the member login. onCreate wires the six code boxes and the buttons, and the enter button
 * joins the boxes into one upper-case code. If a center is already selected, the flow goes
 * straight to the password step. Otherwise the code is first posted to find its center, which is
 * selected before the same step continues. The password step either shows a sheet or logs in
 * directly, and a successful login stores the user, sets the logged-in preference, sends the
 * notification token and leaves the screen. The recovery sheets and anonymous browsing branch off
 * from the same screen and only show the server's message or navigate away.
 */
package com.zalribex.ismygym.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.ismygym.custom.PinEntryEditText;
import com.zalribex.ismygym.databinding.ActivityWelcomeBinding;
import com.zalribex.ismygym.databinding.BottomSheetForgotCodeBinding;
import com.zalribex.ismygym.databinding.BottomSheetPasswordBinding;
import com.zalribex.ismygym.dto.CenterDto;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.dto.UsuarioDto;
import com.zalribex.ismygym.utils.AlphanumericAllCapsInputFilter;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.Constants;
import com.zalribex.ismygym.utils.PreferenceUtils;
import com.zalribex.zs.dto.ZSRemoteDto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Login screen: the 6-character member code is typed in six boxes; the password (when the center
 * asks for one) in a bottom sheet. Without a selected center, the center is found from the code
 * (centro/login). The user may also recover the code (by email) or the password, or browse
 * without logging in.
 * With extraChangingNumber the screen was opened from inside the app and closes after the login.
 */
public class WelcomeActivity extends ParentActivity {

    /**
     * View binding inflated in onCreate; every listener and setup method reads it, so none of them
     * may run before setContentView.
     */
    private ActivityWelcomeBinding binding;
    /**
     * The six boxes in reading order; an index into this array drives the focus moves and the
     * order in which getCode joins the characters.
     */
    private PinEntryEditText[] codeChars;
    /**
     * Hides the anonymous browsing button and stops a successful login from opening the
     * configuration splash.
     */
    private boolean changingNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWelcomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // A missing extra defaults to false, which is the normal first-launch login.
        changingNumber = getIntent().getBooleanExtra(Constants.EXTRA_CHANGING_NUMBER, false);

        setupLogo();
        setupTexts();
        setupCodeInput();

        binding.btnEntrar.setOnClickListener(v -> onEnterClicked());
        binding.btnNavegacionAnonima.setOnClickListener(v -> onAnonymousClicked());
        binding.btnNavegacionAnonima.setVisibility(changingNumber ? View.GONE : View.VISIBLE);
        binding.labelForgotCode.setOnClickListener(v -> showForgotCodeSheet());
    }

    /**
     * A non-empty center logo URL replaces both app images: the text logo is hidden and the center
     * logo is loaded into the main image. With no center or an empty URL, the app's own two images
     * are set instead.
     */
    private void setupLogo() {
        CenterDto center = getSelectedCenter();
        if (center != null && !TextUtils.isEmpty(center.getLogoUrl())) {
            binding.imageLogoText.setVisibility(View.GONE);
            Glide.with(this).load(center.getLogoUrl()).into(binding.imageLogo);
        } else {
            binding.imageLogo.setImageResource(AppUtils.getLogo());
            binding.imageLogoText.setImageResource(AppUtils.getLogoText());
        }
    }

    /**
     * Labels come from AppUtils.getString by key, not from the layout's own texts.
     */
    private void setupTexts() {
        binding.labelCodigoSocio.setText(AppUtils.getString("introduce_socio"));
        binding.btnEntrar.setText(AppUtils.getString("ingresar"));
        binding.btnNavegacionAnonima.setText(AppUtils.getString("navegacion_anonima"));
        binding.labelForgotCode.setText(AppUtils.getString("olvide_codigo_socio"));
    }

    /**
     * One character a box; typing moves to the next box and deleting in an empty box goes back.
     */
    private void setupCodeInput() {
        codeChars = new PinEntryEditText[]{
                binding.editTextFirstCodeChar, binding.editTextSecondCodeChar, binding.editTextThirdCodeChar,
                binding.editTextFourthCodeChar, binding.editTextFifthCodeChar, binding.editTextSixthCodeChar};

        for (int i = 0; i < codeChars.length; i++) {
            final int index = i;
            PinEntryEditText box = codeChars[i];
            // Each box takes at most one character, and AlphanumericAllCapsInputFilter filters
            // what is typed; getCode still upper-cases the joined result.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1), new AlphanumericAllCapsInputFilter()});
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Focus advances only from a box that now holds exactly one character, and the
                    // last box (index 5) never advances, so clearing a box never moves focus
                    // forward.
                    if (s.length() == 1 && index < codeChars.length - 1) {
                        codeChars[index + 1].requestFocus();
                    }
                }
            });
            box.setOnDeleteClickListener(v -> {
                // Focus goes back only when this box is already empty. The previous box is also
                // cleared, so each further delete walks one more box to the left.
                if (TextUtils.isEmpty(box.getText()) && index > 0) {
                    codeChars[index - 1].setText("");
                    codeChars[index - 1].requestFocus();
                }
            });
        }
    }

    /**
     * Joins the trimmed text of every box, and an empty box adds nothing. A code with a gap
     * therefore comes out short and is rejected by onEnterClicked: for example, boxes a, B, c,
     * empty, 1, 2 give "ABC12", length 5.
     */
    private String getCode() {
        StringBuilder code = new StringBuilder();
        for (PinEntryEditText box : codeChars) {
            code.append(box.getText() != null ? box.getText().toString().trim() : "");
        }
        return code.toString().toUpperCase();
    }

    private void onEnterClicked() {
        // The keyboard is closed first so it is out of the way of the dialog or loading indicator
        // that follows.
        closeKeyboard();
        String code = getCode();
        // Any other length, an empty code included, shows the prompt again and sends no request.
        if (code.length() != Constants.RESERVATION_CODE_LENGTH) {
            showDismissableInfoDialog(AppUtils.getString("introduce_socio"));
            return;
        }

        // With a center already selected, the lookup by code is skipped.
        if (getSelectedCenter() != null) {
            askPasswordOrLogin(code);
        } else {
            findCenterAndLogin(code);
        }
    }

    /**
     * No center chosen yet: the server tells which center the member code belongs to.
     */
    private void findCenterAndLogin(String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("codigo_socio", code);
        showLoading();
        // The response is parsed as CenterDto, and only its first item is used.
        new EmptyDto().post(Constants.ENDPOINT_POST_FIND_CENTER_BY_USER_CODE, params, CenterDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> data, int responseCode, String responseInfo, String endpoint, JSONObject jsonResponse) {
                hideLoading();
                // An empty list, or a first item of another type, counts as not found and shows
                // the server's message.
                if (data != null && data.size() > 0 && data.get(0) instanceof CenterDto) {
                    // The login continues only after selectCenter reports back. runOnUiThread puts
                    // the password step on the main thread whichever thread that callback comes
                    // from, and askPasswordOrLogin then reads the newly selected center.
                    selectCenter((CenterDto) data.get(0), () -> runOnUiThread(() -> askPasswordOrLogin(code)));
                } else {
                    showDismissableInfoDialog(responseInfo);
                }
            }

            @Override
            public void remoteDtoServerError(String endpoint, int responseCode, String responseInfo) {
                hideLoading();
                showDismissableInfoDialog(responseInfo);
            }
        });
    }

    private void askPasswordOrLogin(String code) {
        CenterDto center = getSelectedCenter();
        // With no center, or a center that needs no password, the login runs with a null password,
        // so no password parameter is sent.
        if (center != null && center.isPasswordRequired()) {
            showPasswordSheet(code);
        } else {
            login(code, null);
        }
    }

    private void showPasswordSheet(String code) {
        // A new sheet and binding are built on every call, so nothing typed is kept between
        // attempts.
        BottomSheetDialog sheet = new BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme);
        BottomSheetPasswordBinding sheetBinding = BottomSheetPasswordBinding.inflate(getLayoutInflater());
        sheet.setContentView(sheetBinding.getRoot());

        sheetBinding.labelPassword.setText(AppUtils.getString("introduce_tu_contrasenha"));
        sheetBinding.editPassword.setHint(AppUtils.getString("contrasenha_hint"));
        // The eye button next to the field is tied to it through the field's own
        // setupWithImageView.
        sheetBinding.editPassword.setupWithImageView(sheetBinding.btnSeePassword);
        sheetBinding.btnSignin.setText(AppUtils.getString("ingresar"));
        sheetBinding.btnCancel.setText(AppUtils.getString("cancelar"));
        sheetBinding.labelForgotPassword.setText(AppUtils.getString("olvide_contrasenha"));

        sheetBinding.btnSignin.setOnClickListener(v -> {
            String password = sheetBinding.editPassword.getText() != null ? sheetBinding.editPassword.getText().toString() : "";
            // An empty password keeps the sheet open and shows a prompt. The text is not trimmed,
            // so a password of only spaces is sent.
            if (TextUtils.isEmpty(password)) {
                showDismissableInfoDialog(AppUtils.getString("introduce_tu_contrasenha"));
                return;
            }
            // The sheet closes before the request starts, so it is not left over the loading
            // indicator or later dialogs.
            sheet.dismiss();
            login(code, password);
        });
        sheetBinding.btnCancel.setOnClickListener(v -> sheet.dismiss());
        sheetBinding.labelForgotPassword.setOnClickListener(v -> {
            sheet.dismiss();
            // Forgetting the password sends the same member code to the password recovery
            // endpoint.
            recoverPassword(code);
        });
        sheet.show();
    }

    /**
     * socio/login with the member code and, when given, the MD5 of the password.
     */
    private void login(String code, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("codigo_socio", code);
        // Only the hash is sent, never the typed text; a null password leaves the parameter out
        // entirely.
        final String passHash = password != null ? AppUtils.MD5(password) : null;
        if (passHash != null) {
            params.put("password", passHash);
        }
        showLoading();
        new EmptyDto().post(Constants.ENDPOINT_POST_LOGIN_USER, params, UsuarioDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> data, int responseCode, String responseInfo, String endpoint, JSONObject jsonResponse) {
                hideLoading();
                // Any response without a UsuarioDto as first item is treated as a failed login and
                // shows the server message.
                if (data == null || data.isEmpty() || !(data.get(0) instanceof UsuarioDto)) {
                    showDismissableInfoDialog(responseInfo);
                    return;
                }
                UsuarioDto user = (UsuarioDto) data.get(0);
                // When the server returns no hash, the one just computed is stored on the user; a
                // login without a password leaves it empty.
                if (TextUtils.isEmpty(user.getPassHash()) && passHash != null) {
                    user.setPassHash(passHash);
                }
                // The user is handed to the application first, then the logged-in flag is set and
                // the notification token is sent.
                MainApplication.getInstance().login(user);
                PreferenceUtils.putHasLoggedIn(true);
                sendGCMNotificationTokenToServer();
                // When changing number, the screen just closes and returns to the screen that
                // opened it; otherwise the configuration splash opens first.
                if (!changingNumber) {
                    openConfigurationSplash();
                }
                finish();
            }

            @Override
            public void remoteDtoServerError(String endpoint, int responseCode, String responseInfo) {
                hideLoading();
                showDismissableInfoDialog(responseInfo);
            }
        });
    }

    private void recoverPassword(String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("codigo_socio", code);
        postAndShowMessage(Constants.ENDPOINT_POST_RECOVER_USER_PASSWORD, params);
    }

    private void showForgotCodeSheet() {
        BottomSheetDialog sheet = new BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme);
        BottomSheetForgotCodeBinding sheetBinding = BottomSheetForgotCodeBinding.inflate(getLayoutInflater());
        sheet.setContentView(sheetBinding.getRoot());

        sheetBinding.labelEmail.setText(AppUtils.getString("email"));
        sheetBinding.editEmail.setHint(AppUtils.getString("email_hint"));
        sheetBinding.btnRecover.setText(AppUtils.getString("enviar"));
        sheetBinding.btnCancel.setText(AppUtils.getString("cancelar"));

        sheetBinding.btnRecover.setOnClickListener(v -> {
            // The email is trimmed, so an entry of only spaces counts as empty and keeps the sheet
            // open.
            String email = sheetBinding.editEmail.getText() != null ? sheetBinding.editEmail.getText().toString().trim() : "";
            if (TextUtils.isEmpty(email)) {
                showDismissableInfoDialog(AppUtils.getString("campos_obligatorios"));
                return;
            }
            sheet.dismiss();
            Map<String, Object> params = new HashMap<>();
            params.put("email", email);
            postAndShowMessage(Constants.ENDPOINT_POST_RECOVER_USER_CODE, params);
        });
        sheetBinding.btnCancel.setOnClickListener(v -> sheet.dismiss());
        sheet.show();
    }

    /**
     * The recovery requests only answer with a message (sent by email or not) that is shown.
     */
    private void postAndShowMessage(String endpoint, Map<String, Object> params) {
        showLoading();
        // No response class is given because the data is never read, and success and error both
        // end in the same message dialog.
        new EmptyDto().post(endpoint, params, null, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> data, int responseCode, String responseInfo, String endpoint, JSONObject jsonResponse) {
                hideLoading();
                showDismissableInfoDialog(responseInfo);
            }

            @Override
            public void remoteDtoServerError(String endpoint, int responseCode, String responseInfo) {
                hideLoading();
                showDismissableInfoDialog(responseInfo);
            }
        });
    }

    /**
     * Browsing without an account still needs a center: the chosen one, or one picked from the
     * list.
     */
    private void onAnonymousClicked() {
        // The flag is set just as after a real login, before the screen is left.
        PreferenceUtils.putHasLoggedIn(true);
        if (getSelectedCenter() != null) {
            openConfigurationSplash();
        } else {
            openIntent(CenterSelectActivity.class);
        }
        // The screen is finished in both branches, so it is removed from the back stack.
        finish();
    }
}
