/*
 * Drives a logged-in member's main menu on Robolectric. Each test starts from the screen that
 * LaunchApp.mainMenu leaves in run, acts through LaunchApp helpers by visible text or view id, and
 * polls with runUntil and a millisecond timeout until the expected activity or view appears. The
 * push tests skip the screen: they feed RemoteMessage bundles straight into a FirebasePushService
 * built by Robolectric, then read what the shadow NotificationManager holds. The backend rule is
 * already in place when logIn runs, because JUnit rules wrap the @Before methods.
 */
package com.zalribex.ismygym;

import static com.zalribex.ismygym.LaunchApp.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.zalribex.ismygym.activities.MenuParentActivity;
import com.zalribex.ismygym.push.FirebasePushService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The main menu of a logged-in member (sections open their screens, notifications drawer and
 * detail, a push message received and opened, the member's QR code), reached from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * Must be public for JUnit to apply it, and a new one is made for every test, so no backend
     * state carries from one test to the next.
     */
    @Rule
    public final LaunchApp.Backend backend = new LaunchApp.Backend();
    private LaunchApp.Run run;

    @Before
    public void logIn() throws Exception {
        // Runs before every test, so each one begins on the main menu with a fresh Run.
        run = LaunchApp.mainMenu();
    }

    @Test
    public void aSectionOpensItsScreen() throws Exception {
        assertTrue(LaunchApp.tapText(run, "El centro"));

        // The tap only posts the navigation, so the test waits up to 10000 ms for the next
        // activity to come up.
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "CenterActivity"), 10000));

        // its bar holds the title and the unread count on one row
        TextView title = LaunchApp.find(screen(run), "textNavBarTitle");
        TextView count = LaunchApp.find(screen(run), "textNumNotifications");
        assertTrue(LaunchApp.runUntil(run, () -> count.isShown() && title.isShown(), 10000));
        // Forces a layout pass so that the window locations and heights read below are measured
        // values.
        LaunchApp.laidOut(run.current);
        int[] at = new int[2];
        int[] countAt = new int[2];
        title.getLocationInWindow(at);
        count.getLocationInWindow(countAt);
        // The two views share a row when the count's top lies above the title's bottom and the
        // count sits to the title's right: with the title at y 100 and height 40, a count at y 110
        // passes and one at y 150 fails.
        assertTrue(countAt[1] < at[1] + title.getHeight() && countAt[0] > at[0]);
    }

    @Test
    public void aNotificationInTheDrawerOpensItsDetail() throws Exception {
        ((MenuParentActivity) run.current).openMenu();
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.findText(screen(run), "Desde el lunes abrimos a las 7:00.") != null, 10000));

        assertTrue(LaunchApp.tapText(run, "Desde el lunes abrimos a las 7:00."));
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "NotificationDetailActivity")
                && LaunchApp.findText(screen(run), "El centro abrirá a las 7:00 de lunes a viernes.") != null, 10000));
    }

    @Test
    public void aBannerLinkingToASectionOpensIt() throws Exception {
        RecyclerView menu = LaunchApp.find(screen(run), "sectionsRecyclerView");
        // The banner may start off screen, so the test scrolls 400 px at a time, at most 30 times
        // (12000 px), and lets 200 ms pass after each scroll so new rows are bound before it looks
        // again.
        for (int i = 0; i < 30 && LaunchApp.findText(menu, "Nuevo horario de verano") == null; i++) {
            menu.scrollBy(0, 400);
            LaunchApp.runFor(run, 200);
        }
        assertTrue(LaunchApp.tapText(run, "Nuevo horario de verano"));

        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "RoomsListActivity"), 10000));
    }

    /** A message as Firebase hands it over: a personal one, with its title and text. */
    private static void push(String title, String message) throws Exception {
        Bundle data = new Bundle();
        data.putString("title", title);
        data.putString("body", message);
        data.putString("tipo", "personalizada");
        data.putString("es-personalizada", "true");
        data.putString("message-title", title);
        data.putString("message", message);
        // Each call builds its own service and hands it the message, as a real delivery would.
        Robolectric.setupService(FirebasePushService.class).onMessageReceived(new RemoteMessage(data));
        Thread.sleep(5); // each notification's id is the time it came
    }

    @Test
    public void eachPushMessageIsShownAndOpensTheAppWithItsOwnMessage() throws Exception {
        push("Horario", "Mañana abrimos a las 9:00.");
        push("Clase cancelada", "La clase de spinning de hoy se cancela.");

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Two pushes must give two notifications; if the two shared an id, the second would
        // replace the first and the count would be 1.
        assertEquals(2, shown.size());

        // the user taps each notification: the app shows that one's message
        for (Notification tapped : shown) {
            String message = tapped.extras.getString(Notification.EXTRA_TEXT);
            // Replays the tap on the notification by starting the intent saved in its
            // PendingIntent.
            LaunchApp.start(run, shadowOf(tapped.contentIntent).getSavedIntent());
            // The message must appear in the dialog over MainActivity, and each pass checks the
            // text of the notification it tapped, not the other one; the wait here is 30000 ms.
            assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "MainActivity") && LaunchApp.dialog() != null
                    && LaunchApp.findText(LaunchApp.dialog().getWindow().getDecorView(), message) != null, 30000));
        }
    }

    @Test
    public void aPushOfANamedGroupIsShownWithItsGroupSummary() throws Exception {
        Bundle data = new Bundle();
        data.putString("title", "Clases");
        data.putString("body", "Nueva clase de yoga los martes.");
        data.putString("notification-group-id", "clases");
        Robolectric.setupService(FirebasePushService.class).onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // A single push with a named group shows two notifications: the message and its group
        // summary.
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void theHeaderShowsTheMembersQrCode() throws Exception {
        ImageView qr = LaunchApp.find(screen(run), "imageViewQR");

        // The QR image is filled in after the screen shows, so the test waits for a bitmap
        // drawable before reading it.
        assertTrue(LaunchApp.runUntil(run, () -> qr.getVisibility() == View.VISIBLE && qr.getDrawable() instanceof BitmapDrawable, 10000));
        assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
    }
}
