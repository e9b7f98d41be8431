/*
 * Holds Base64-encoded AES/GCM ciphertext from encryptData together with the IV needed to decrypt
 * it.
 */
package com.zalribex.ismygym.utils.biometric;

public final class CiphertextWrapper {
    public final byte[] encryptedText;
    public final byte[] iv;

    public CiphertextWrapper(byte[] encryptedText, byte[] iv) {
        this.encryptedText = encryptedText;
        this.iv = iv;
    }
}
