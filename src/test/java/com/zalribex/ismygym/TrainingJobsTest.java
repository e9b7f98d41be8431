package com.zalribex.ismygym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.zalribex.ismygym.activities.ChallengeActivity;
import com.zalribex.ismygym.activities.NoConnectionActivity;
import com.zalribex.ismygym.activities.ParentActivity;
import com.zalribex.ismygym.activities.RoutineCategoriesListActivity;
import com.zalribex.ismygym.activities.RoutineDetailActivity;
import com.zalribex.ismygym.activities.RoutineWeekDetailActivity;
import com.zalribex.ismygym.activities.RoutinesListActivity;
import com.zalribex.ismygym.activities.StopWatchActivity;
import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.ismygym.dto.CenterDto;
import com.zalribex.ismygym.dto.ChallengeDto;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.dto.UsuarioDto;
import com.zalribex.ismygym.partials.TextField;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.PreferenceUtils;
import com.zalribex.stubs.backend.BackendServer;
import com.zalribex.zs.dto.ZSRemoteDto;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * Training jobs of a logged-in member against the backend stand-in: routines by category, routine
 * detail, weeks and days (G36), stopwatch with laps (G40), challenge with ranking and participation (G41).
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingJobsTest {

    private BackendServer server;

    @After
    public void stopBackend() {
        if (server != null) server.stop();
    }

    /** Runs the main looper until the condition holds; network answers come on other threads (bounded). */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** The member logged in (as after socio/login) with its center's configuration loaded, as the start leaves it. */
    static void member(String code) throws Exception {
        MainApplication.getInstance().resetUser();
        PreferenceUtils.clear(true, true);
        UsuarioDto user = new UsuarioDto();
        user.parseJson(new JSONObject().put("codigo_reserva", code));
        MainApplication.getInstance().login(user, false);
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

    /** Lays the screen out on a tall display, so every row of its lists exists. */
    static View laidOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 8000);
        return decor;
    }

    /** The first visible TextView under root whose text contains that text, or null. */
    static TextView showing(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = showing(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Position of the row of the screen's list that shows that text, or -1. */
    static int rowShowing(Activity activity, String text) {
        View decor = laidOut(activity);
        TextView view = showing(decor, text);
        for (View v = view; v != null && v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() instanceof AdapterView) return ((AdapterView<?>) v.getParent()).getPositionForView(v);
        }
        return view != null ? 0 : -1;
    }

    /** Waits for the screen to show that text (a list row answered by the backend) and taps it as a user would. */
    static void tapRow(Activity activity, String text) throws InterruptedException {
        try {
            waitUntil(() -> showing(laidOut(activity), text) != null);
        } catch (AssertionError e) {
            LaunchApp.dump(laidOut(activity), "  ");
            throw new AssertionError("no row " + text, e);
        }
        View target = showing(laidOut(activity), text);
        while (!target.isClickable() && target.getParent() instanceof View) {
            if (target.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            target = (View) target.getParent();
        }
        target.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The positive button of a dialog (the last standard button shown). */
    static Button positive(Dialog dialog) {
        assertNotNull(dialog);
        List<Button> buttons = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), buttons);
        assertTrue(!buttons.isEmpty());
        return buttons.get(buttons.size() - 1);
    }

    private static void collect(View v, List<Button> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof Button) out.add((Button) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Reads an endpoint as the screens do and waits for the answer. */
    static List<Object> read(String endpoint, Class<?> dto) throws Exception {
        List<Object> result = new ArrayList<>();
        AtomicBoolean done = new AtomicBoolean();
        new EmptyDto().get(endpoint, dto, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> data, int code, String info, String ep, JSONObject json) {
                result.addAll(data);
                done.set(true);
            }

            @Override
            public void remoteDtoServerError(String ep, int code, String info) {
                throw new AssertionError(info);
            }
        });
        waitUntil(done::get);
        return result;
    }

    static Intent next(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void aCategoryLeadsToARoutineItsWeeksAndTheWeeksExercisesByDay() throws Exception {
        server = LaunchApp.startBackend();
        member("100001");
        RoutineCategoriesListActivity categories = Robolectric.buildActivity(RoutineCategoriesListActivity.class).setup().get();

        tapRow(categories, "Fuerza");
        RoutinesListActivity routines = Robolectric.buildActivity(RoutinesListActivity.class,
                next(categories, RoutinesListActivity.class)).setup().get();
        tapRow(routines, "Fuerza básica");
        RoutineDetailActivity routine = Robolectric.buildActivity(RoutineDetailActivity.class,
                next(routines, RoutineDetailActivity.class)).setup().get();
        tapRow(routine, "Semana 1");
        RoutineWeekDetailActivity week = Robolectric.buildActivity(RoutineWeekDetailActivity.class,
                next(routine, RoutineWeekDetailActivity.class)).setup().get();

        // week 1 of the routine starts on Monday with the bench press
        waitUntil(() -> showing(laidOut(week), "Press de banca") != null);
        assertNotNull(showing(laidOut(week), AppUtils.getString("lunes")));
    }

    @Test
    public void theStopwatchRunsAndRecordsALap() throws Exception {
        server = LaunchApp.startBackend();
        member("100001");
        StopWatchActivity watch = Robolectric.buildActivity(StopWatchActivity.class).setup().get();
        TextView time = watch.findViewById(R.id.textTime);

        // while it runs the clock reposts itself at once: step it task by task, never idle the looper
        watch.findViewById(R.id.btnPlay).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask();
        ShadowSystemClock.advanceBy(Duration.ofMillis(61500));
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("00:01:01:500", time.getText().toString());
        watch.findViewById(R.id.btnLap).performClick();
        watch.findViewById(R.id.btnStop).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("00:00:00:000", time.getText().toString());
        // the lap keeps the time it was taken at
        assertNotNull(showing(laidOut(watch), "00:01:01:500"));
    }

    @Test
    public void aMemberTakesPartInTheChallengeAndIsRanked() throws Exception {
        // the challenge asks for a text only (no photo)
        server = LaunchApp.startBackend(seed -> LaunchApp.record(seed, "retos", "id_reto", "1").addProperty("solicitar_foto", false));
        member("100001");
        ChallengeActivity challenge = Robolectric.buildActivity(ChallengeActivity.class).setup().get();

        waitUntil(() -> showing(laidOut(challenge), "Reto 100 sentadillas") != null);
        ((TextField) challenge.findViewById(R.id.fieldText)).setText("100 cada día");
        challenge.findViewById(R.id.btnSend).performClick();
        positive(ShadowDialog.getLatestDialog()).performClick();

        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing() && showing(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                AppUtils.getString("participacion_registrada")) != null);
        ChallengeDto now = (ChallengeDto) read("reto/reto", ChallengeDto.class).get(0);
        assertNotNull(now.getMyParticipation());
        assertEquals(2, now.getRanking().size());
    }

    @Test
    public void aFinishedChallengeShowsTheRankingAndMyPlace() throws Exception {
        server = LaunchApp.startBackend(seed -> LaunchApp.record(seed, "retos", "id_reto", "1").addProperty("estado", "finalizado"));
        // javi (100002) took part with 40 points
        member("100002");
        ChallengeActivity challenge = Robolectric.buildActivity(ChallengeActivity.class).setup().get();

        waitUntil(() -> showing(laidOut(challenge), "javi") != null);
        assertEquals(View.VISIBLE, challenge.findViewById(R.id.viewMyRecord).getVisibility());
        assertEquals(String.format(AppUtils.getString("posicion_reto"), 1),
                ((TextView) challenge.findViewById(R.id.labelMyRank)).getText().toString());
        // a finished challenge takes no more participations
        assertEquals(View.GONE, challenge.findViewById(R.id.viewForm).getVisibility());
    }
}
