/*
 * Tests the phone side of the watch exchange by passing MessageEvents straight to
 * MessengerService.onMessageReceived, then reading back what the phone wrote. ShadowWearable
 * replaces Wearable's three client factories. Every DataClient and MessageClient the code obtains
 * records into the static dataItems and messages lists, and every capability lookup yields the
 * single node watch-1. setUp clears those lists and tearDown ends the RoutineManager session,
 * because both outlive a single test. Each test decodes the last recorded item or message with
 * Gson.
 */
package com.zalribex.ismygym.utils.routines;

import static com.zalribex.ismygym.LaunchApp.dto;
import static com.zalribex.ismygym.LaunchApp.exercise;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemAsset;
import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.MessageOptions;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.ismygym.dto.CenterDto;
import com.zalribex.ismygym.dto.RoutineDto;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.PreferenceUtils;
import com.zalribex.ismygymutils.CompanionPath;
import com.zalribex.ismygymutils.ExerciseState;
import com.zalribex.ismygymutils.StateInfo;
import com.zalribex.ismygymutils.WearablePath;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Phone side of the watch exchange: the watch's messages enter through MessengerService,
 * RoutineManager and the TrainingSession answer, and CompanionMessengerImpl puts the state on the
 * Data Layer or sends a message to the watch node. Only the watch end of the Data Layer is replaced:
 * Wearable hands out clients that keep what the phone puts and sends, and find one reachable watch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class,
        instrumentedPackages = "com.google.android.gms.wearable.Wearable",
        shadows = MessengerServiceTest.ShadowWearable.class)
public class MessengerServiceTest {

    /**
     * Static because the shadow's static factories create a new client on every call. All clients
     * append here in call order, so the last element is always the latest put.
     */
    private static final List<PutDataRequest> dataItems = new ArrayList<>();
    /**
     * Each entry is an array of {node id, path, payload decoded as UTF-8}.
     */
    private static final List<String[]> messages = new ArrayList<>();

    private MessengerService service;

    @Before
    public void setUp() {
        // setupService creates the service before each test, and the lists are cleared only
        // afterwards. Anything put during service creation is therefore not counted.
        service = Robolectric.setupService(MessengerService.class);
        dataItems.clear();
        messages.clear();
    }

    @After
    public void tearDown() {
        // RoutineManager.INSTANCE is a singleton. Ending its session here keeps one test's session
        // from leaking into the next.
        RoutineManager.INSTANCE.finishSession();
    }

    @Test
    public void watchSyncAndPlayReceiveTheSessionState() throws Exception {
        // With health data on and no session yet, the phone answers the first sync with
        // UNSYNCHRONIZED.
        PreferenceUtils.putSelectedCenter(center(true));

        fromWatch(CompanionPath.REQUEST_SYNC);
        assertEquals(ExerciseState.UNSYNCHRONIZED, lastState().getState());

        // Exercises 7 (duration 60) and 8 (duration 0). After a sync the state describes the first
        // one: id 7, number 0 of 2 exercises, and a duration of 60 reported as 60_000 ms.
        RoutineManager.INSTANCE.startSession(routine(), Arrays.asList(
                exercise(7, "Sentadilla", 60), exercise(8, "Plancha", 0)));
        fromWatch(CompanionPath.REQUEST_SYNC);
        StateInfo state = lastState();
        assertEquals(ExerciseState.STOPPED, state.getState());
        assertEquals(7L, state.getExerciseId());
        assertEquals("Sentadilla", state.getExerciseTitle());
        assertEquals(0, state.getExerciseNumber());
        assertEquals(2, state.getTotalExercises());
        assertEquals(60_000L, state.getExerciseDuration());

        // PLAY moves the session, and the state put for the watch, to COUNTDOWN.
        fromWatch(CompanionPath.PLAY_EXERCISE);
        assertEquals(ExerciseState.COUNTDOWN, lastState().getState());
        assertEquals(ExerciseState.COUNTDOWN, RoutineManager.INSTANCE.getSession().getState());
    }

    @Test
    public void centerWithoutHealthDataAnswersUnavailableAndDropsCommands() throws Exception {
        PreferenceUtils.putSelectedCenter(center(false));
        RoutineManager.INSTANCE.startSession(routine(), Arrays.asList(exercise(7, "Sentadilla", 60)));
        // Cleared after startSession, so only what the watch's commands cause is seen. With
        // datos_salud false, PLAY must put nothing and leave the session STOPPED.
        dataItems.clear();

        fromWatch(CompanionPath.PLAY_EXERCISE);
        assertTrue(dataItems.isEmpty());
        assertEquals(ExerciseState.STOPPED, RoutineManager.INSTANCE.getSession().getState());

        // A sync still gets an answer, with the state UNAVAILABLE.
        fromWatch(CompanionPath.REQUEST_SYNC);
        assertEquals(ExerciseState.UNAVAILABLE, lastState().getState());
    }

