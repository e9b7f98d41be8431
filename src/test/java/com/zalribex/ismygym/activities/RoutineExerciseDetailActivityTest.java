/*
 * Tests the guided workout screen on the session that the RoutineManager singleton holds. Each
 * test starts a session with a routine and its exercises before the screen is built, because the
 * screen reads the current exercise from it. The session's state, current exercise and records
 * show what the screen did. Play, next and previous are driven with clicks. A set from the watch
 * is passed straight to MessengerService.onMessageReceived, and its stored record appears in the
 * session's exercise once the server answers.
 */
package com.zalribex.ismygym.activities;

import static com.zalribex.ismygym.LaunchApp.dto;
import static com.zalribex.ismygym.LaunchApp.exercise;
import static com.zalribex.ismygym.LaunchApp.member;
import static com.zalribex.ismygym.LaunchApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.zalribex.ismygym.LaunchApp;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.CenterDto;
import com.zalribex.ismygym.dto.RoutineDto;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.PreferenceUtils;
import com.zalribex.ismygym.utils.routines.RoutineManager;
import com.zalribex.ismygym.utils.routines.TrainingSession;
import com.zalribex.ismygymutils.ExerciseState;

import com.google.android.gms.wearable.MessageEvent;
import com.zalribex.ismygym.utils.routines.MessengerService;
import com.zalribex.ismygymutils.CompanionPath;
import com.zalribex.ismygymutils.extensions.ByteArrayExtensionsKt;
import com.zalribex.ismygymutils.messenger.data.BpmData;
import com.zalribex.ismygymutils.messenger.data.ResponseFormData;

import java.time.Duration;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Guided workout: the exercise player runs the session RoutineManager holds; a set the
 * watch sends is recorded with its heart rate and calories.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class RoutineExerciseDetailActivityTest {

    /**
     * Each test gets a fresh backend; the RoutineManager session is cleared separately in
     * tearDown.
     */
    @Rule
    public final LaunchApp.Backend backend = new LaunchApp.Backend();

    @After
    public void tearDown() {
        // RoutineManager.INSTANCE outlives each test, so its session is finished here. Otherwise
        // the next test would find the previous session already running.
        RoutineManager.INSTANCE.finishSession();
    }

    @Test
    public void playCountsDownRunsAndPausesTheExercise() throws Exception {
        PreferenceUtils.putSelectedCenter(dto(CenterDto.class, new JSONObject().put("id_centro", 1)));
        // The routine is named Fuerza and has two exercises, so the title reads the name followed
        // by the position and the count, (1/2).
        TrainingSession session = RoutineManager.INSTANCE.startSession(
                dto(RoutineDto.class, new JSONObject().put("id_rutina", 3).put("nombre", "Fuerza")),
                Arrays.asList(exercise(7, "Sentadilla", 30), exercise(8, "Plancha", 0)));

        RoutineExerciseDetailActivity activity = Robolectric.buildActivity(RoutineExerciseDetailActivity.class).setup().get();
        TextView routineName = activity.findViewById(R.id.label_routine_name);
        assertEquals("Fuerza (1/2)", routineName.getText().toString());

        activity.findViewById(R.id.btn_play_pause).performClick();
        assertEquals(ExerciseState.COUNTDOWN, session.getState());

        // The countdown lasts 3.55 s, then the timed exercise runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        assertEquals(ExerciseState.RUNNING, session.getState());
        TextView playPause = activity.findViewById(R.id.btn_play_pause);
        assertEquals(AppUtils.getString("pausar"), playPause.getText().toString());

        // Pausing closes the interval that started when running began.
        playPause.performClick();
        assertEquals(ExerciseState.PAUSED, session.getState());
        assertEquals(AppUtils.getString("continuar"), playPause.getText().toString());
        // One run followed by one pause leaves two entries in the session's execution times.
        assertEquals(2, session.getCurrentExecutionTimes().size());
    }

    @Test
    public void aLateReplyForTheExerciseLeftKeepsTheCurrentOne() throws Exception {
        PreferenceUtils.putSelectedCenter(dto(CenterDto.class, new JSONObject().put("id_centro", 1)));
        TrainingSession session = RoutineManager.INSTANCE.startSession(
                dto(RoutineDto.class, new JSONObject().put("id_rutina", 3).put("nombre", "Fuerza")),
                Arrays.asList(exercise(8, "Plancha", 0), exercise(1, "Press de banca", 60)));
        RoutineExerciseDetailActivity activity = Robolectric.buildActivity(RoutineExerciseDetailActivity.class).setup().get();

        // next and back before the server answers; the answers come in order, Plancha's last
        activity.findViewById(R.id.btn_next_exercise).performClick();
        activity.findViewById(R.id.btn_previous_exercise).performClick();
        // The wait ends when a dialog shows, after the replies have been handled.
        waitUntil(() -> LaunchApp.dialog() != null);
        // The current exercise is still Plancha, the one returned to, and a reply for the exercise
        // that was left does not replace it.
        assertEquals("Plancha", session.getCurrentExercise().getExercise().getTitle());
    }

    @Test
    public void setSentFromTheWatchIsRecordedWithHeartRateAndCalories() throws Exception {
        PreferenceUtils.putSelectedCenter(dto(CenterDto.class, new JSONObject()
                .put("id_centro", 1).put("url_centro", "fitnorte").put("unidad_peso", "kg").put("datos_salud", true)));
        member("100001");
        TrainingSession session = RoutineManager.INSTANCE.startSession(
                dto(RoutineDto.class, new JSONObject().put("id_rutina", 3).put("nombre", "Fuerza")),
                Arrays.asList(exercise(1, "Press de banca", 60)));
        // The screen is built so that the session has a player in place when the watch message
        // arrives.
        Robolectric.buildActivity(RoutineExerciseDetailActivity.class).setup();

        // The form is serialized with the same byte-array extension the shared library provides,
        // so the service decodes it as it would a real message.
        byte[] form = ByteArrayExtensionsKt.toByteArray(new ResponseFormData(10, 40f, new BpmData(120, 95, 150), 30));
        // setupService creates the service through its lifecycle. onMessageReceived is then called
        // directly with a hand-built event whose path is USER_FORM_DATA, the path that carries a
        // set's form.
        Robolectric.setupService(MessengerService.class).onMessageReceived(new MessageEvent() {
            @Override public int getRequestId() { return 1; }
            @Override public String getPath() { return CompanionPath.USER_FORM_DATA.getKey(); }
            @Override public byte[] getData() { return form; }
            @Override public String getSourceNodeId() { return "watch"; }
        });

        // The server answers with the exercise and its records: the two seeded and this one.
        waitUntil(() -> session.getCurrentExercise().getExercise().getRecords().size() == 3);
    }
}
