package com.zalribex.ismygym.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.CenterDto;
import com.zalribex.ismygym.dto.RoutineDto;
import com.zalribex.ismygym.dto.RoutineExerciseDto;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.PreferenceUtils;
import com.zalribex.ismygym.utils.routines.RoutineManager;
import com.zalribex.ismygym.utils.routines.TrainingSession;
import com.zalribex.ismygymutils.ExerciseState;
import com.zalribex.zs.dto.ZSRemoteDto;

import java.time.Duration;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Guided workout (job G37): the exercise player runs the session RoutineManager holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class RoutineExerciseDetailActivityTest {

    @After
    public void tearDown() {
        RoutineManager.INSTANCE.finishSession();
    }

    @Test
    public void playCountsDownRunsAndPausesTheExercise() throws Exception {
        PreferenceUtils.putSelectedCenter(dto(CenterDto.class, new JSONObject().put("id_centro", 1)));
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
        assertEquals(2, session.getCurrentExecutionTimes().size());
    }

    private static RoutineExerciseDto exercise(long id, String name, long seconds) throws Exception {
        JSONObject exercise = new JSONObject().put("id_ejercicio", id).put("nombre", name);
        return dto(RoutineExerciseDto.class, new JSONObject().put("ejercicio", exercise).put("duracion", seconds));
    }

    private static <T extends ZSRemoteDto> T dto(Class<T> type, JSONObject json) throws Exception {
        return ZSRemoteDto.optRemoteDto(new JSONObject().put("dto", json), "dto", type);
    }
}
