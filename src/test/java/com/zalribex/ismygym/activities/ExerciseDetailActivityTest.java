package com.zalribex.ismygym.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.ismygym.dto.CenterDto;
import com.zalribex.ismygym.dto.ExerciseDto;
import com.zalribex.ismygym.dto.UsuarioDto;
import com.zalribex.ismygym.utils.PreferenceUtils;
import com.zalribex.stubs.backend.BackendServer;
import com.zalribex.zs.dto.ZSRemoteDto;

import java.util.Date;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Exercise detail and its records (jobs G34, G35) against the backend stand-in: a member logs a
 * set and the screen shows the exercise the server returns, with the record and the new RM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ExerciseDetailActivityTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("ismygym.apiUrl", backend.getBaseUrl());
        PreferenceUtils.putSelectedCenter(ZSRemoteDto.optRemoteDto(new JSONObject().put("c", new JSONObject()
                .put("id_centro", 1).put("url_centro", "fitnorte").put("unidad_peso", "kg")), "c", CenterDto.class));
        UsuarioDto user = new UsuarioDto();
        user.parseJson(new JSONObject().put("codigo_reserva", "100001"));
        MainApplication.getInstance().login(user, false);
    }

    @After
    public void tearDown() {
        backend.stop();
        System.clearProperty("ismygym.apiUrl");
    }

    @Test
    public void aLoggedSetBecomesARecordAndRaisesTheRm() throws Exception {
        Intent intent = new Intent(MainApplication.getInstance(), ExerciseDetailActivity.class)
                .putExtra("extraExerciseString", 1L);
        ExerciseDetailActivity activity = Robolectric.buildActivity(ExerciseDetailActivity.class, intent).setup().get();
        waitUntil(() -> activity.getExercise() != null);
        ExerciseDto loaded = activity.getExercise();
        assertEquals("Press de banca", loaded.getTitle());
        assertEquals(2, loaded.getRecords().size());
        assertEquals(53.8f, loaded.getCurrentRM(), 0.01f);

        // An incomplete form is not sent.
        activity.onSendClicked(8, null, new Date(), "kg", "");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        activity.onSendClicked(8, 45f, new Date(), "kg", "Buena serie");
        waitUntil(() -> activity.getExercise().getRecords().size() == 3);
        // Epley: 45 kg x (1 + 8/30) = 57 kg.
        assertEquals(57f, activity.getExercise().getCurrentRM(), 0.01f);
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
