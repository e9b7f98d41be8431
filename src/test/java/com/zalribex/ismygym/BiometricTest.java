/*
 * Runs fingerprint login end to end under Robolectric over two launches of the app. The test
 * registers its AndroidKeyStore provider and a strong biometric reader, switches fingerprint login
 * on in settings, answers the prompt through FingerprintReader.touch, and checks that an encrypted
 * password is stored. A second launch without credentials must prompt again and, after the touch,
 * reach settings as the same member. Switching off must clear the stored password.
 * FingerprintReader, AndroidKeyStore, Keys and KeyMaker share static state, so a prompt or key
 * made in one step stays visible to the next until it is cleared.
 */
package com.zalribex.ismygym;

import static com.zalribex.ismygym.LaunchApp.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;
import android.security.keystore.KeyGenParameterSpec;

import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.PreferenceUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The member turns fingerprint login on in the settings (the credentials are encrypted with a
 * keystore key the fingerprint unlocks), the next start unlocks with the fingerprint and keeps the
 * member logged in, and turning it off drops the stored credentials. The device's fingerprint
 * reader and Android keystore (which Robolectric lacks) are played by the test: FingerprintReader
 * keeps the prompt the app opens and the test's touch answers it with the app's own cipher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp", shadows = BiometricTest.FingerprintReader.class)
public class BiometricTest {

    @Rule
    public final LaunchApp.Backend backend = new LaunchApp.Backend();

    @After
    public void stop() {
        // Security providers are global to the JVM and the provider is added in the test body, so
        // it is removed after each test to keep it out of later ones.
        Security.removeProvider("AndroidKeyStore");
    }

