/*
 * Shows a splash logo, then waits for two separate events, a two-second timer and a successful
 * configuration load, before it leaves the screen. On resume, an authenticated user is first
 * checked against the server at "socio/check", which logs the user in or out, and configuration is
 * requested after that; with no user, configuration is requested directly. Once both gates are
 * open, openMainScreen may show the update screen, and otherwise may require a biometric prompt.
 * In the prompt, the decrypted credentials must match the current user, or the user is logged out
 * before the parent's openMainScreen runs. Error and remote-unauthorized notifications are
 * observed only while the activity is resumed.
 */
package com.zalribex.ismygym.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.biometric.BiometricPrompt;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.ismygym.custom.CustomDialog;
import com.zalribex.ismygym.dto.CenterDto;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.dto.FranchiseDto;
import com.zalribex.ismygym.dto.UsuarioDto;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.PreferenceUtils;
import com.zalribex.ismygym.utils.biometric.BiometricAccessHelper;
import com.zalribex.ismygym.utils.biometric.CiphertextWrapper;
import com.zalribex.ismygym.utils.biometric.CryptographyHelper;
import com.zalribex.zs.application.ZSApplication;
import com.zalribex.zs.dto.ZSRemoteDto;
import com.zalribex.zs.utils.notifications.ZSNotification;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.util.List;
import java.util.Observable;

import org.json.JSONObject;

public class ConfigurationSplashActivity extends ParentActivity {
    /**
     * Delay in milliseconds before scheduleMain marks the splash as finished.
     */
    private static final long duration = 2000;

