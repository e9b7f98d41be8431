/*
 * Start-up gate tests: each restarts the backend with a changed center record or turns the network
 * off, launches the app and waits for the screen that gate leads to. Browsing without an account
 * is driven by browseIn, which picks a center from the list and accepts the confirmation; the
 * reset test then undoes that choice from the settings and expects the app to start over.
 */
package com.zalribex.ismygym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.zalribex.ismygym.activities.MenuParentActivity;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.PreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The gates of the start (update recommended, center blocked, no connection) and the choice of a
 * center when browsing without an account and its reset from the settings, from the launcher
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class StartGatesTest {

    @Rule
    public final LaunchApp.Backend backend = new LaunchApp.Backend();

    @Test
    public void recommendedUpdateShowsTheUpdateScreenAndLetsTheMemberGoOn() throws Exception {
        // the center's latest version is newer than this app's
        backend.restart(seed -> LaunchApp.record(seed, "centros", "url_centro", "fitnorte")
                .addProperty("_version_recomendada", 41040));
        LaunchApp.Run run = LaunchApp.launch("100001:1234");

        // Up to 40 seconds, since the update check happens only after the login.
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "UpdateNeededActivity"), 40000));
        assertNotNull(LaunchApp.findText(LaunchApp.screen(run), "Es necesario actualizar la aplicación"));
        assertTrue(LaunchApp.tapText(run, "Continuar sin actualizar"));
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "MainActivity"), 20000));
    }

    @Test
    public void blockedCenterShowsTheBlockingScreenAtTheNextStart() throws Exception {
        // A first run logs in and is closed, so the next start already knows the center whose
        // record is then changed.
        LaunchApp.close(LaunchApp.mainMenu());
        backend.restart(seed -> LaunchApp.record(seed, "centros", "url_centro", "fitnorte")
                .addProperty("_estado_app", "bloqueada"));
        LaunchApp.Run run = LaunchApp.launch(null);

        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "BlockingErrorActivity"), 30000));
        // The blocking screen shows the code label followed by its error number.
        assertNotNull(LaunchApp.findText(LaunchApp.screen(run), AppUtils.getString("codigo") + " 4004"));
    }

    @Test
    public void withoutConnectionTheStartShowsTheNoConnectionScreen() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, so the start finds no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LaunchApp.Run run = LaunchApp.launch(null);

        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "NoConnectionActivity"), 20000));
    }

    /** From the welcome screen: browse without an account in the center chosen from the list. */
    private static void browseIn(LaunchApp.Run run, String center) throws Exception {
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "WelcomeActivity"), 20000));
        assertTrue(LaunchApp.tapText(run, AppUtils.getString("navegacion_anonima")));
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "CenterSelectActivity")
                && LaunchApp.findText(LaunchApp.screen(run), center) != null, 20000));
        assertTrue(LaunchApp.tapText(run, center));
        // Picking a center opens a confirmation dialog, accepted next.
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.dialog() != null, 5000));
        assertTrue(LaunchApp.tapText(run, run.current.getString(R.string.aceptar)));
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "MainActivity"), 30000));
    }

    @Test
    public void browsingWithoutAccountChoosesTheCenterFromTheList() throws Exception {
        LaunchApp.Run run = LaunchApp.launch(null);

        browseIn(run, "Deporte Vivo Sur");
        // The chosen center is stored in the preferences by its URL name.
        assertEquals("fitsur", PreferenceUtils.getSelectedCenter().getCenterUrl());
    }

    @Test
    public void theCenterIsResetFromTheSettingsAndTheAppStartsAgain() throws Exception {
        LaunchApp.Run run = LaunchApp.launch(null);
        browseIn(run, "Deporte Vivo Norte");

        ((MenuParentActivity) run.current).openMenu();
        // The settings are opened from the side menu's button.
        LaunchApp.find(LaunchApp.screen(run), "btnConfigurarNotificaciones").performClick();
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "SettingsActivity")
                && LaunchApp.findText(LaunchApp.screen(run), AppUtils.getString("cambiar_de_centro")) != null, 10000));
        assertTrue(LaunchApp.tapText(run, AppUtils.getString("cambiar_de_centro")));
        // Accepts the confirmation for changing center.
        assertTrue(LaunchApp.tapText(run, run.current.getString(R.string.aceptar)));

        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "WelcomeActivity"), 20000));
        // The stored center is cleared, so the app asks for one again at the welcome screen.
        assertNull(PreferenceUtils.getSelectedCenter());
    }
}
