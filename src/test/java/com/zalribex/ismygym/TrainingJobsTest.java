/*
 * Drives a logged-in member through the training screens under Robolectric. Each screen is built,
 * a row or button is tapped, and the next screen is built from the intent the previous one
 * started, so every step runs with the extras the app itself passed on. Data comes from the
 * backend rule. The challenge tests restart it with one seed change before anyone logs in, so the
 * screens load the altered record. Answers arrive asynchronously, so checks wait with waitUntil on
 * the laid-out views instead of asserting right after setup.
 */
package com.zalribex.ismygym;

import static com.zalribex.ismygym.LaunchApp.containing;
import static com.zalribex.ismygym.LaunchApp.laidOut;
import static com.zalribex.ismygym.LaunchApp.memberWithCenter;
import static com.zalribex.ismygym.LaunchApp.positive;
import static com.zalribex.ismygym.LaunchApp.read;
import static com.zalribex.ismygym.LaunchApp.next;
import static com.zalribex.ismygym.LaunchApp.tapRow;
import static com.zalribex.ismygym.LaunchApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalribex.ismygym.activities.ChallengeActivity;
import com.zalribex.ismygym.activities.RoutineCategoriesListActivity;
import com.zalribex.ismygym.activities.RoutineDetailActivity;
import com.zalribex.ismygym.activities.RoutineWeekDetailActivity;
import com.zalribex.ismygym.activities.RoutinesListActivity;
import com.zalribex.ismygym.activities.SeeUserDataActivity;
import com.zalribex.ismygym.activities.StopWatchActivity;
import com.zalribex.ismygym.dto.ChallengeDto;
import com.zalribex.ismygym.partials.TextField;
import com.zalribex.ismygym.utils.AppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * Training jobs of a logged-in member against the backend stand-in: routines by category, routine
 * detail, weeks and days, stopwatch with laps, challenge with ranking and participation.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingJobsTest {

    /**
     * A fresh backend serves every test; restart must be called before memberWithCenter and before
     * any screen is built, or the screens read the unchanged seed.
     */
    @Rule
    public final LaunchApp.Backend backend = new LaunchApp.Backend();

    @Test
    public void aCategoryLeadsToARoutineItsWeeksAndTheWeeksExercisesByDay() throws Exception {
        // Logging in comes first, because every screen below loads its list for the current member
        // and center as soon as setup runs.
        memberWithCenter("100001");
        RoutineCategoriesListActivity categories = Robolectric.buildActivity(RoutineCategoriesListActivity.class).setup().get();

        tapRow(categories, "Fuerza");
        // next(categories, ...) returns the intent the tap started, and the check is on
        // RoutinesListActivity, so a tap that opened another screen or nothing fails here.
        RoutinesListActivity routines = Robolectric.buildActivity(RoutinesListActivity.class,
                next(categories, RoutinesListActivity.class)).setup().get();
        tapRow(routines, "Fuerza básica");
        RoutineDetailActivity routine = Robolectric.buildActivity(RoutineDetailActivity.class,
                next(routines, RoutineDetailActivity.class)).setup().get();
        tapRow(routine, "Semana 1");
        RoutineWeekDetailActivity week = Robolectric.buildActivity(RoutineWeekDetailActivity.class,
                next(routine, RoutineWeekDetailActivity.class)).setup().get();

        // week 1 of the routine starts on Monday with the bench press
        waitUntil(() -> containing(laidOut(week), "Press de banca") != null);
        // The day heading is looked up through AppUtils.getString, so the check follows the app's
        // own resources rather than a fixed label.
        assertNotNull(containing(laidOut(week), AppUtils.getString("lunes")));
    }

    @Test
    public void theStopwatchRunsAndRecordsALap() throws Exception {
        memberWithCenter("100001");
        StopWatchActivity watch = Robolectric.buildActivity(StopWatchActivity.class).setup().get();
        TextView time = watch.findViewById(R.id.textTime);

        // while it runs the clock reposts itself at once: step it task by task, never idle the looper
        watch.findViewById(R.id.btnPlay).performClick();
        // The first task starts the count from the current clock. Advancing the clock and running
        // one more task then redraws the text from the elapsed time.
        shadowOf(Looper.getMainLooper()).runOneTask();
        // 61500 ms is 1 minute, 1 second and 500 ms, which the display writes as
        // hours:minutes:seconds:milliseconds, 00:01:01:500.
        ShadowSystemClock.advanceBy(Duration.ofMillis(61500));
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("00:01:01:500", time.getText().toString());
        // The lap is taken while the display still reads 00:01:01:500; stop comes after it, so the
        // lap row keeps that value after the reset.
        watch.findViewById(R.id.btnLap).performClick();
        watch.findViewById(R.id.btnStop).performClick();
        // Once stopped, the clock no longer reposts itself, so idling ends and drains the pending
        // UI work, including the reset of the display.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("00:00:00:000", time.getText().toString());
        // the lap keeps the time it was taken at
        assertNotNull(containing(laidOut(watch), "00:01:01:500"));
    }

    @Test
    public void aMemberTakesPartInTheChallengeAndIsRanked() throws Exception {
        // the challenge asks for a text only (no photo)
        backend.restart(seed -> LaunchApp.record(seed, "retos", "id_reto", "1").addProperty("solicitar_foto", false));
        // The member logs in after the restart, so the challenge screen gets the seed where no
        // photo is asked.
        memberWithCenter("100001");
        ChallengeActivity challenge = Robolectric.buildActivity(ChallengeActivity.class).setup().get();

        // The form is filled only after the challenge title has loaded, because sending needs the
        // challenge the screen fetched.
        waitUntil(() -> containing(laidOut(challenge), "Reto 100 sentadillas") != null);
        ((TextField) challenge.findViewById(R.id.fieldText)).setText("100 cada día");
        challenge.findViewById(R.id.btnSend).performClick();
        // Send opens a confirmation; only its positive button actually submits the participation.
        positive(ShadowDialog.getLatestDialog()).performClick();

        // The wait needs both a showing dialog and the participacion_registrada text in it, so an
        // earlier dialog that is still the latest cannot end it.
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing() && containing(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                AppUtils.getString("participacion_registrada")) != null);
        // The challenge is read back from the backend's reto/reto answer rather than from the
        // screen, so the check proves the server stored the participation.
        ChallengeDto now = (ChallengeDto) read("reto/reto", ChallengeDto.class).get(0);
        assertNotNull(now.getMyParticipation());
        // After this member takes part, the ranking holds two entries, this member's included.
        assertEquals(2, now.getRanking().size());

        // opened again: my participation is received, the form is gone
        ChallengeActivity again = Robolectric.buildActivity(ChallengeActivity.class).setup().get();
        waitUntil(() -> containing(laidOut(again), AppUtils.getString("participacion_recibida")) != null);
        // A second screen is built against the same backend. Because the server now returns this
        // member's participation, the form is hidden and only the received message shows.
        assertEquals(View.GONE, again.findViewById(R.id.viewForm).getVisibility());
    }

    @Test
    public void aFinishedChallengeShowsTheRankingAndMyPlace() throws Exception {
        // Only the estado field of challenge 1 changes, which is enough to make every screen treat
        // it as finished.
        backend.restart(seed -> LaunchApp.record(seed, "retos", "id_reto", "1").addProperty("estado", "finalizado"));
        // javi (100002) took part with 40 points
        memberWithCenter("100002");
        ChallengeActivity challenge = Robolectric.buildActivity(ChallengeActivity.class).setup().get();

        // The wait is on the participant's name, because ranking rows appear only after the
        // challenge answer is bound.
        waitUntil(() -> containing(laidOut(challenge), "javi") != null);
        // the ranking lists its rows under its heading: javi first, with his points
        View ranking = challenge.findViewById(R.id.viewRanking);
        assertTrue(ranking.isShown());
        assertNotNull(containing(ranking, AppUtils.getString("clasificacion_reto")));
        // The points text is built with the same format resource the screen uses, with 40 filled
        // in.
        assertNotNull(containing(ranking, String.format(AppUtils.getString("puntos_reto"), 40)));
        assertEquals(View.VISIBLE, challenge.findViewById(R.id.viewMyRecord).getVisibility());
        // The member's own rank label must read the posicion_reto format with 1, because the
        // member is first in the ranking.
        assertEquals(String.format(AppUtils.getString("posicion_reto"), 1),
                ((TextView) challenge.findViewById(R.id.labelMyRank)).getText().toString());
        // a finished challenge takes no more participations
        assertEquals(View.GONE, challenge.findViewById(R.id.viewForm).getVisibility());

        // a ranked member's profile opens as the member's record says (not as a guest's)
        View row = containing(ranking, "javi");
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        // The loop above climbs from the name text to the row that is a direct child of the list,
        // because performItemClick needs that row and its position.
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        // The default true makes the assertion fail if the extra is missing, so it proves the
        // screen explicitly passed false.
        assertFalse(next(challenge, SeeUserDataActivity.class).getBooleanExtra("invitedProfile", true));
    }
}
