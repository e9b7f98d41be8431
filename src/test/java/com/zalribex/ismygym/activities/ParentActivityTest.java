package com.zalribex.ismygym.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.zalribex.zs.dto.ZSRemoteDto;
import com.zalribex.ismygym.dto.EmptyDto;
import java.util.List;
import java.util.ArrayList;
import android.widget.Button;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.ismygym.dto.CenterDto;
import com.zalribex.ismygym.dto.UsuarioDto;
import com.zalribex.ismygym.utils.Constants;
import com.zalribex.ismygym.utils.PreferenceUtils;
import com.zalribex.stubs.backend.BackendServer;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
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
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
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

    static boolean showsText(View view, String text) {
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

    static Dialog dialogShowing() {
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
        waitUntil(() -> dialogShowing() != null && dialogShowing().findViewById(R.id.edit_password) != null);
        Dialog sheet = dialogShowing();
        ((EditText) sheet.findViewById(R.id.edit_password)).setText(password);
        sheet.findViewById(R.id.btn_signin).performClick();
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

        waitUntil(() -> dialogShowing() != null
                && showsText(dialogShowing().getWindow().getDecorView(), "Código de socio o contraseña incorrectos"));
        assertNull(MainApplication.getInstance().getUsuarioAutenticado());
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    /** Logs a member in as the app keeps it after socio/login: the server knows it by its code. */
    static void member(String code) throws Exception {
        UsuarioDto user = new UsuarioDto();
        user.parseJson(new JSONObject().put("codigo_reserva", code));
        MainApplication.getInstance().login(user, false);
    }

    @Test
    public void configurationAndTranslationsOfTheMembersCenter() throws Exception {
        member("100001");
        NoConnectionActivity activity = Robolectric.buildActivity(NoConnectionActivity.class).setup().get();
        AtomicReference<CenterDto> loaded = new AtomicReference<>();
        AtomicBoolean translated = new AtomicBoolean();

        activity.requestConfiguration(new ParentActivity.ConfigLoadedListener() {
            @Override
            public void onLoadOk(CenterDto configDto) {
                loaded.set(configDto);
            }

            @Override
            public void onLoadError(String error) {
                throw new AssertionError(error);
            }
        });
        waitUntil(() -> loaded.get() != null);
        assertEquals("fitnorte", PreferenceUtils.getSelectedCenter().getCenterUrl());

        activity.selectCenter(loaded.get(), () -> translated.set(true));
        waitUntil(translated::get);
        assertEquals("Abrir en la aplicación", PreferenceUtils.getString("lang_abrir_en_aplicacion"));
        assertEquals("1", PreferenceUtils.getTranslationsVersion());
    }

    @Test
    public void unauthorizedAnswerLogsOutAndOpensTheWelcomeScreen() throws Exception {
        member("999999");
        ActivityController<NoConnectionActivity> controller = Robolectric.buildActivity(NoConnectionActivity.class).setup();
        Activity activity = controller.get();

        controller.get().refreshUser(null);

        waitUntil(() -> MainApplication.getInstance().getUsuarioAutenticado() == null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void aScreenInTheBackgroundDoesNotReactToTheUnauthorizedAnswer() throws Exception {
        member("999999");
        ActivityController<NoConnectionActivity> controller = Robolectric.buildActivity(NoConnectionActivity.class).setup();
        controller.pause();

        AtomicBoolean posted = new AtomicBoolean();
        java.util.Observer witness = (o, data) -> posted.set(true);
        ZSNotificationCenter.getInstance().addObserver("notificationUserUnauthorized", witness);

        controller.get().refreshUser(null);

        // A screen in the background doesn't listen: the 401 is posted, but nothing opens.
        waitUntil(posted::get);
        ZSNotificationCenter.getInstance().removeObserver("notificationUserUnauthorized", witness);
        assertNotNull(MainApplication.getInstance().getUsuarioAutenticado());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    /** The main menu (config/menu) answers with the member's gate code; the screen it names opens. */
    /** Logs the member in and loads its center's configuration, as the start does. */
    static void memberWithCenter(String code) throws Exception {
        member(code);
        NoConnectionActivity host = Robolectric.buildActivity(NoConnectionActivity.class).setup().get();
        AtomicBoolean configured = new AtomicBoolean();
        host.requestConfiguration(new ParentActivity.ConfigLoadedListener() {
            @Override
            public void onLoadOk(CenterDto configDto) {
                configured.set(true);
            }

            @Override
            public void onLoadError(String error) {
                throw new AssertionError(error);
            }
        });
        waitUntil(configured::get);
    }

    private Intent mainMenuOpens(String code) throws Exception {
        memberWithCenter(code);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AtomicReference<Intent> opened = new AtomicReference<>();
        waitUntil(() -> {
            Intent next;
            while ((next = shadowOf(main).getNextStartedActivity()) != null) {
                if (next.getComponent() != null
                        && !next.getComponent().getClassName().equals(NoConnectionActivity.class.getName())) {
                    opened.set(next);
                }
            }
            return opened.get() != null;
        });
        return opened.get();
    }

    @Test
    public void conditionsNotAcceptedOpenTheConditions() throws Exception {
        Intent next = mainMenuOpens("200001");

        assertEquals(ConditionsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Debes aceptar la política de privacidad y las bases legales para continuar",
                next.getStringExtra(Constants.EXTRA_CONDITIONS_BLOCKED_MESSAGE));
    }

    @Test
    public void incompleteProfileOpensTheOwnProfile() throws Exception {
        Intent next = mainMenuOpens("100004");

        assertEquals(SeeUserDataActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(Constants.EXTRA_SEE_PROFILE_DATA_CHECK_OWN_PROFILE, false));
    }

    static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Button button(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button) {
                return (Button) view;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Reads a list the way the screens do and waits for the answer. */
    static List<Object> read(String endpoint, Class<?> dto) throws Exception {
        List<Object> result = new ArrayList<>();
        boolean[] done = {false};
        new EmptyDto().get(endpoint, dto, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> data, int code, String info, String ep, JSONObject json) {
                result.addAll(data);
                done[0] = true;
            }

            @Override
            public void remoteDtoServerError(String ep, int code, String info) {
                throw new AssertionError(info);
            }
        });
        waitUntil(() -> done[0]);
        return result;
    }
}