    /**
     * Waits up to 40 s for the main menu, opens settings through the header, and returns once the
     * cambiar_socio text is found, so the settings list is drawn before anything is tapped.
     */
    private static LaunchApp.Run openSettings(LaunchApp.Run run) throws Exception {
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "MainActivity"), 40000));
        LaunchApp.find(screen(run), "mainMenuHeader").performClick();
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "SettingsActivity")
                && LaunchApp.findText(screen(run), AppUtils.getString("cambiar_socio")) != null, 20000));
        return run;
    }

    @Test
    public void fingerprintLoginTurnedOnUnlocksTheNextStartAndTurnedOffIsForgotten() throws Exception {
        // Constructing the provider also clears KEYS, so each test starts with no keys.
        Security.addProvider(new AndroidKeyStore());
        // Set before launch so the app sees a usable strong biometric reader from its first check.
        ShadowBiometricManager reader = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        reader.setCanAuthenticate(true);
        reader.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG);

        // The test later expects this login to be the member with reservation code 100001.
        LaunchApp.Run first = openSettings(LaunchApp.launch("100001:1234"));
        assertTrue(LaunchApp.tapText(first, AppUtils.getString("activar_acceso_biometrico")));
        // The shadow's authenticate stores the callback, so a non-null callback means the prompt
        // is open.
        assertTrue(LaunchApp.runUntil(first, () -> FingerprintReader.callback != null, 5000));
        FingerprintReader.touch();
        assertTrue(LaunchApp.runUntil(first, () -> LaunchApp.findText(screen(first),
                AppUtils.getString("desactivar_acceso_biometrico")) != null, 5000));
        // Enrolment must leave an encrypted password behind for the next start to use.
        assertNotNull(PreferenceUtils.getEncryptedPassword());
        LaunchApp.close(first);

        // the next start asks for the fingerprint before the main menu
        LaunchApp.Run run = LaunchApp.launch(null);
        // The prompt may come only after start-up, hence the longer wait of 30 s.
        assertTrue(LaunchApp.runUntil(run, () -> FingerprintReader.callback != null, 30000));
        FingerprintReader.touch();
        // Reaching settings shows that the touch logged the member in.
        openSettings(run);
        assertEquals("100001", MainApplication.getInstance().getUsuarioAutenticado().getReservationCode());

        assertTrue(LaunchApp.tapText(run, AppUtils.getString("desactivar_acceso_biometrico")));
        // Switching off asks for confirmation before the credentials are dropped.
        assertTrue(LaunchApp.tapText(run, run.current.getString(R.string.aceptar)));
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.findText(screen(run),
                AppUtils.getString("activar_acceso_biometrico")) != null, 5000));
        assertNull(PreferenceUtils.getEncryptedPassword());
    }

    /** The fingerprint sensor: keeps the prompt's cipher and callback until the test touches it. */
    @Implements(BiometricPrompt.class)
    public static class FingerprintReader {
        /**
         * Static so the test, which never holds the prompt object, can reach what the app passed;
         * only the latest call is kept.
         */
        static BiometricPrompt.CryptoObject crypto;
        static Executor executor;
        static BiometricPrompt.AuthenticationCallback callback;

        /**
         * Replaces BiometricPrompt.authenticate: no dialog and no sensor run, and the arguments
         * wait for touch.
         */
        @Implementation
        protected void authenticate(BiometricPrompt.CryptoObject crypto, CancellationSignal cancel, Executor executor,
                                    BiometricPrompt.AuthenticationCallback callback) {
            FingerprintReader.crypto = crypto;
            FingerprintReader.executor = executor;
            FingerprintReader.callback = callback;
        }

        /** A recognised finger: the prompt's own cipher comes back unlocked. */
        static void touch() {
            BiometricPrompt.AuthenticationResult result = ReflectionHelpers.callConstructor(BiometricPrompt.AuthenticationResult.class,
                    ClassParameter.from(BiometricPrompt.CryptoObject.class, crypto),
                    ClassParameter.from(int.class, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC));
            // The callback is cleared before the answer is sent, so a later runUntil on callback
            // != null waits for the next prompt instead of seeing this one; the local copy keeps
            // the one to answer.
            BiometricPrompt.AuthenticationCallback answer = callback;
            callback = null;
            // Delivered on the app's own executor, as a real prompt would do.
            executor.execute(() -> answer.onAuthenticationSucceeded(result));
        }
    }

    /** The device's Android keystore: AES keys made from a KeyGenParameterSpec, kept by alias. */
    public static class AndroidKeyStore extends Provider {
        /**
         * Keys by alias, shared statically so a key made by KeyMaker is found by any later Keys
         * instance, across both launches of one test.
         */
        static final Map<String, Key> KEYS = new HashMap<>();

        AndroidKeyStore() {
            super("AndroidKeyStore", "1.0", "keystore of the test device");
            KEYS.clear();
            // The Java security framework creates these classes by name on request, so they must
            // stay public with no-argument constructors.
            put("KeyStore.AndroidKeyStore", Keys.class.getName());
            put("KeyGenerator.AES", KeyMaker.class.getName());
        }
    }

    /**
     * Holds only secret-key entries from KEYS: certificates and dates are absent (null), and load
     * and store do nothing because the map is the whole store.
     */
    public static class Keys extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) { return AndroidKeyStore.KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { AndroidKeyStore.KEYS.put(alias, key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        /**
         * After a delete, engineGetKey returns null for that alias.
         */
        @Override public void engineDeleteEntry(String alias) { AndroidKeyStore.KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(AndroidKeyStore.KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return AndroidKeyStore.KEYS.containsKey(alias); }
        @Override public int engineSize() { return AndroidKeyStore.KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return AndroidKeyStore.KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }

    /**
     * Only the KeyGenParameterSpec form of init is supported; the other forms throw, so any other
     * use fails at once.
     */
    public static class KeyMaker extends KeyGeneratorSpi {
        private KeyGenParameterSpec spec;

        @Override protected void engineInit(SecureRandom random) { throw new UnsupportedOperationException(); }
        @Override protected void engineInit(int keySize, SecureRandom random) { throw new UnsupportedOperationException(); }
        /**
         * Any other parameter type throws ClassCastException here.
         */
        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) { spec = (KeyGenParameterSpec) params; }

        /**
         * Needs engineInit with a spec first, or spec is null. The key size is in bits, e.g. 256
         * gives 32 random bytes, and the key is also put under the spec's alias so the keystore
         * can return it later.
         */
        @Override protected SecretKey engineGenerateKey() {
            byte[] bytes = new byte[spec.getKeySize() / 8];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            AndroidKeyStore.KEYS.put(spec.getKeystoreAlias(), key);
            return key;
        }
    }
}
