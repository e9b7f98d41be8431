/*
 * Encrypts and decrypts a username and password with an AES-256/GCM key kept in the Android
 * keystore under one fixed alias. The key is created on first use and needs user authentication.
 * The cipher getters only initialise a cipher, and BiometricAccessHelper authenticates it before
 * encryptData or decryptData call doFinal. encryptData joins the two strings, encrypts them,
 * Base64-encodes the result and returns it with the IV. decryptData reverses this and splits the
 * text by position. Failures are returned as null rather than thrown.
 */
package com.zalribex.ismygym.utils.biometric;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Pair;

import androidx.biometric.BiometricManager;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class CryptographyHelper {
    public static final String ANDROID_KEYSTORE = "AndroidKeyStore";
    /**
     * Alias of the one key used for both encryption and decryption. Renaming it makes previously
     * stored ciphertext undecryptable, because a new key gets generated.
     */
    public static final String KEY_RESERVATION_CODE_PASSWORD_ENCRYPTED = "KEY_RESERVATION_CODE_PASSWORD_ENCRYPTED";
    /**
     * Must agree with the block mode and padding the key was generated with, or cipher init fails.
     */
    public static final String TRANSFORMATION = KeyProperties.KEY_ALGORITHM_AES + "/" +
            KeyProperties.BLOCK_MODE_GCM + "/" +
            KeyProperties.ENCRYPTION_PADDING_NONE;
    public static final String ALGORITHM = KeyProperties.KEY_ALGORITHM_AES;
    public static final String ENCRYPTION_BLOCK_MODE = KeyProperties.BLOCK_MODE_GCM;
    public static final String ENCRYPTION_PADDING = KeyProperties.ENCRYPTION_PADDING_NONE;
    public static final int ENCRYPTION_KEY_SIZE = 256;

    /**
     * True only for BIOMETRIC_SUCCESS. Any other status, such as no enrolled biometrics or no
     * usable hardware, gives false.
     */
    public boolean isAvailable(Context context) {
        return BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) ==
                BiometricManager.BIOMETRIC_SUCCESS;
    }


    /**
     * Initialising without parameters lets the provider generate a fresh IV, which encryptData
     * later reads with getIV.
     */
    public Cipher getEncryptionCipher() {
        Cipher cipher = getCipher();
        SecretKey secretKey = getOrCreateSecretKey();
        if (cipher == null || secretKey == null)
            return null;
        try {
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            return cipher;
        } catch (InvalidKeyException e) {
            return null;
        }
    }


    public Cipher getDecryptionCipher(byte[] iv) {
        Cipher cipher = getCipher();
        SecretKey secretKey = getOrCreateSecretKey();
        if (cipher == null || secretKey == null) {
            return null;
        }
        try {
            // 128 is the GCM authentication tag length in bits.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new GCMParameterSpec(128, iv));
            return cipher;
        } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
            return null;
        }
    }


    public CiphertextWrapper encryptData(Cipher cipher, String username, String password) {
        if (cipher == null)
            return null;
        // Joined without a separator, and a null password adds nothing, so "ABC123" plus "pw"
        // encrypts "ABC123pw".
        String data = username + (password == null ? "" : password);
        try {
            byte[] encryptedData = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            // Encoded without line breaks, and decryptData decodes with the same flag.
            encryptedData = Base64.encode(encryptedData, Base64.NO_WRAP);
            return new CiphertextWrapper(encryptedData, cipher.getIV());
        } catch (IllegalBlockSizeException | BadPaddingException e) {
            return null;
        }
    }


    public Pair<String, String> decryptData(Cipher cipher, byte[] encryptedData) {
        if (cipher == null)
            return null;
        try {
            // A tag mismatch, for example from a wrong IV, throws AEADBadTagException, a
            // BadPaddingException subtype caught below.
            encryptedData = Base64.decode(encryptedData, Base64.NO_WRAP);
            byte[] decryptedData = cipher.doFinal(encryptedData);
            String data = new String(decryptedData, StandardCharsets.UTF_8);

            // The first 6 characters are the username, the rest (if any) the password
            if (data.length() >= 6) {
                // Example: "ABC123pw" gives ("ABC123", "pw"), and exactly "ABC123" gives
                // ("ABC123", null).
                String username = data.substring(0, 6);
                String password = data.length() > username.length() ? data.substring(6) : null;
                return new Pair<>(username, password);
            }
        } catch (IllegalBlockSizeException | BadPaddingException e) {
        }
        // Reached on a decryption failure or when the plaintext has fewer than 6 characters.
        return null;
    }

    /**
     * Returns the stored key if the alias exists, else generates and stores one. With
     * authentication required and no validity period set, every use of the key needs its own
     * authenticated CryptoObject.
     */
    private SecretKey getOrCreateSecretKey() {

        try {
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
            // The keystore must be loaded before any lookup. AndroidKeyStore takes null as its
            // load parameter.
            keyStore.load(null);
            Key key = keyStore.getKey(KEY_RESERVATION_CODE_PASSWORD_ENCRYPTED, null);
            // Also false when the alias is absent and getKey returns null, which leads to key
            // generation.
            if (key instanceof SecretKey) {
                return (SecretKey) key;
            }

            KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(
                    KEY_RESERVATION_CODE_PASSWORD_ENCRYPTED,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(ENCRYPTION_BLOCK_MODE)
                    .setEncryptionPaddings(ENCRYPTION_PADDING)
                    .setKeySize(ENCRYPTION_KEY_SIZE)
                    .setUserAuthenticationRequired(true)
                    .build();

            KeyGenerator keyGenerator = KeyGenerator.getInstance(ALGORITHM, ANDROID_KEYSTORE);
            keyGenerator.init(keyGenParameterSpec);
            // Generating through the AndroidKeyStore provider persists the key under the alias, so
            // later calls take the lookup path above.
            return keyGenerator.generateKey();
        } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException |
                 UnrecoverableKeyException | NoSuchProviderException |
                 InvalidAlgorithmParameterException e) {
            return null;
        }
    }

    /**
     * Gives each caller a fresh Cipher, since an initialised Cipher carries mode and IV state.
     */
    private Cipher getCipher() {
        try {
            return Cipher.getInstance(TRANSFORMATION);
        } catch (NoSuchPaddingException | NoSuchAlgorithmException e) {

            return null;
        }
    }


}
