package com.zalribex.ismygym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.hardware.biometrics.BiometricManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.PreferenceUtils;
import com.zalribex.ismygym.utils.biometric.CiphertextWrapper;
import com.zalribex.stubs.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

/**
 * The member's account from the launcher: the fingerprint unlock at start (G4), the conditions a
 * member must accept (G5, code 403) and the own profile, viewed and edited (G13).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class AccountTest {

    private BackendServer server;

    @After
    public void stopBackend() {
        if (server != null) server.stop();
    }

    private static View screen(LaunchApp.Run run) {
        return run.current.getWindow().getDecorView();
    }

    /**
     * A device with a fingerprint reader but (as Robolectric gives it) no Android keystore: the unlock
     * can't decrypt the stored credentials, so the member is logged out at the next start.
     */
    @Test
    public void failedFingerprintUnlockLogsTheMemberOutAtStart() throws Exception {
        server = LaunchApp.startBackend();
        LaunchApp.Run first = LaunchApp.launch("100001:1234");
        assertTrue(LaunchApp.runUntil(first, () -> LaunchApp.on(first, "MainActivity"), 40000));
        LaunchApp.close(first);
        BiometricManager biometric = RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class);
        ShadowBiometricManager reader = Shadow.extract(biometric);
        reader.setCanAuthenticate(true);
        reader.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        PreferenceUtils.setEncryptedPassword(new CiphertextWrapper(new byte[16], new byte[12]));

        LaunchApp.Run run = LaunchApp.launch(null);

        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "MainActivity"), 30000));
        assertNull(MainApplication.getInstance().getUsuarioAutenticado());
    }

    @Test
    public void conditionsAcceptedLetTheMemberIntoTheMainMenu() throws Exception {
        server = LaunchApp.startBackend(seed -> LaunchApp.record(seed, "socios", "codigo_reserva", "100001")
                .addProperty("_condiciones_aceptadas", false));
        LaunchApp.Run run = LaunchApp.launch("100001:1234");
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "ConditionsActivity"), 40000));

        ((CheckBox) LaunchApp.find(screen(run), "checkAcceptTerms")).setChecked(true);
        LaunchApp.find(screen(run), "btnAccept").performClick();

        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "MainActivity")
                && LaunchApp.findText(screen(run), "El centro") != null, 30000));
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "MainActivity"), 3000) && !LaunchApp.on(run, "ConditionsActivity"));
    }

    @Test
    public void ownProfileIsShownAndAnEditIsSaved() throws Exception {
        server = LaunchApp.startBackend();
        LaunchApp.Run run = LaunchApp.launch("100001:1234");
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "MainActivity"), 40000));
        LaunchApp.find(screen(run), "mainMenuHeader").performClick();
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "SettingsActivity")
                && LaunchApp.findText(screen(run), AppUtils.getString("mi_perfil")) != null, 20000));
        assertTrue(LaunchApp.tapText(run, AppUtils.getString("mi_perfil")));
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "SeeUserDataActivity")
                && LaunchApp.findText(screen(run), "lucia") != null, 20000));

        assertTrue(LaunchApp.tapText(run, AppUtils.getString("editar")));
        TextView nick = LaunchApp.findText(screen(run), "lucia");
        assertTrue(nick instanceof EditText);
        nick.setText("lucia.m");
        assertTrue(LaunchApp.tapText(run, AppUtils.getString("enviar")));

        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.dialog() != null && LaunchApp.findText(
                LaunchApp.dialog().getWindow().getDecorView(), AppUtils.getString("operacion_realizada_correctamente")) != null, 20000));
        assertNotNull(LaunchApp.findText(screen(run), "lucia.m"));
        assertEquals("100001", MainApplication.getInstance().getUsuarioAutenticado().getReservationCode());
    }
}
