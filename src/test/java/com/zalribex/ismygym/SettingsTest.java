package com.zalribex.ismygym;

import static com.zalribex.ismygym.LaunchApp.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalribex.ismygym.activities.SettingsActivity;
import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.ismygym.bottomsheet.ReservationCodeBottomSheet;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The settings hub of a logged-in member, opened from the main menu's header: notification
 * preferences, refreshed account and change of member, acting for a represented member
 * and back. A tall screen keeps every row of the list laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class SettingsTest {

    /**
     * Built with no member code; the member is logged in when openSettings opens the main menu
     * through LaunchApp.mainMenu.
     */
    @Rule
    public final LaunchApp.Backend backend = new LaunchApp.Backend();
    private LaunchApp.Run run;

    @Before
    public void openSettings() throws Exception {
        // Notification permission is granted up front, so no system permission prompt can get in
        // the way of the notification rows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // the represented member's profile is complete (no 407 gate when acting for her)
        backend.restart(seed -> LaunchApp.record(seed, "socios", "codigo_reserva", "100004")
                .addProperty("_perfil_incompleto", false));
        // run is rebuilt for every test and holds the current activity that screen(run) and the
        // taps work on.
        run = LaunchApp.mainMenu();
        LaunchApp.find(screen(run), "mainMenuHeader").performClick();
        // the header of the list shows the member from socio/check, once its loading dialog is gone
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "SettingsActivity") && LaunchApp.dialog() == null
                && LaunchApp.findText(screen(run), AppUtils.getString("cambiar_socio")) != null, 20000));
    }

    @Test
    public void notificationPreferencesAreSavedOnTheServerAndKept() throws Exception {
        // The stored value before the tap, so the test passes whichever value the preference
        // starts with.
        boolean news = PreferenceUtils.getNotificationsOnNews();
        TextView label = LaunchApp.findText(screen(run), AppUtils.getString("noticias"));
        ((View) label.getParent()).findViewById(R.id.imageview_check).performClick();
        // The save button is matched by its label in upper case.
        assertTrue(LaunchApp.tapText(run, AppUtils.getString("guardar").toUpperCase()));

        // Leaving settings marks the save as done; only then must the preference be flipped.
        assertTrue(LaunchApp.runUntil(run, () -> !LaunchApp.on(run, "SettingsActivity"), 10000));
        assertEquals(!news, PreferenceUtils.getNotificationsOnNews());
    }

    @Test
    public void changingTheMemberOpensTheLoginAgain() throws Exception {
        assertTrue(LaunchApp.tapText(run, AppUtils.getString("cambiar_socio")));
        // Changing member asks for confirmation, answered with the current activity's "aceptar"
        // string.
        assertTrue(LaunchApp.tapText(run, run.current.getString(R.string.aceptar)));

        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "WelcomeActivity"), 10000));
        // logging in from inside the app offers no anonymous browsing
        assertFalse(LaunchApp.find(screen(run), "btnNavegacionAnonima").isShown());
    }

    @Test
    public void theReservationCodeSheetOutlivesARotationAndStillSendsTheCode() throws Exception {
        SettingsActivity opened = (SettingsActivity) run.current;
        ReservationCodeBottomSheet.Companion.show(opened.getSupportFragmentManager(), opened);
        LaunchApp.runFor(run, 500);
        // The newest controller on the stack is the settings screen that holds the sheet. Once it
        // is recreated the old instance is gone, so run.current must point to the new one,
        // otherwise later taps would act on the old instance.
        ActivityController<? extends Activity> settings = run.stack.get(run.stack.size() - 1);
        run.current = settings.recreate().get();
        // The sheet must come back on its own after the recreation, with its code field, as the
        // dialog the test then types into.
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.dialog() != null
                && LaunchApp.find(LaunchApp.dialog().getWindow().getDecorView(), "edit_code") != null, 10000));

        ((EditText) LaunchApp.find(LaunchApp.dialog().getWindow().getDecorView(), "edit_code")).setText("100004");
        assertTrue(LaunchApp.tapText(run, AppUtils.getString("enviar")));
        // The confirmation message shows that the sheet, after the rotation, still sends the code.
        assertTrue(LaunchApp.dialogShows(run, AppUtils.getString("mensaje_confirmacion_delegar_cuenta")));
    }

    @Test
    public void actingForARepresentedMemberAndSwitchingBack() throws Exception {
        assertTrue(LaunchApp.tapText(run, "Cuentas delegadas"));
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "RepresentedUsersActivity")
                && LaunchApp.findText(screen(run), "Marta Martín") != null, 10000));
        assertTrue(LaunchApp.tapText(run, "Marta Martín"));

        // Choosing Marta returns to settings in her name, and the "Volver a mi cuenta" row is the
        // sign of it.
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "SettingsActivity")
                && LaunchApp.findText(screen(run), "Volver a mi cuenta") != null, 20000));
        // While acting for her, the authenticated user's reservation code is 100004, hers rather
        // than 100001.
        assertEquals("100004", MainApplication.getInstance().getUsuarioAutenticado().getReservationCode());
        assertTrue(LaunchApp.tapText(run, "Volver a mi cuenta"));

        // the token goes first, my own account comes back with the server's answer
        assertTrue(LaunchApp.runUntil(run, () -> PreferenceUtils.getDelegateUserToken() == null
                && "100001".equals(MainApplication.getInstance().getUsuarioAutenticado().getReservationCode()), 20000));
        // Once the member's own account is back, the row for returning to it must be gone.
        assertNull(LaunchApp.findText(screen(run), "Volver a mi cuenta"));
    }
}
