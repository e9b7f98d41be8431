/*
 * Each test seeds the backend through aroundNow, so today's sessions sit around the current time
 * in Madrid, and then opens the app logged in at the main menu. Some tests restart with further
 * seed changes layered on top. Screens are opened through LaunchApp helpers by activity and menu
 * label, and every wait is a runUntil capped at 15 seconds. The h3000dp qualifier gives a very
 * tall screen, so lists can lay out more of their rows at once for text lookups.
 */
package com.zalribex.ismygym;

import static com.zalribex.ismygym.LaunchApp.containing;
import static com.zalribex.ismygym.LaunchApp.dialogShowing;
import static com.zalribex.ismygym.LaunchApp.dialogShows;
import static com.zalribex.ismygym.LaunchApp.first;
import static com.zalribex.ismygym.LaunchApp.open;
import static com.zalribex.ismygym.LaunchApp.screen;
import static com.zalribex.ismygym.LaunchApp.shows;
import static com.zalribex.ismygym.LaunchApp.tapOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalribex.ismygym.activities.ActivitiesListActivity;
import com.zalribex.ismygym.activities.MyReservationsActivity;
import com.zalribex.ismygym.activities.ReservationsRoomsActivitiesListActivity;
import com.zalribex.ismygym.activities.RoomsListActivity;
import com.zalribex.ismygym.activities.WhatNextActivity;
import com.zalribex.ismygym.utils.AppUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.function.Consumer;

