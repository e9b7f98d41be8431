/*
 * Loads an exercise's detail and checks that a logged set becomes a record on the server and
 * raises the shown RM. Setup stores a center that uses kilograms, then logs in the member. The
 * test calls the activity's send handler directly, first with a missing weight and then with a
 * full set, and reads the exercise the activity holds after each server answer.
 */
package com.zalribex.ismygym.activities;

import static com.zalribex.ismygym.LaunchApp.dto;
import static com.zalribex.ismygym.LaunchApp.member;
import static com.zalribex.ismygym.LaunchApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zalribex.ismygym.LaunchApp;
import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.ismygym.dto.CenterDto;
import com.zalribex.ismygym.dto.ExerciseDto;
import com.zalribex.ismygym.utils.PreferenceUtils;

import java.util.Date;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Exercise detail and its records against the backend stand-in: a member logs a
 * set and the screen shows the exercise the server returns, with the record and the new RM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ExerciseDetailActivityTest {

    @Rule
    public final LaunchApp.Backend backend = new LaunchApp.Backend();

    @Before
    public void setUp() throws Exception {
        // The center is stored before the member logs in, with kg as its weight unit, which
        // matches the unit the sends below use.
        PreferenceUtils.putSelectedCenter(dto(CenterDto.class, new JSONObject()
                .put("id_centro", 1).put("url_centro", "fitnorte").put("unidad_peso", "kg")));
        member("100001");
    }

    @Test
    public void aLoggedSetBecomesARecordAndRaisesTheRm() throws Exception {
        Intent intent = new Intent(MainApplication.getInstance(), ExerciseDetailActivity.class)
                .putExtra("extraExerciseString", 1L);
        ExerciseDetailActivity activity = Robolectric.buildActivity(ExerciseDetailActivity.class, intent).setup().get();
        // getExercise stays null until the detail answer arrives, so the checks wait for it.
        waitUntil(() -> activity.getExercise() != null);
        ExerciseDto loaded = activity.getExercise();
        assertEquals("Press de banca", loaded.getTitle());
        assertEquals(2, loaded.getRecords().size());
        // The RM the server sends for the two seeded records is 53.8.
        assertEquals(53.8f, loaded.getCurrentRM(), 0.01f);

        // An incomplete form is not sent.
        activity.onSendClicked(8, null, new Date(), "kg", "");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog is dismissed so it does not remain the latest dialog while the real send
        // runs.
        ShadowDialog.getLatestDialog().dismiss();

        activity.onSendClicked(8, 45f, new Date(), "kg", "Buena serie");
        // The third record appears only after the server answers and the activity replaces its
        // exercise, so the RM is checked after that wait.
        waitUntil(() -> activity.getExercise().getRecords().size() == 3);
        // Epley: 45 kg x (1 + 8/30) = 57 kg.
        assertEquals(57f, activity.getExercise().getCurrentRM(), 0.01f);
    }
}
