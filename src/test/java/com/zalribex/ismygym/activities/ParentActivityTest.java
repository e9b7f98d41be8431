/*
 * Tests ParentActivity's shared handling of server answers: a failed login, a 401 that logs the
 * member out, a 401 reaching a paused screen, and the main menu gate that opens the own profile.
 * logIn drives the welcome screen up to the password dialog. The 401 tests call refreshUser on a
 * built screen and watch the authenticated user, the next started activity and the
 * notificationUserUnauthorized notification.
 */
package com.zalribex.ismygym.activities;

import static com.zalribex.ismygym.LaunchApp.dialog;
import static com.zalribex.ismygym.LaunchApp.findText;
import static com.zalribex.ismygym.LaunchApp.mainMenuOpens;
import static com.zalribex.ismygym.LaunchApp.member;
import static com.zalribex.ismygym.LaunchApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.zalribex.ismygym.LaunchApp;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.ismygym.utils.Constants;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.util.Observer;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * ParentActivity's request and gate paths against the backend stand-in (stubs/), started here on a
 * free local port and reached through the ismygym.apiUrl setting.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentActivityTest {

    /**
     * The backend is restarted for every test, so a login or logout in one test does not carry
     * into the next.
     */
    @Rule
    public final LaunchApp.Backend backend = new LaunchApp.Backend();

    /** Types the member code in the six boxes, taps enter and, once asked, the password. */
    private WelcomeActivity logIn(String code, String password) throws InterruptedException {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The code is spread one character per box, so it must have at least six characters, or
        // substring throws.
        int[] boxes = {R.id.editTextFirstCodeChar, R.id.editTextSecondCodeChar, R.id.editTextThirdCodeChar,
                R.id.editTextFourthCodeChar, R.id.editTextFifthCodeChar, R.id.editTextSixthCodeChar};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) welcome.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        welcome.findViewById(R.id.btnEntrar).performClick();

        // No center chosen yet: centro/login finds the member's center, which asks for a password.
        waitUntil(() -> dialog() != null && dialog().findViewById(R.id.edit_password) != null);
        Dialog sheet = dialog();
        ((EditText) sheet.findViewById(R.id.edit_password)).setText(password);
        sheet.findViewById(R.id.btn_signin).performClick();
        // The welcome screen is returned so callers can check what it started, or that it started
        // nothing.
        return welcome;
    }

    @Test
    public void wrongPasswordKeepsTheUserOutAndShowsTheServerMessage() throws Exception {
        WelcomeActivity welcome = logIn("100001", "9999");

        waitUntil(() -> dialog() != null
                && findText(dialog().getWindow().getDecorView(), "Código de socio o contraseña incorrectos") != null);
        // No authenticated user may be set after a refused login.
        assertNull(MainApplication.getInstance().getUsuarioAutenticado());
        // The welcome screen must not move on after a refused login.
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void unauthorizedAnswerLogsOutAndOpensTheWelcomeScreen() throws Exception {
        // Member 999999 is logged in locally, and the server refuses it with a 401.
        member("999999");
        ActivityController<NoConnectionActivity> controller = Robolectric.buildActivity(NoConnectionActivity.class).setup();
        Activity activity = controller.get();

        // refreshUser sends a request for this member, and its unauthorized answer drives the
        // logout checked below.
        controller.get().refreshUser(null);

        waitUntil(() -> MainApplication.getInstance().getUsuarioAutenticado() == null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK must be set, so the screens of the logged-out member are
        // removed behind the welcome screen.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void aScreenInTheBackgroundDoesNotReactToTheUnauthorizedAnswer() throws Exception {
        member("999999");
        ActivityController<NoConnectionActivity> controller = Robolectric.buildActivity(NoConnectionActivity.class).setup();
        // The screen is paused before the request, so the 401 arrives while it is in the
        // background.
        controller.pause();

        AtomicBoolean posted = new AtomicBoolean();
        // The witness only records that the notification was posted. Waiting on it proves the 401
        // came back before the no-reaction checks run.
        Observer witness = (o, data) -> posted.set(true);
        ZSNotificationCenter.getInstance().addObserver("notificationUserUnauthorized", witness);

        controller.get().refreshUser(null);

        // A screen in the background doesn't listen: the 401 is posted, but nothing opens.
        waitUntil(posted::get);
        // The observer is removed from the singleton notification center, so it does not outlive
        // this test.
        ZSNotificationCenter.getInstance().removeObserver("notificationUserUnauthorized", witness);
        // The member stays logged in and nothing is started, because only a screen in the
        // foreground reacts.
        assertNotNull(MainApplication.getInstance().getUsuarioAutenticado());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    /** The main menu (config/menu) answers with the member's gate code; the screen it names opens. */
    @Test
    public void incompleteProfileOpensTheOwnProfile() throws Exception {
        // mainMenuOpens logs in member 100004 and returns the intent the main menu started from
        // that member's gate code.
        Intent next = mainMenuOpens("100004");

        assertEquals(SeeUserDataActivity.class.getName(), next.getComponent().getClassName());
        // The own-profile extra must be true, because the default false would hide a missing
        // extra.
        assertTrue(next.getBooleanExtra(Constants.EXTRA_SEE_PROFILE_DATA_CHECK_OWN_PROFILE, false));
    }
}