    @Test
    public void translationsRequestGetsTheWatchTextsWithLanguageAndVersion() {
        fromWatch(CompanionPath.REQUEST_TRANSLATIONS);

        // The last put goes to the TRANSLATIONS path. Its data is a JSON map from text keys to
        // texts, with idioma and version_traducciones carrying the language and translations
        // versions.
        PutDataRequest item = dataItems.get(dataItems.size() - 1);
        assertEquals(WearablePath.TRANSLATIONS.getKey(), item.getUri().getPath());
        Map<String, String> texts = new Gson().fromJson(new String(item.getData(), StandardCharsets.UTF_8),
                new TypeToken<Map<String, String>>() {}.getType());
        assertEquals(PreferenceUtils.getLanguageVersion(), texts.get("idioma"));
        assertEquals(PreferenceUtils.getTranslationsVersion(), texts.get("version_traducciones"));
        assertEquals(AppUtils.getString("aceptar"), texts.get("aceptar"));
    }

    @Test
    public void stopFromWatchPausesAChronometerAndAsksToSendItsInterval() throws Exception {
        PreferenceUtils.putSelectedCenter(center(true));
        TrainingSession session = RoutineManager.INSTANCE.startSession(routine(), Arrays.asList(exercise(8, "Plancha", 0)));
        fromWatch(CompanionPath.PLAY_EXERCISE);
        // The screen starts the chronometer when its countdown ends.
        session.setState(ExerciseState.RUNNING_CHRONOMETER);

        // STOP while the chronometer runs must pause the session, put a PAUSED state, and send
        // ASK_USER_SEND_DATA to the node found through the capability client.
        fromWatch(CompanionPath.STOP_EXERCISE);

        assertEquals(ExerciseState.PAUSED, session.getState());
        assertEquals(ExerciseState.PAUSED, lastState().getState());
        String[] message = messages.get(messages.size() - 1);
        assertEquals("watch-1", message[0]);
        assertEquals(WearablePath.ASK_USER_SEND_DATA.getKey(), message[1]);
        // The payload is Gson JSON of a Kotlin Pair: a Boolean, expected false, and a list of Long
        // pairs. Exactly one pair is expected, with its first value not greater than its second.
        Pair<Boolean, List<Pair<Long, Long>>> request = new Gson().fromJson(message[2],
                new TypeToken<Pair<Boolean, List<Pair<Long, Long>>>>() {}.getType());
        assertFalse(request.getFirst());
        assertEquals(1, request.getSecond().size());
        assertTrue(request.getSecond().get(0).getFirst() <= request.getSecond().get(0).getSecond());
    }

    private void fromWatch(CompanionPath path) {
        // Every command carries the same one-byte payload {1}, so only the path tells the commands
        // apart here.
        service.onMessageReceived(new WatchMessage(path.getKey(), new byte[]{1}));
        // Idling the main looper runs the work the service posted there, so the puts and sends are
        // recorded before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private StateInfo lastState() {
        // Fails unless the latest put went to the STATE path, then decodes its UTF-8 JSON into
        // StateInfo. When nothing was put, get(-1) throws IndexOutOfBoundsException.
        PutDataRequest item = dataItems.get(dataItems.size() - 1);
        assertEquals(WearablePath.STATE.getKey(), item.getUri().getPath());
        return new Gson().fromJson(new String(item.getData(), StandardCharsets.UTF_8), StateInfo.class);
    }

    private static CenterDto center(boolean healthData) throws Exception {
        // Only datos_salud is set in the JSON handed to dto, and the tests switch on it.
        return dto(CenterDto.class, new JSONObject().put("datos_salud", healthData));
    }

    private static RoutineDto routine() throws Exception {
        // Routine id 3 named Fuerza; none of the assertions read these values back.
        return dto(RoutineDto.class, new JSONObject().put("id_rutina", 3).put("nombre", "Fuerza"));
    }

    /** A message as the watch sends it: a CompanionPath key and its payload. */
    private static class WatchMessage implements MessageEvent {
        private final String path;
        private final byte[] data;

        WatchMessage(String path, byte[] data) {
            this.path = path;
            this.data = data;
        }

        /**
         * The request id and the source node are fixed, so only path and data differ between
         * messages.
         */
        @Override public int getRequestId() { return 1; }
        @Override public String getPath() { return path; }
        @Override public byte[] getData() { return data; }
        /**
         * The sender is "watch", but the stop test expects its reply to go to "watch-1". Replies
         * are therefore addressed to the node from the capability lookup, not to the message's
         * source.
         */
        @Override public String getSourceNodeId() { return "watch"; }
    }

    /**
     * Takes the place of Wearable's static factories because the config names this shadow and
     * instruments Wearable. Each call returns a new client, and all of them write to the same
     * static lists.
     */
    @Implements(Wearable.class)
    public static class ShadowWearable {
        @Implementation
        protected static DataClient getDataClient(Context context) {
            return new WatchDataClient(context);
        }

        @Implementation
        protected static MessageClient getMessageClient(Context context) {
            return new WatchMessageClient(context);
        }

