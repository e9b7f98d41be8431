package com.zalribex.stubs.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.ismygym.dto.CenterDto;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.dto.ReservationDto;
import com.zalribex.ismygym.dto.ScheduleActivityDto;
import com.zalribex.ismygym.dto.ScheduleDayDto;
import com.zalribex.ismygym.dto.UsuarioDto;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.PreferenceUtils;
import com.zalribex.zs.dto.ZSRemoteDto;

import com.google.gson.JsonArray;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's own DTOs (RemoteDto over OkHttp) against the backend stand-in: the center's
 * configuration, login, booking a class, listing it in MisReservas and cancelling it.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendServerTest {

    private BackendServer backend;

    /** What one request gave back to its listener. */
    static class Result {
        boolean done;
        int code;
        String info;
        List<Object> data;
        JSONObject json;
    }

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("ismygym.apiUrl", backend.getBaseUrl());
    }

    /** What the stand-in keeps of that collection (what the app sent it). */
    public static JsonArray kept(BackendServer server, String collection) {
        return server.col(collection);
    }

    @After
    public void tearDown() {
        System.clearProperty("ismygym.apiUrl");
        backend.stop();
    }

    /** Starts a request with a listener and runs the main looper until the listener is called. */
    private Result call(Consumer<ZSRemoteDto.RemoteDtoResponseListener> request) throws InterruptedException {
        Result result = new Result();
        request.accept(new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> data, int responseCode, String responseInfo, String endpoint, JSONObject json) {
                result.done = true;
                result.code = responseCode;
                result.info = responseInfo;
                result.data = data;
                result.json = json;
            }

            @Override
            public void remoteDtoServerError(String endpoint, int responseCode, String responseInfo) {
                result.done = true;
                result.code = responseCode;
                result.info = responseInfo;
            }
        });
        for (int i = 0; i < 1000 && !result.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer from the backend stand-in", result.done);
        return result;
    }

    private Result login(String code, String password) throws InterruptedException {
        Map<String, Object> params = new HashMap<>();
        params.put("codigo", code);
        params.put("password", AppUtils.MD5(password));
        return call(l -> new EmptyDto().post("socio/login", params, UsuarioDto.class, l));
    }

    /** Selects center fitnorte as the app does after config/config, so its calls go to /fitnorte/api/. */
    private void selectCenter() throws InterruptedException {
        Result config = call(l -> new EmptyDto().get("config/config", CenterDto.class, l));
        assertEquals(200, config.code);
        CenterDto center = (CenterDto) config.data.get(0);
        assertEquals("fitnorte", center.getCenterUrl());
        PreferenceUtils.putSelectedCenter(center);
    }

    private ReservationDto findReservation(String code) throws InterruptedException {
        Result mine = call(l -> new ReservationDto().get("reserva/MisReservas", ReservationDto.class, l));
        assertEquals(200, mine.code);
        for (Object o : mine.data) {
            if (code.equals(((ReservationDto) o).getReservationCode())) {
                return (ReservationDto) o;
            }
        }
        return null;
    }

    private ScheduleActivityDto session(long scheduleId, String date) throws InterruptedException {
        Result days = call(l -> new ScheduleDayDto().get(String.format("reserva/list?idSala=%d&pagina=%d", 1, 0), ScheduleDayDto.class, l));
        for (Object day : days.data) {
            for (ScheduleActivityDto s : ((ScheduleDayDto) day).getActivities()) {
                if (s.getScheduleActivityId() == scheduleId && (date == null ? s.isAvailable() : date.equals(s.getStringReservationDate()))) {
                    return s;
                }
            }
        }
        return null;
    }

    @Test
    public void bookListAndCancelAClass() throws Exception {
        selectCenter();
        Result login = login("100001", "1234");
        assertEquals(200, login.code);
        MainApplication.getInstance().login((UsuarioDto) login.data.get(0), false);

        ScheduleActivityDto free = session(2, null);
        assertNotNull(free);
        int taken = free.getReservedSpots();

        // the body ReservationActivity sends for a member
        Map<String, Object> params = new HashMap<>();
        params.put("id_horario", free.getScheduleActivityId());
        params.put("fecha_reserva", free.getStringReservationDate());
        params.put("cantidad", 1);
        params.put("es_socio", true);
        params.put("codigo_socio", "100001");
        params.put("forma_pago", "");
        params.put("codigo_promocional", "");
        Result booked = call(l -> new EmptyDto().post("reserva/reservar", params, null, l));
        assertEquals(200, booked.code);
        String code = booked.json.getJSONArray("data").getJSONObject(0).getString("codigos_reservas");

        ReservationDto reservation = findReservation(code);
        assertNotNull("the booking is listed in MisReservas", reservation);
        assertEquals(taken + 1, session(2, free.getStringReservationDate()).getReservedSpots());

        Result again = call(l -> new EmptyDto().post("reserva/reservar", params, null, l));
        assertEquals("the same session can't be booked twice", 400, again.code);

        Result cancelled = call(l -> new EmptyDto().get(String.format("reserva/cancelarReserva&id=%d", reservation.getReservationId()), null, l));
        assertEquals(200, cancelled.code);
        assertEquals(null, findReservation(code));
        assertEquals(taken, session(2, free.getStringReservationDate()).getReservedSpots());
    }

    @Test
    public void loginChecksCodeAndPasswordHash() throws Exception {
        selectCenter();
        Result bad = login("100001", "4321");
        assertEquals(400, bad.code);
        assertFalse(bad.info.isEmpty());

        Result unknown = login("999999", "1234");
        assertEquals(400, unknown.code);

        Result good = login("100001", "1234");
        assertEquals(200, good.code);
        UsuarioDto user = (UsuarioDto) good.data.get(0);
        assertEquals("100001", user.getReservationCode());
        assertEquals(AppUtils.MD5("1234"), user.getPassHash());
    }

    @Test
    public void unsignedDocumentBlocksTheMenuUntilSigned() throws Exception {
        selectCenter();
        Result login = login("100002", "1234");
        MainApplication.getInstance().login((UsuarioDto) login.data.get(0), false);

        Result menu = call(l -> new EmptyDto().get("config/menu", null, l));
        assertEquals(402, menu.code);

        Map<String, Object> signature = new HashMap<>();
        Map<String, Object> file = new HashMap<>();
        file.put("name", "firma.png");
        file.put("base64", "iVBORw0KGgo=");
        signature.put("firma", file);
        Result signed = call(l -> new EmptyDto().post("socio/firmarDocumento?id=3", signature, null, l));
        assertEquals(200, signed.code);

        // next in line: the payment that blocks the app (404, "must pay")
        assertEquals(404, call(l -> new EmptyDto().get("config/menu", null, l)).code);
    }
}
