package com.zalribex.ismygym.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.ismygym.utils.PreferenceUtils;
import com.zalribex.stubs.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The welcome screen's other ways in: recovering the member code by email and browsing without an
 * account (against the backend stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("ismygym.apiUrl", backend.getBaseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("ismygym.apiUrl");
    }

    @Before
    public void noSession() {
        MainApplication.getInstance().resetUser();
        PreferenceUtils.clear(true, true);
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Dialog showing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void forgottenCodeIsSentToTheMembersEmail() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        welcome.findViewById(R.id.label_forgot_code).performClick();
        Dialog sheet = showing();
        ((EditText) sheet.findViewById(R.id.edit_email)).setText("lucia@correo.example");
        sheet.findViewById(R.id.btn_recover).performClick();

        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && (showing() == null
                || !showsText(showing().getWindow().getDecorView(), "Te hemos enviado tu código de socio por email"))) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(showsText(showing().getWindow().getDecorView(), "Te hemos enviado tu código de socio por email"));
        assertNull(MainApplication.getInstance().getUsuarioAutenticado());
    }

    @Test
    public void browsingWithoutAnAccountAndNoCenterAsksForTheCenter() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        welcome.findViewById(R.id.btnNavegacionAnonima).performClick();

        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(CenterSelectActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(PreferenceUtils.getHasLoggedIn());
        assertTrue(welcome.isFinishing());
    }
}
