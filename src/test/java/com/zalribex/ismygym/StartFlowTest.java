/*
 * Start-up tests that launch the app from its launcher and wait for the first screens to fill from
 * the backend. One starts without credentials and checks the welcome screen's texts; the other
 * logs a member in and waits for the main menu's sections and banners to load.
 */
package com.zalribex.ismygym;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start as a user sees it: the launcher activity, franchise and translations, the
 * welcome screen in the server's texts, then the member's code and password, the configuration and
 * the main menu with its sections and banners, all against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Rule
    public final LaunchApp.Backend backend = new LaunchApp.Backend();

    @Test
    public void launcherShowsTheWelcomeScreenInTheServersTexts() throws Exception {
        // No credentials given, so the launch stops at the welcome screen.
        LaunchApp.Run run = LaunchApp.launch(null);

        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "WelcomeActivity"), 20000));
        View screen = LaunchApp.screen(run);
        assertNotNull(LaunchApp.findText(screen, "Introduce tu código de socio"));
        assertNotNull(LaunchApp.findText(screen, "Entrar"));
    }

    @Test
    public void memberLogsInAndReachesTheMainMenuWithSectionsAndBanners() throws Exception {
        // Logs in with member code and password separated by a colon.
        LaunchApp.Run run = LaunchApp.launch("100001:1234");

        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "MainActivity")
                && LaunchApp.findText(LaunchApp.screen(run), "Reservas") != null, 40000));
        RecyclerView sections = LaunchApp.find(LaunchApp.screen(run), "sectionsRecyclerView");
        // the banners (view type 3 of SectionsAdapter) follow the sections in the same list
        assertTrue(LaunchApp.runUntil(run, () -> {
            RecyclerView.Adapter<?> list = sections.getAdapter();
            // More than three items and a last item of view type 3 mean the banners have been
            // added after the sections.
            return list.getItemCount() > 3 && list.getItemViewType(list.getItemCount() - 1) == 3;
        }, 10000));
        assertNotNull(LaunchApp.findText(LaunchApp.screen(run), "Lucía Martín"));
    }
}
