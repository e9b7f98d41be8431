/*
 * Shows a strong-biometric prompt bound to an AES/GCM cipher from CryptographyHelper. The keystore
 * key behind that cipher requires user authentication, so the cipher can only be used once the
 * prompt succeeds. The encrypt path builds a cipher that creates a new IV, and the decrypt path
 * rebuilds the cipher from the IV saved with the ciphertext. If biometrics are unavailable or no
 * cipher can be built, both paths call the caller's onAuthenticationFailed without showing a
 * prompt. Otherwise results reach that same callback, and on success the authenticated cipher
 * comes back through the result's CryptoObject.
 */
package com.zalribex.ismygym.utils.biometric;

import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.zalribex.ismygym.utils.AppUtils;

import java.util.concurrent.Executor;

import javax.crypto.Cipher;

public class BiometricAccessHelper {
    private final AppCompatActivity activity;
    private final CryptographyHelper cryptoHelper;

    public BiometricAccessHelper(AppCompatActivity activity, CryptographyHelper cryptoHelper) {
        this.activity = activity;
        this.cryptoHelper = cryptoHelper;
    }


    /**
     * On success, the callback's result carries the cipher that encryptData needs. Pass it there
     * and keep the returned IV for later decryption.
     */
    public void authenticateToEncrypt(BiometricPrompt.AuthenticationCallback callback) {
        if (!cryptoHelper.isAvailable(activity)) {
            callback.onAuthenticationFailed();
            return;
        }

        Cipher cipher = cryptoHelper.getEncryptionCipher();
        if (cipher == null) {
            callback.onAuthenticationFailed();
            return;
        }

        // Uses the main executor so the callback methods run on the UI thread of the activity.
        Executor executor = ContextCompat.getMainExecutor(activity);

        // A negative button text is required when only biometric authenticators are allowed, or
        // the builder rejects the prompt info.
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(AppUtils.getString("acceso_biometrico"))
                .setSubtitle(AppUtils.getString("usuario_guardado_acceso_biometrico"))
                .setNegativeButtonText(AppUtils.getString("cancelar"))
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                .build();

        BiometricPrompt biometricPrompt = new BiometricPrompt(activity, executor, callback);
        // Wrapping the cipher in a CryptoObject ties it to this authentication, which is what
        // unlocks the auth-bound key for doFinal.
        biometricPrompt.authenticate(promptInfo, new BiometricPrompt.CryptoObject(cipher));
    }


    /**
     * The iv must be the one stored in CiphertextWrapper.iv at encryption time. With any other IV
     * the later GCM decryption fails in decryptData.
     */
    public void authenticateToDecrypt(byte[] iv, BiometricPrompt.AuthenticationCallback callback) {
        if (!cryptoHelper.isAvailable(activity)) {
            callback.onAuthenticationFailed();
            return;
        }
        Cipher cipher = cryptoHelper.getDecryptionCipher(iv);
        if (cipher == null) {
            callback.onAuthenticationFailed();
            return;
        }

        Executor executor = ContextCompat.getMainExecutor(activity);

        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(AppUtils.getString("acceso_biometrico"))
                .setSubtitle(AppUtils.getString("usuario_guardado_acceso_biometrico"))
                .setNegativeButtonText(AppUtils.getString("cancelar"))
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                .build();

        BiometricPrompt biometricPrompt = new BiometricPrompt(activity, executor, callback);
        biometricPrompt.authenticate(promptInfo, new BiometricPrompt.CryptoObject(cipher));
    }
}