    /**
     * Both gate flags start false and are set to true by their events, so openMainScreen proceeds
     * once both are set and then clears them; skipUpdateNeeded comes from the launching intent.
     */
    private boolean
        loadedConfiguration = false,
        finishedSplash = false,
        skipUpdateNeeded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuration_splash);

        // Read once at creation and false when absent; when true, openMainScreen skips the
        // recommended-update check entirely.
        skipUpdateNeeded = getIntent().getBooleanExtra("EXTRA_SKIP_UPDATE_NEEDED", false);

        setupView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Scheduled in onStart, so each return from the stopped state starts a new two-second
        // timer that reopens the finishedSplash gate.
        scheduleMain();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both branches lead to requestConfiguration, because checkIfUserIsEnabled calls it from
        // both its success and error callbacks.
        if (MainApplication.getInstance().hayUsuarioAutenticado()) {
            checkIfUserIsEnabled();
        } else {
            requestConfiguration();
        }

        // Registered here and removed in onPause, so update only receives these notifications
        // while the activity is in the foreground.
        ZSNotificationCenter.getInstance().addObserver("notificationNoInternetConnection", this);
        ZSNotificationCenter.getInstance().addObserver("notificationUserUnauthorized", this);
        ZSNotificationCenter.getInstance().addObserver("notificationError", this);

        // A stored version below 41039 resets the counter to 0, so the next recommended update
        // passes the % 8 check in openMainScreen. openMainScreen stores 41039 when it shows that
        // screen, so the reset stops after that.
        if(PreferenceUtils.getLastRecommendedUpdateAppVersion() < 41039){
            PreferenceUtils.setRecommendedUpdateCounter(0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        ZSNotificationCenter.getInstance().removeObserver("notificationNoInternetConnection", this);
        ZSNotificationCenter.getInstance().removeObserver("notificationUserUnauthorized", this);
        ZSNotificationCenter.getInstance().removeObserver("notificationError", this);
    }

    private void setupView() {
        CenterDto selectedCenterDto = PreferenceUtils.getSelectedCenter();
        FranchiseDto franchiseDto = PreferenceUtils.getFranchise();

        // Logo priority: the franchise logo is used only when no center is selected. Otherwise the
        // center's logo URL is used if it is non-empty, and failing that, the default logo plus
        // the text logo. The text image is hidden in the first two cases.
        if (franchiseDto != null && selectedCenterDto == null) {
            aq.id(R.id.imageLogo).image(franchiseDto.getLogo());
            aq.id(R.id.imageLogoText).gone();
        } else if (selectedCenterDto != null && !TextUtils.isEmpty(selectedCenterDto.getLogoUrl())) {
            aq.id(R.id.imageLogo).image(selectedCenterDto.getLogoUrl());
            aq.id(R.id.imageLogoText).gone();
        } else {
            aq.id(R.id.imageLogo).image(AppUtils.getLogo());
            aq.id(R.id.imageLogoText).image(AppUtils.getLogoText()).visible();
        }
    }

    private void scheduleMain() {
        // A Handler built without arguments uses the current thread's looper, which is the main
        // thread in onStart, so the runnable updates the flags on the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            finishedSplash = true;
            openMainScreen();
        }, duration);
    }

    @Override
    protected void openMainScreen() {
        // This method is reached from both the timer and the configuration callback, and only the
        // call that comes second passes. Clearing both flags right away makes any duplicate call
        // return early until both events fire again.
        if (!finishedSplash || !loadedConfiguration) return;
        finishedSplash = false;
        loadedConfiguration = false;

        CenterDto selectedCenterDto = getSelectedCenter();
        // Worked example: with counter 0 the update screen opens, the counter becomes 1 and the
        // method returns. Counters 1 to 7 only increment and continue. At 8 the screen opens
        // again.
        if(!skipUpdateNeeded && selectedCenterDto.isUpdateRecommended()){
            int recommendedUpdateCounter = PreferenceUtils.getRecommendedUpdateCounter();

            if(recommendedUpdateCounter % 8 == 0){
                Intent updateNeeded = new Intent(this, UpdateNeededActivity.class);
                // Copies the launching intent's extras, so the update screen receives the same
                // parameters this activity got.
                updateNeeded.putExtras(getIntent());
                openIntent(updateNeeded);

                PreferenceUtils.setLastRecommendedUpdateAppVersion(41039);
                PreferenceUtils.setRecommendedUpdateCounter(++recommendedUpdateCounter);
                return;
            }

            PreferenceUtils.setRecommendedUpdateCounter(++recommendedUpdateCounter);
        }

        UsuarioDto user = getAuthenticatedUser();
        CiphertextWrapper ciphertextWrapper = PreferenceUtils.getEncryptedPassword();
        // The biometric check needs all of these: API 28 or later, an authenticated user, a stored
        // encrypted password, and a selected center with biometric access enabled. Otherwise the
        // outer else opens the next screen without logging out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && user != null && ciphertextWrapper != null &&
                selectedCenterDto != null && selectedCenterDto.isBiometricAccessEnabled()) {

            CryptographyHelper cryptographyHelper = new CryptographyHelper();
            if (cryptographyHelper.isAvailable(this)) {
                BiometricAccessHelper biometricHelper = new BiometricAccessHelper(this, cryptographyHelper);
                // The stored IV sets up the decryption cipher that the prompt unlocks. Each of the
                // three callbacks below ends by calling the parent's openMainScreen.
                biometricHelper.authenticateToDecrypt(ciphertextWrapper.iv, new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        BiometricPrompt.CryptoObject cryptoObject = result.getCryptoObject();
                        boolean authenticated = false;
                        if (cryptoObject != null) {
                            // decryptData yields the reservation code and the password hash. A
                            // null second element is compared as an empty string.
                            Pair<String, String> credentials = cryptographyHelper.decryptData(cryptoObject.getCipher(), ciphertextWrapper.encryptedText);
                            if (credentials != null) {
                                String reservationCode = credentials.first, passHash = credentials.second != null ? credentials.second : "";
                                // Both values must equal the stored user's exactly. A null crypto
                                // object, a null decryption result or any mismatch leaves
                                // authenticated false.
                                authenticated = user.getReservationCode().equals(reservationCode) && user.getPassHash().equals(passHash);
                            }
                        }

                        if (!authenticated) {
                            MainApplication.getInstance().logout();
                        }

                        // Calls the parent's implementation rather than this override, so the gate
                        // and update checks are not run again. It comes after any logout call.
                        ConfigurationSplashActivity.super.openMainScreen();
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        MainApplication.getInstance().logout();
                        ConfigurationSplashActivity.super.openMainScreen();
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        // BiometricPrompt reports each rejected attempt here, so a single
                        // unrecognized attempt is enough to log out and continue.
                        MainApplication.getInstance().logout();
                        ConfigurationSplashActivity.super.openMainScreen();
                    }
                });
            } else {
                // Não há autenticação por biometria (não será feito o logout)
                ConfigurationSplashActivity.super.openMainScreen();
            }
        } else {
            // Camada de segurança não habilitada (não será feito o logout)
            ConfigurationSplashActivity.super.openMainScreen();
        }
    }

    private void checkIfUserIsEnabled() {
        EmptyDto centerDto = new EmptyDto();
        // A status other than "ok" (compared without regard to case) logs the user out. An "ok"
        // status logs in the first returned UsuarioDto.
        centerDto.getAndCache("socio/check", UsuarioDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> data, int totalElements, String status, String message, JSONObject meta) {
                if (!status.equalsIgnoreCase("ok")) {
                    MainApplication.getInstance().logout();
                } else {
                    // Relies on the response holding at least one element whenever the status is
                    // ok.
                    MainApplication.getInstance().login((UsuarioDto) data.get(0));
                }

                requestConfiguration();
            }

            @Override
            public void remoteDtoServerError(String status, int errorCode, String errorMsg) {
                Log.d(MainApplication.getInstance().getTagDebug(), "Error while checking if user is enabled: " + errorMsg);
                // On a transport error the current session is kept as it is and configuration
                // loading continues.
                requestConfiguration();
            }
        });
    }

    private void requestConfiguration() {
        // Success opens the configuration gate and tries openMainScreen. Failure shows a dialog
        // that can retry through this same method.
        requestConfiguration(new ConfigLoadedListener() {
            @Override
            public void onLoadOk(CenterDto configDto) {
                loadedConfiguration = true;
                openMainScreen();
            }

            @Override
            public void onLoadError(String error) {
                showConfigFailedDialog();
            }
        });
    }

    private void showConfigFailedDialog() {
        // Retry calls requestConfiguration again, so another failure shows a new dialog. Exit
        // finishes the activity. Back and outside taps are disabled below, so one of the two
        // buttons must be chosen.
        CustomDialog popup = AppUtils.showDialogConfirm(AppUtils.getString("configuracion_fallida_titulo"),
                AppUtils.getString("configuracion_fallida_mensaje"),
                AppUtils.getString("reintentar"),
                AppUtils.getString("salir"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestConfiguration();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        popup.setCancelable(false);
        popup.setCanceledOnTouchOutside(false);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Assumes every notification delivered to this observer is a ZSNotification.
        ZSNotification notification = (ZSNotification) data;

        switch (notification.getNotification()) {
            case "notificationError":
                JSONObject params = (JSONObject) notification.getParams();
                // A missing response_code becomes 0 before it is passed to appBlockedError.
                int responseCode = params.optInt("response_code", 0);
                appBlockedError(responseCode);
                break;

            case "notificationUserUnauthorized":
                // El usuario se deslogueó remotamente
                ZSApplication.getZSInstance().logout();
                // After the remote logout, configuration is reloaded, which sets
                // loadedConfiguration again and retries openMainScreen.
                requestConfiguration();
                break;
        }
    }

    /**
     * Returning false keeps the parent from handling unauthorized notifications, because update
     * here handles them.
     */
    @Override
    protected boolean listenForUnathorizedNotification() {
        // Se utiliza otra lógica en este activity para salvar la situación
        return false;
    }
}
