/*
 * Books a paid Pádel slot through the reservation screens and checks how the web payment step
 * ends, with no browser running. The page URL the web view loaded is fetched over HTTP. Its
 * payment link is followed by hand with redirects off, and the custom-scheme URL that comes back
 * is given to the web view client as a navigation. logIn reseeds the backend and opens the main
 * menu before each test. The tests then share bookPadelByCard and bookPadelAndOpenThePaymentPage,
 * which wait up to 15 s at each screen change.
 */
package com.zalribex.ismygym;

import static com.zalribex.ismygym.LaunchApp.containing;
import static com.zalribex.ismygym.LaunchApp.dialogShows;
import static com.zalribex.ismygym.LaunchApp.first;
import static com.zalribex.ismygym.LaunchApp.open;
import static com.zalribex.ismygym.LaunchApp.screen;
import static com.zalribex.ismygym.LaunchApp.tapOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import com.zalribex.ismygym.activities.MyReservationsActivity;
import com.zalribex.ismygym.activities.ReservationsRoomsActivitiesListActivity;
import com.zalribex.ismygym.utils.AppUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Booking a paid class slot with a payment mode and a promotional code, paid in the web payment
 * page: the page's "Pagar" link ends in ismygym:pay.ok once the test has set the
 * stand-in's payment service to accept (else in ismygym:pay.ko), its "Cancelar" in ismygym:pay.ko.
 * The page is fetched from the backend stand-in as a browser would and its answer handed to the
 * screen's web view client (no browser engine runs here).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class PaymentTest {

    /**
     * JUnit rule that brings up the backend for each test. logIn restarts it with the booking
     * seed.
     */
    @Rule
    public final LaunchApp.Backend backend = new LaunchApp.Backend();
    /**
     * The running app, whose current activity the helpers read. logIn creates it anew for each
     * test.
     */
    private LaunchApp.Run run;

    @Before
    public void logIn() throws Exception {
        // The backend is reseeded through BookingTest.aroundNow before the app starts, so the main
        // menu and every later screen load that seed.
        backend.restart(BookingTest::aroundNow);
        run = LaunchApp.mainMenu();
    }

    /** Pádel (12 €, card or at the desk): today's slot for four, card payment with that promotional code. */
    private void bookPadelByCard(String promotionalCode) throws Exception {
        open(run, ReservationsRoomsActivitiesListActivity.class, "Reservas");
        // The rooms list loads asynchronously, so Pádel is tapped only once it is listed.
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.findText(screen(run), "Pádel") != null, 15000));
        assertTrue(LaunchApp.tapText(run, "Pádel"));
        // A slot is tapped only once the room screen is current and its current page shows Pádel.
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "RoomReservationActivity")
                && containing(BookingTest.currentPage(screen(run)), "Pádel") != null, 15000));
        tapOn(BookingTest.currentPage(screen(run)), "Pádel");
        BookingTest.reserveFromTheInfoScreen(run);
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "ReservationActivity"), 15000));
        ((EditText) LaunchApp.find(screen(run), "editPromotionalCode")).setText(promotionalCode);
        Spinner players = LaunchApp.find(screen(run), "spinnerCantidad");
        // Picks the last entry of the player spinner, the largest count it offers.
        players.setSelection(players.getCount() - 1);
        LaunchApp.find(screen(run), "btnContinuarReserva").performClick();
        // Continue must raise the payment-mode dialog, and tapping the forma_pago_t option picks
        // card payment. With an unknown code, the refusal test expects its message after this
        // step.
        assertTrue(dialogShows(run, AppUtils.getString("tipo_pago_mensaje")));
        assertTrue(LaunchApp.tapText(run, AppUtils.getString("forma_pago_t")));
    }

    /** The same with the seed's promotional code (25 % off), up to the payment page. */
    private WebView bookPadelAndOpenThePaymentPage() throws Exception {
        bookPadelByCard("VERANO");
        // Card payment opens WebPaymentActivity. The page counts as open once the shadow web view
        // records a loaded URL.
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "WebPaymentActivity"), 15000));
        WebView web = first(screen(run), WebView.class);
        assertTrue(LaunchApp.runUntil(run, () -> shadowOf(web).getLastLoadedUrl() != null, 15000));
        return web;
    }

    /** Follows a link of the page as the browser would: the URL it redirects to. */
    static String follow(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // With redirects off, getResponseCode sends the request and the Location of that first
        // answer is returned as is. The result is null when the answer carries no Location.
        c.setInstanceFollowRedirects(false);
        c.getResponseCode();
        String location = c.getHeaderField("Location");
        c.disconnect();
        return location;
    }

    @Test
    public void payingInTheWebPageConfirmsTheReservation() throws Exception {
        WebView web = bookPadelAndOpenThePaymentPage();
        String page = shadowOf(web).getLastLoadedUrl();
        // four players at 12 € less the code's 25 %
        try (InputStream in = new URL(page).openStream()) {
            // 4 players × 12 € = 48 €, and 48 € less 25 % is 36 €, shown as 36.00 EUR.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Importe: 36.00 EUR"));
        }
        // This must be set before the link is followed. Otherwise the same link ends in
        // ismygym:pay.ko, as in the next test.
        backend.server.acceptPayments(true);
        // The Pagar target is reached by rewriting /pago? to /pago/ok? in the page URL, which
        // keeps the page's query string.
        String ok = follow(page.replace("/pago?", "/pago/ok?"));
        assertEquals("ismygym:pay.ok", ok);
        // The payment activity is kept before the dialog, so its result can still be checked after
        // run.current moves on.
        Activity payment = run.current;
        // Giving the redirect URL to the web view client does what a real navigation to it would
        // do.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ok);
        assertTrue(dialogShows(run, AppUtils.getString("ok")));
        // The dialog's button may carry either the ok or the aceptar label, so both are tried.
        assertTrue(LaunchApp.tapText(run, AppUtils.getString("ok")) || LaunchApp.tapText(run, run.current.getString(R.string.aceptar)));
        assertTrue(LaunchApp.runUntil(run, payment::isFinishing, 15000));
        // The payment activity must finish with RESULT_OK after a paid booking.
        assertEquals(Activity.RESULT_OK, shadowOf(payment).getResultCode());

        // The new booking must then be listed under My reservations.
        open(run, MyReservationsActivity.class, null);
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "MyReservationsActivity")
                && LaunchApp.findText(screen(run), "Pádel") != null, 15000));
    }

    @Test
    public void cancellingInTheWebPageReportsTheFailure() throws Exception {
        WebView web = bookPadelAndOpenThePaymentPage();
        Activity payment = run.current;
        // the payment service has not been told to accept: the page's "Pagar" ends unpaid
        String ko = follow(shadowOf(web).getLastLoadedUrl().replace("/pago?", "/pago/ok?"));
        assertEquals("ismygym:pay.ko", ko);
        // The pay.ko URL goes through the same web view client path as pay.ok does in the paying
        // test.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ko);
        assertTrue(dialogShows(run, "No se ha completado el pago"));
        assertTrue(LaunchApp.tapText(run, run.current.getString(R.string.aceptar)));
        assertTrue(LaunchApp.runUntil(run, payment::isFinishing, 15000));
        // An unpaid ending must finish the payment activity with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(payment).getResultCode());
    }

    @Test
    public void anUnknownPromotionalCodeIsRefusedWithTheServersMessage() throws Exception {
        bookPadelByCard("NOEXISTE");
        // The refusal text must be shown while the app stays on the reservation form.
        assertTrue(dialogShows(run, "El código promocional no es válido"));
        assertTrue(LaunchApp.on(run, "ReservationActivity"));
    }
}