        @Implementation
        protected static CapabilityClient getCapabilityClient(Context context) {
            return new WatchCapabilityClient(context);
        }
    }

    /** The watch as a node of the Data Layer. */
    private static class WatchNode implements Node, CapabilityInfo {
        /**
         * One object serves as both the node and the capability answer. getNodes returns the
         * object itself, so the capability has exactly one nearby node, watch-1.
         */
        @Override public String getId() { return "watch-1"; }
        @Override public String getDisplayName() { return "Watch"; }
        @Override public boolean isNearby() { return true; }
        @Override public String getName() { return "ismygym_watch_app"; }
        @Override public Set<Node> getNodes() { return Collections.singleton(this); }
    }

    /** Messages the phone sends to a node: node id, path and payload text. */
    private static class WatchMessageClient extends MessageClient {
        WatchMessageClient(Context context) {
            // Only the three-argument sendMessage records anything. The other overrides throw
            // UnsupportedOperationException, so code that calls them makes the test fail.
            super(context, GoogleApi.Settings.DEFAULT_SETTINGS);
        }

        @Override
        public Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
            // Stores the payload as UTF-8 text. The task's result is the new number of recorded
            // messages, for example 1 after the first send.
            messages.add(new String[]{nodeId, path, new String(data, StandardCharsets.UTF_8)});
            return Tasks.forResult(messages.size());
        }

        @Override public Task<Integer> sendMessage(String nodeId, String path, byte[] data, MessageOptions options) { throw new UnsupportedOperationException(); }
        @Override public Task<Void> addListener(OnMessageReceivedListener listener) { throw new UnsupportedOperationException(); }
        @Override public Task<Void> addListener(OnMessageReceivedListener listener, Uri uri, int filter) { throw new UnsupportedOperationException(); }
        @Override public Task<Boolean> removeListener(OnMessageReceivedListener listener) { throw new UnsupportedOperationException(); }
    }

    /** One watch running the watch app is always reachable. */
    private static class WatchCapabilityClient extends CapabilityClient {
        WatchCapabilityClient(Context context) {
            super(context, GoogleApi.Settings.DEFAULT_SETTINGS);
        }

        @Override
        public Task<CapabilityInfo> getCapability(String capability, int filter) {
            // Every capability name and filter gets the same one-node answer.
            return Tasks.forResult(new WatchNode());
        }

        @Override public Task<Map<String, CapabilityInfo>> getAllCapabilities(int filter) { throw new UnsupportedOperationException(); }
        @Override public Task<Void> addLocalCapability(String capability) { throw new UnsupportedOperationException(); }
        @Override public Task<Void> removeLocalCapability(String capability) { throw new UnsupportedOperationException(); }
        @Override public Task<Void> addListener(OnCapabilityChangedListener listener, String capability) { throw new UnsupportedOperationException(); }
        @Override public Task<Boolean> removeListener(OnCapabilityChangedListener listener, String capability) { throw new UnsupportedOperationException(); }
        @Override public Task<Void> addListener(OnCapabilityChangedListener listener, Uri uri, int filter) { throw new UnsupportedOperationException(); }
        @Override public Task<Boolean> removeListener(OnCapabilityChangedListener listener) { throw new UnsupportedOperationException(); }
    }

    /** The watch end of the Data Layer: keeps what the phone puts. */
    private static class WatchDataClient extends DataClient {
        WatchDataClient(Context context) {
            super(context, GoogleApi.Settings.DEFAULT_SETTINGS);
        }

        @Override
        public Task<DataItem> putDataItem(PutDataRequest request) {
            // Records the request itself and completes at once with a null DataItem. Tests read
            // the request's URI path and data.
            dataItems.add(request);
            return Tasks.forResult(null);
        }

        @Override public Task<DataItem> getDataItem(Uri uri) { throw new UnsupportedOperationException(); }
        @Override public Task<DataItemBuffer> getDataItems() { throw new UnsupportedOperationException(); }
        @Override public Task<DataItemBuffer> getDataItems(Uri uri) { throw new UnsupportedOperationException(); }
        @Override public Task<DataItemBuffer> getDataItems(Uri uri, int filter) { throw new UnsupportedOperationException(); }
        @Override public Task<Integer> deleteDataItems(Uri uri) { throw new UnsupportedOperationException(); }
        @Override public Task<Integer> deleteDataItems(Uri uri, int filter) { throw new UnsupportedOperationException(); }
        @Override public Task<GetFdForAssetResponse> getFdForAsset(Asset asset) { throw new UnsupportedOperationException(); }
        @Override public Task<GetFdForAssetResponse> getFdForAsset(DataItemAsset asset) { throw new UnsupportedOperationException(); }
        @Override public Task<Void> addListener(OnDataChangedListener listener) { throw new UnsupportedOperationException(); }
        @Override public Task<Void> addListener(OnDataChangedListener listener, Uri uri, int filter) { throw new UnsupportedOperationException(); }
        @Override public Task<Boolean> removeListener(OnDataChangedListener listener) { throw new UnsupportedOperationException(); }
    }
}
