package com.zalribex.ismygym.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.ismygym.dto.UsuarioDto;
import com.zalribex.ismygym.utils.Constants;
import com.zalribex.ismygym.utils.PreferenceUtils;
import com.zalribex.stubs.backend.BackendServer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * ParentActivity's request and gate paths against the backend stand-in (stubs/), started here on a
 * free local port and reached through the ismygym.apiUrl setting.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentActivityTest {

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

    /** Runs the main looper until the condition holds (the requests answer on other threads). */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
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

    private static Dialog dialogShowing(View.OnClickListener unused) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Types the member code in the six boxes, taps enter and, once asked, the password. */
    private WelcomeActivity logIn(String code, String password) throws InterruptedException {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        int[] boxes = {R.id.editTextFirstCodeChar, R.id.editTextSecondCodeChar, R.id.editTextThirdCodeChar,
                R.id.editTextFourthCodeChar, R.id.editTextFifthCodeChar, R.id.editTextSixthCodeChar};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) welcome.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        welcome.findViewById(R.id.btnEntrar).performClick();

        // No center chosen yet: centro/login finds the member's center, which asks for a password.
        waitUntil(() -> dialogShowing(null) != null && dialogShowing(null).findViewById(R.id.editPassword) != null);
        Dialog sheet = dialogShowing(null);
        ((EditText) sheet.findViewById(R.id.editPassword)).setText(password);
        sheet.findViewById(R.id.btnSignin).performClick();
        return welcome;
    }

    @Test
    public void loginWithCodeAndPasswordFindsTheCenterAndOpensTheConfiguration() throws Exception {
        WelcomeActivity welcome = logIn("100001", "1234");

        waitUntil(() -> MainApplication.getInstance().getUsuarioAutenticado() != null);
        UsuarioDto user = MainApplication.getInstance().getUsuarioAutenticado();
        assertEquals("100001", user.getReservationCode());
        assertEquals("fitnorte", PreferenceUtils.getSelectedCenter().getCenterUrl());
        assertTrue(PreferenceUtils.getHasLoggedIn());
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(ConfigurationSplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void wrongPasswordKeepsTheUserOutAndShowsTheServerMessage() throws Exception {
        WelcomeActivity welcome = logIn("100001", "9999");

        waitUntil(() -> dialogShowing(null) != null
                && showsText(dialogShowing(null).getWindow().getDecorView(), "Código de socio o contraseña incorrectos"));
        assertNull(MainApplication.getInstance().getUsuarioAutenticado());
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void selectingACenterLoadsItsTranslations() throws Exception {
        JSONObject center = new JSONObject().put("url_centro", "fitnorte").put("zona_horaria", "Europe/Madrid");
        com.zalribex.ismygym.dto.CenterDto dto = new com.zalribex.ismygym.dto.CenterDto();
        // parseJson is what every request does with a data[] element
        java.lang.reflect.Method parse = dto.getClass().getDeclaredMethod("parseJson", JSONObject.class);
        parse.setAccessible(true);
        parse.invoke(dto, center);
        NoConnectionActivity activity = Robolectric.buildActivity(NoConnectionActivity.class).setup().get();
        AtomicBoolean done = new AtomicBoolean();

        activity.selectCenter(dto, () -> done.set(true));

        waitUntil(done::get);
        assertEquals("fitnorte", PreferenceUtils.getSelectedCenter().getCenterUrl());
        assertEquals("Abrir en la aplicación", PreferenceUtils.getString("lang_abrir_en_aplicacion"));
        assertEquals("1", PreferenceUtils.getTranslationsVersion());
    }

    @Test
    public void unauthorizedAnswerLogsOutAndOpensTheWelcomeScreen() throws Exception {
        UsuarioDto stranger = new UsuarioDto();
        stranger.parseJson(new JSONObject().put("codigo_reserva", "999999"));
        MainApplication.getInstance().login(stranger, false);
        ActivityController<NoConnectionActivity> controller = Robolectric.buildActivity(NoConnectionActivity.class).setup();
        Activity activity = controller.get();

        controller.get().refreshUser();

        waitUntil(() -> MainApplication.getInstance().getUsuarioAutenticado() == null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void screensThatHandleTheUnauthorizedAnswerThemselvesAreLeftAlone() throws Exception {
        UsuarioDto stranger = new UsuarioDto();
        stranger.parseJson(new JSONObject().put("codigo_reserva", "999999"));
        MainApplication.getInstance().login(stranger, false);
        ActivityController<NoConnectionActivity> controller = Robolectric.buildActivity(NoConnectionActivity.class).setup();
        controller.pause();

        controller.get().refreshUser();

        // A screen in the background doesn't listen: the 401 reaches no one and nothing opens.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(MainApplication.getInstance().getUsuarioAutenticado());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void gateCodesOpenTheirScreen() throws Exception {
        NoConnectionActivity activity = Robolectric.buildActivity(NoConnectionActivity.class).setup().get();

        activity.openConditions("acepta");
        Intent conditions = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConditionsActivity.class.getName(), conditions.getComponent().getClassName());
        assertEquals("acepta", conditions.getStringExtra(Constants.EXTRA_CONDITIONS_BLOCKED_MESSAGE));

        activity.openPolls(true, "responde");
        Intent polls = shadowOf(activity).getNextStartedActivity();
        assertEquals(FormsListActivity.class.getName(), polls.getComponent().getClassName());
        assertEquals(false, polls.getBooleanExtra(Constants.EXTRA_IS_FORM, true));
        assertTrue(polls.getBooleanExtra(Constants.EXTRA_FORM_BLOCKED, false));

        activity.appBlockedError(4004);
        Intent blocked = shadowOf(activity).getNextStartedActivity();
        assertEquals(BlockingErrorActivity.class.getName(), blocked.getComponent().getClassName());
        assertEquals(4004, blocked.getIntExtra(Constants.EXTRA_ERROR_CODE, 0));
    }
}
