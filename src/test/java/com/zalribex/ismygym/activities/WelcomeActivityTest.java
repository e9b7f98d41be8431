/*
 * Opens the forgotten-code sheet on WelcomeActivity, enters an email and presses recover. It then
 * waits for a dialog with the confirmation text and checks that no member is authenticated
 * afterwards.
 */
package com.zalribex.ismygym.activities;

import static com.zalribex.ismygym.LaunchApp.dialog;
import static com.zalribex.ismygym.LaunchApp.findText;
import static com.zalribex.ismygym.LaunchApp.waitUntil;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.EditText;

import com.zalribex.ismygym.LaunchApp;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.application.MainApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The welcome screen's other way in: recovering the member code by email (against the backend
 * stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * Built with no arguments, whereas the other activity tests pass "100001".
     */
    @Rule
    public final LaunchApp.Backend backend = new LaunchApp.Backend();

    @Test
    public void forgottenCodeIsSentToTheMembersEmail() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        welcome.findViewById(R.id.label_forgot_code).performClick();
        // The sheet is taken from dialog() right after the click, and its edit_email field is
        // filled in.
        Dialog sheet = dialog();
        ((EditText) sheet.findViewById(R.id.edit_email)).setText("lucia@correo.example");
        sheet.findViewById(R.id.btn_recover).performClick();

        // Each check calls dialog() again, so a newer dialog that replaces the sheet is the one
        // searched. The null check guards the getWindow call.
        waitUntil(() -> dialog() != null
                && findText(dialog().getWindow().getDecorView(), "Te hemos enviado tu código de socio por email") != null);
        // Recovering the code must leave MainApplication with no authenticated user.
        assertNull(MainApplication.getInstance().getUsuarioAutenticado());
    }
}