/**
 * Timetables and booking of a logged-in member of the first center, from the screens the main menu
 * opens: timetables of rooms and activities, what next, booking a class, waiting
 * list, my reservations and cancelling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class BookingTest {

    @Rule
    public final LaunchApp.Backend backend = new LaunchApp.Backend();
    private LaunchApp.Run run;

    @Before
    public void logIn() throws Exception {
        // The default seed gets only the time shift. restart() reapplies that same shift before
        // its own change.
        backend.restart(BookingTest::aroundNow);
        run = LaunchApp.mainMenu();
    }

    /**
     * Today's sessions whatever the day and hour the tests run (the center's time): the online class is on
     * now, and the Ciclo indoor and Pádel sessions are still to come.
     */
    public static void aroundNow(JsonObject seed) {
        // Seconds and nanoseconds are dropped, so the written times read as plain hours and
        // minutes.
        LocalTime now = LocalTime.now(ZoneId.of("Europe/Madrid")).withSecond(0).withNano(0);
        JsonArray everyDay = new JsonArray();
        // Days 1 to 7 put the online session on every weekday.
        for (int day = 1; day <= 7; day++) everyDay.add(day);
        JsonObject online = LaunchApp.record(seed, "horarios", "id_actividad_horario", "4");
        online.add("_dias", everyDay);
        // The online class starts 10 minutes ago. Before 00:10 it is clamped to midnight, so it
        // never wraps to the previous day: at 00:05 the start is 00:00 rather than 23:55.
        online.addProperty("hora_desde", (now.isBefore(LocalTime.of(0, 10)) ? LocalTime.MIDNIGHT : now.minusMinutes(10)).toString());
        // The class ends 35 minutes from now. After 23:20 it is clamped to 23:59: at 23:30 the end
        // would otherwise wrap to 00:05.
        online.addProperty("hora_hasta", (now.isAfter(LocalTime.of(23, 20)) ? LocalTime.of(23, 59) : now.plusMinutes(35)).toString());
        for (String later : new String[]{"3", "5"}) { // Ciclo indoor, Pádel
            JsonObject session = LaunchApp.record(seed, "horarios", "id_actividad_horario", later);
            // These sessions start an hour from now, or at 23:58 once it is past 22:58. At 23:30
            // an hour later would wrap to 00:30, and the clamp keeps the start before the 23:59
            // end.
            session.addProperty("hora_desde", (now.isAfter(LocalTime.of(22, 58)) ? LocalTime.of(23, 58) : now.plusMinutes(60)).toString());
            session.addProperty("hora_hasta", "23:59");
        }
    }

    /** The app run again, logged in, against the backend stand-in on the seed changed as well. */
    private void restart(Consumer<JsonObject> change) throws Exception {
        backend.restart(seed -> {
            aroundNow(seed);
            change.accept(seed);
        });
        run = LaunchApp.mainMenu();
    }

    /** The online room streams on YouTube instead, and offers its access link to share (activar_web). */
    private void restartWithTheOnlineRoomOnYoutube() throws Exception {
        // Room 3 is the online room. Its connection switches to a video stream with an id, and
        // activar_web enables the access link.
        restart(seed -> {
            JsonObject room = LaunchApp.record(seed, "salas", "id_sala", "3");
            room.addProperty("activar_web", true);
            JsonObject connection = room.getAsJsonObject("_conexion");
            connection.addProperty("tipo_sala", "youtube");
            connection.addProperty("id_youtube", "pilates-directo");
        });
        // Both online-room tests start from the dialog that opens when the reservation of the
        // class running now is tapped.
        open(run, MyReservationsActivity.class, "Mis reservas");
        assertTrue(shows(run, "MyReservationsActivity", "Pilates online"));
        assertTrue(LaunchApp.tapText(run, "Pilates online"));
        assertTrue(dialogShows(run, AppUtils.getString("acceso_clase_online_mensaje")));
    }

    /** The page of the pager on display (the one at its scroll position), or null while the pager scrolls. */
    private View currentPage() {
        return currentPage(screen(run));
    }

    /**
     * A page counts as on display only when its left edge equals the pager's scroll offset. While
     * a scroll is in progress no page matches, so the result is null.
     */
    static View currentPage(View root) {
        ViewPager pager = first(root, ViewPager.class);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        return null;
    }

    /** Taps the view of that id in the row (the nearest parent holding one) around the text. */
    private void tapInRowOf(View root, String text, String id) {
        View v = containing(root, text);
        assertNotNull(text, v);
        while (LaunchApp.find(v, id) == null) v = (View) v.getParent();
        LaunchApp.find(v, id).performClick();
    }

    /** Reservations: the bookable activity, its session of the day on display (or the next day's), its info screen. */
    private void openSessionOf(String activity, boolean nextDay) throws Exception {
        open(run, ReservationsRoomsActivitiesListActivity.class, "Reservas");
        assertTrue(shows(run, "ReservationsRoomsActivitiesListActivity", activity));
        assertTrue(LaunchApp.tapText(run, activity));
        assertTrue(shows(run, "RoomReservationActivity", activity));
        if (nextDay) {
            ViewPager pager = first(screen(run), ViewPager.class);
            // Jumps one page without animation. The wait then lasts until that page has laid out a
            // session of the activity.
            pager.setCurrentItem(pager.getCurrentItem() + 1, false);
            LaunchApp.runUntil(run, () -> containing(currentPage(), activity) != null, 15000);
        }
        tapOn(currentPage(), activity);
        reserveFromTheInfoScreen(run);
    }

    /** A slot with more to tell opens its info screen first, whose button books it. */
    static void reserveFromTheInfoScreen(LaunchApp.Run run) throws Exception {
        // Waits until the slot tap either leaves the reservation screen or shows a dialog. Only
        // the info screen gets its button tapped; with a dialog, the method does nothing more.
        LaunchApp.runUntil(run, () -> !LaunchApp.on(run, "RoomReservationActivity") || LaunchApp.dialog() != null, 15000);
        if (LaunchApp.on(run, "ReservationInfoActivity")) {
            // the activity's reservation item (if it names one) and the room
            assertFalse(LaunchApp.<TextView>find(screen(run), "textActividad").getText().toString().contains("null"));
            LaunchApp.find(screen(run), "btnReservar").performClick();
        }
    }

    @Test
    public void bookingAClassShowsItInMyReservations() throws Exception {
        // a session with more to tell: booked from its info screen
        restart(seed -> LaunchApp.record(seed, "horarios", "id_actividad_horario", "3").addProperty("descripcion", "Trae toalla"));
        openSessionOf("Ciclo indoor", false);
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "ReservationActivity"), 15000));
        CheckBox terms = LaunchApp.find(screen(run), "checkAcceptTerms");
        // The terms checkbox is ticked only when the screen has one and shows it.
        if (terms != null && terms.isShown()) terms.setChecked(true);
        LaunchApp.find(screen(run), "btnContinuarReserva").performClick();
        assertTrue(dialogShows(run, AppUtils.getString("confirmar_reserva_gratuita")));
        assertTrue(LaunchApp.tapText(run, AppUtils.getString("confirmar")));
        assertTrue(dialogShows(run, AppUtils.getString("reserva_confirmada_mensaje")));

        open(run, MyReservationsActivity.class, "Mis reservas");
        assertTrue(shows(run, "MyReservationsActivity", "Ciclo indoor"));
    }

    @Test
    public void joiningTheWaitingListOfAFullClassAndLeavingIt() throws Exception {
        // Tomorrow's Ciclo indoor is full, so tapping it offers the waiting list in a dialog. Yes
        // joins.
        openSessionOf("Ciclo indoor", true);
        assertTrue(dialogShows(run, "Ciclo indoor"));
        assertTrue(LaunchApp.tapText(run, AppUtils.getString("si")));
        dialogShowing(run, "Te has apuntado a la lista de espera");

        open(run, MyReservationsActivity.class, "Mis reservas");
        assertTrue(shows(run, "MyReservationsActivity", "Ciclo indoor"));
        // Leaving the waiting list uses the same delete button and confirm as a reservation.
        tapInRowOf(screen(run), "Ciclo indoor", "btnEliminarReserva");
        assertTrue(LaunchApp.tapText(run, AppUtils.getString("si")));
        assertTrue(LaunchApp.runUntil(run, () -> containing(screen(run), "Ciclo indoor") == null, 15000));
    }

    @Test
    public void confirmingTheWaitingListPlaceOfferedBooksIt() throws Exception {
        // Javier left tomorrow's full Ciclo indoor: his place is offered to the member waiting for it
        restart(seed -> {
            // Removing reservation 4 frees the place. The new entry points at center 1 and
            // schedule 3 for tomorrow, with its state set to pending a reservation.
            seed.getAsJsonArray("reservas").remove(LaunchApp.record(seed, "reservas", "id_reserva", "4"));
            JsonObject waiting = new JsonObject();
            waiting.addProperty("id_lista_espera", 1);
            waiting.addProperty("_s", 1);
            waiting.addProperty("_h", 3);
            waiting.addProperty("_fecha", LocalDate.now(ZoneId.of("Europe/Madrid")).plusDays(1).toString());
            waiting.addProperty("_cantidad", 1);
            waiting.addProperty("codigo", "E00001");
            waiting.addProperty("estado", "pendientereserva");
            seed.getAsJsonArray("listas_espera").add(waiting);
        });
        open(run, MyReservationsActivity.class, "Mis reservas");
        View waitingLists = LaunchApp.find(screen(run), "recyclerViewMisListasDeEspera");
        View mine = LaunchApp.find(screen(run), "recyclerViewMisReservas");
        // Waits for the offered place to appear among the waiting lists before confirming it.
        assertTrue(LaunchApp.runUntil(run, () -> containing(waitingLists, "Ciclo indoor") != null, 15000));
        tapInRowOf(waitingLists, "Ciclo indoor", "btnConfirmarReserva");
        tapOn(dialogShowing(run, AppUtils.getString("confirmar_reserva_de_lista_espera")), AppUtils.getString("si"));
        dialogShowing(run, "Reserva realizada");
        // The booking must move sections: it appears under my reservations and leaves the waiting
        // lists.
        assertTrue(LaunchApp.runUntil(run, () -> containing(mine, "Ciclo indoor") != null
                && containing(waitingLists, "Ciclo indoor") == null, 15000));
    }

    @Test
    public void cancellingAReservationInItsDialogTakesItOffAndKeepsTheHistory() throws Exception {
        open(run, MyReservationsActivity.class, "Mis reservas");
        View mine = LaunchApp.find(screen(run), "recyclerViewMisReservas");
        View history = LaunchApp.find(screen(run), "recyclerview_old_reservations");
        // tomorrow's morning Yoga to come, and the evening one of two days ago in the history
        assertTrue(LaunchApp.runUntil(run, () -> containing(mine, "Yoga") != null
                && containing(history, "YOGA") != null, 15000));
        // the online class on now can't be cancelled any more: the server says why
        tapInRowOf(mine, "Pilates online", "btnEliminarReserva");
        // The confirm dialog names the class. Yes sends the cancellation, which the server
        // refuses.
        tapOn(dialogShowing(run, "Pilates online"), AppUtils.getString("si"));
        dialogShowing(run, "La sesión ya ha comenzado");
        assertNotNull(containing(mine, "Pilates online"));
        tapInRowOf(mine, "Yoga", "btnEliminarReserva");
        // This time the confirm dialog is found by the room's name, since the Yoga session is held
        // there.
        tapOn(dialogShowing(run, "Sala de actividades"), AppUtils.getString("si"));
        dialogShowing(run, AppUtils.getString("reserva_cancelada_titulo"));
        assertTrue(LaunchApp.runUntil(run, () -> containing(mine, "Yoga") == null, 15000));
        assertNotNull(containing(history, "YOGA"));
    }

    @Test
    public void withNothingToBookTheListStillOpensMyReservations() throws Exception {
        // With every activity marked not bookable, the reservations list still offers an entry to
        // my reservations.
        restart(seed -> seed.getAsJsonArray("actividades").forEach(a -> a.getAsJsonObject().addProperty("es_reservable", false)));
        open(run, ReservationsRoomsActivitiesListActivity.class, "Reservas");
        assertTrue(shows(run, "ReservationsRoomsActivitiesListActivity", AppUtils.getString("mis_reservas")));
        assertTrue(LaunchApp.tapText(run, AppUtils.getString("mis_reservas")));
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "MyReservationsActivity"), 15000));
    }

    @Test
    public void timetablesOfARoomAndTheActivitiesCatalogue() throws Exception {
        open(run, RoomsListActivity.class, "Horarios");
        assertTrue(shows(run, "RoomsListActivity", "Sala de musculación"));
        assertTrue(LaunchApp.tapText(run, "Sala de musculación"));
        assertTrue(shows(run, "RoomScheduleActivity", "Musculación"));

        open(run, ActivitiesListActivity.class, "Actividades");
        assertTrue(shows(run, "ActivitiesListActivity", "Yoga"));
        assertTrue(LaunchApp.tapText(run, "Yoga"));
        assertTrue(shows(run, "ActivityDetailActivity", "Clase de hatha yoga"));
    }

    @Test
    public void whatNextListsTheSessionsOfToday() throws Exception {
        open(run, WhatNextActivity.class, "¿Qué hago ahora?");
        assertTrue(shows(run, "WhatNextActivity", "Pilates online"));
    }

    @Test
    public void joiningAnOnlineClassOpensItsStream() throws Exception {
        restartWithTheOnlineRoomOnYoutube();
        assertTrue(LaunchApp.tapText(run, AppUtils.getString("abrir_en_aplicacion")));
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "YoutubePlayerActivity"), 15000));
        // The player activity receives the room's video id as an intent extra.
        assertEquals("pilates-directo", run.current.getIntent().getStringExtra("streamingVideoId"));
    }

    @Test
    public void theAccessLinkOfAnOnlineClassIsShared() throws Exception {
        restartWithTheOnlineRoomOnYoutube();
        assertTrue(LaunchApp.tapText(run, AppUtils.getString("enviar_enlace_acceso_reserva")));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Sharing goes through a chooser that wraps the send intent. The shared text must contain
        // the online room's access link.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("sala-online?id=2"));
    }
}
