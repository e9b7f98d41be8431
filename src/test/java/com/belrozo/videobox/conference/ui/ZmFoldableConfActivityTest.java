/*
 * Robolectric tests of the meeting screen, reached in two ways. One way runs the gym app against a
 * stubbed backend and taps the class in its reservations list. The other calls the SDK facade's
 * join directly and builds the activity from the intent that join records.
 * joinTheOnlineClassFromTheGymApp runs the shared screen and toolbar checks around a per-test
 * Consumer, so each test adds only its layout checks. joinAndOpenMeetingScreen keeps its
 * controller in the static meeting field, which leaveMeeting uses after every test to leave and
 * tear the screen down. The gym-app path cleans up in its own finally instead.
 */
package com.belrozo.videobox.conference.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.LeaveLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ConfStateViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.view.tips.TipHelper;
import com.zalribex.ismygym.BookingTest;
import com.zalribex.ismygym.LaunchApp;
import com.zalribex.ismygym.activities.MyReservationsActivity;
import com.zalribex.stubs.backend.BackendServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import us.zoom.libtools.lifecycle.MutableLiveData2;
import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKInitParams;
import us.zoom.sdk.ZoomSDKInitializeListener;
import us.zoom.videomeetings.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp") // tall enough for the reservations list to lay out its rows
public class ZmFoldableConfActivityTest {

    /**
     * Joining the online class of my reservations from the gym app goes through the SDK facade to
     * the meeting screen, which shows the meeting (no state panel) as the join's options ask: the title
     * bar and the bottom toolbar, no share button, a participants button that opens the participant list
     * and a more button that opens the more sheet. The video area fills the screen below the title, its gallery
     * page all of it; the shared camera's button and the switch to a share show only on their events.
     */
    @Test
    public void joiningAnOnlineClassFromTheGymAppOpensTheMeetingScreen() throws Exception {
        // The video area starts exactly at the title bar's bottom and ends at the content view's
        // bottom. The gallery pager is as tall as the video area. No camera or share event is
        // fired here, so both of those buttons must stay GONE.
        joinTheOnlineClassFromTheGymApp(activity -> {
            View video = activity.findViewById(R.id.start_layout);
            assertEquals(activity.findViewById(R.id.panelTitleBar).getBottom(), video.getTop());
            assertEquals(activity.findViewById(android.R.id.content).getHeight(), video.getBottom());
            assertEquals(video.getHeight(), activity.findViewById(R.id.galleryViewPager).getHeight());
            assertEquals(View.GONE, activity.findViewById(R.id.btnShareCamera).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.btnSwitchToShare).getVisibility());
        });
    }

    /**
     * On a tablet the meeting screen has the tablet's layout and control bar with the same title and toolbar;
     * the gallery fills the area below the title, and the bar's switch goes from the gallery to the speaker view.
     */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void onATabletTheOnlineClassShowsTheSameToolbarAndTheGalleryFillsTheArea() throws Exception {
        joinTheOnlineClassFromTheGymApp(activity -> {
            View video = activity.findViewById(R.id.start_layout);
            assertEquals(activity.findViewById(R.id.panelTitleBar).getBottom(), video.getTop());
            assertEquals(video.getHeight(), activity.findViewById(R.id.galleryViewPager).getHeight());
            assertEquals(View.GONE, activity.findViewById(R.id.btnSwitchToShare).getVisibility());
            // performClick returns true only when a click listener ran, so this also proves the
            // scene switch is wired before the gallery is checked as hidden.
            assertTrue(activity.findViewById(R.id.btnSwitchScence).performClick());
            assertEquals(View.GONE, activity.findViewById(R.id.galleryViewPager).getVisibility());
        });
    }

    /** Joins the online class from the gym app's reservations; checks the meeting screen, the extra checks, then its toolbar. */
    private static void joinTheOnlineClassFromTheGymApp(Consumer<ZmFoldableConfActivity> checks) throws Exception {
        // the online class (Pilates online, room 3 on the meeting SDK) is on now, every day; its room offers the more button
        BackendServer server = LaunchApp.startBackend(seed -> {
            BookingTest.aroundNow(seed);
            LaunchApp.record(seed, "salas", "id_sala", "3").addProperty("activar_boton_mas_opciones", true);
        });
        // The returned run tracks the current activity; on, findText, tapText and start all work
        // through it.
        LaunchApp.Run run = LaunchApp.launch("100001:1234");
        try {
            // runUntil keeps the app running until the condition holds or its time limit passes,
            // and reports which happened. The app's start gets the longest limit.
            assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "MainActivity"), 40000));
            // The reservations screen is opened directly by intent, with its title as an extra,
            // instead of by navigating from the main screen.
            Intent reservations = new Intent(RuntimeEnvironment.getApplication(), MyReservationsActivity.class);
            reservations.putExtra("extraScreenTitle", "Mis reservas");
            LaunchApp.start(run, reservations);
            // Waiting for the class's text as well as the screen makes sure the list has loaded
            // from the backend, so the tap below has a row to hit.
            assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "MyReservationsActivity")
                    && LaunchApp.findText(run.current.getWindow().getDecorView(), "Pilates online") != null, 15000));

            // The tap on the reservation is what starts the join. The next wait covers the SDK's
            // connection and the meeting screen's start.
            assertTrue(LaunchApp.tapText(run, "Pilates online"));
            assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "ZmFoldableConfActivity"), 15000));

            ZmFoldableConfActivity activity = (ZmFoldableConfActivity) run.current;
            // The screen is checked only once the conference status reports connected, so the
            // assertions below see a live meeting.
            assertTrue(ConfInstManager.getInstance().getConfStatusObj().isConfConnected());
            // the meeting the engine's data holds for the class, with its other users
            assertEquals(4, ConfInstManager.getInstance().getDefaultConfInst().getUserList().getUserCount());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.start_layout).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.end_layout).getVisibility());
            // The prepare panel is not in the view tree at all, and the state view model reports
            // CONF_VIEW. Together these show the screen went straight to the meeting.
            assertNull(activity.findViewById(R.id.confStatePreparePanel));
            ConfStateViewModel state = ConfViewModelProvider.getInstance().getModel(activity, ConfStateViewModel.class.getName());
            assertEquals(ZmConfViewMode.CONF_VIEW, state.getViewMode());

            // The caller's checks run before the toolbar clicks below, because the participants
            // click moves the app off the meeting screen to PListActivity.
            checks.accept(activity);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.panelTitleBar).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomControlPanel).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.btnShare).getVisibility());
            assertTrue(activity.findViewById(R.id.btnMore).performClick());
            // The more sheet is a fragment, so it is found by its tag on the support fragment
            // manager.
            assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("MoreActionSheet"));
            assertTrue(activity.findViewById(R.id.btnParticipants).performClick());
            assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "PListActivity"), 5000));
        } finally {
            // the meeting screen ends, so the next screen's leave panel is the active one
            ConfInstManager.getInstance().getCurrentConfInst().leaveConf();
            // Closing the run and stopping the backend come after leaving. They sit in finally so
            // they run even when an assertion fails, and the next test starts with no meeting and
            // no server.
            LaunchApp.close(run);
            server.stop();
        }
    }

    /** Back asks to leave; the leave panel's "leave meeting" leaves the meeting and closes the screen. */
    @Test
    public void backAsksToLeaveAndLeavingClosesTheMeetingScreen() {
        ZmFoldableConfActivity activity = joinAndOpenMeetingScreen();
        // The leave live data is observed forever, without a lifecycle owner, so every value
        // posted is recorded. This lets the test tell that the first back posted nothing and the
        // second exactly one TRUE.
        ConfViewModel leave = ConfViewModelProvider.getInstance().getModel(activity, ConfViewModel.class.getName());
        MutableLiveData2<Boolean> leaveRequest = leave.getLeaveLiveData(LeaveLiveDataType.FOREVER_LEAVE_WITH_NORMAL);
        List<Boolean> requests = new ArrayList<>();
        leaveRequest.observeForever(requests::add);

        // leaveNormalContainer is the leave panel, hidden until a leave is requested.
        View panel = activity.findViewById(R.id.leaveNormalContainer);
        assertEquals(View.GONE, panel.getVisibility());
        // The meeting opens with the interpreter's tip: back first closes it.
        assertFalse(TipHelper.canShowTip(activity.getSupportFragmentManager()));
        activity.onBackPressed();
        // The looper is idled so the tip's dismissal completes before canShowTip is asked again.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(requests.isEmpty());
        assertTrue(TipHelper.canShowTip(activity.getSupportFragmentManager()));
        // The second back is checked without idling: the request value and the panel's visibility
        // are expected to change at once.
        activity.onBackPressed();
        assertEquals(Collections.singletonList(Boolean.TRUE), requests);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertFalse(activity.isFinishing());

        // One click on leave meeting both finishes the activity and disconnects the conference.
        assertTrue(panel.findViewById(R.id.btnLeaveMeeting).performClick());
        assertTrue(activity.isFinishing());
        assertFalse(ConfInstManager.getInstance().getConfStatusObj().isConfConnected());
    }

    /**
     * Runs after every test. Only tests that went through joinAndOpenMeetingScreen leave a
     * controller in meeting, so for the gym-app tests this does nothing.
     */
    @After
    public void tearDown() {
        leaveMeeting();
    }

    static ZmFoldableConfActivity joinAndOpenMeetingScreen() {
        // The default meeting number and password used by the tests here.
        return joinAndOpenMeetingScreen("85012345678", "gym123");
    }

    static ZmFoldableConfActivity joinAndOpenMeetingScreen(String meetingNo, String password) {
        // The SDK is initialized with a token and a domain. Both listener callbacks are empty, so
        // success is checked only through the join call's return value below.
        ZoomSDKInitParams params = new ZoomSDKInitParams();
        params.jwtToken = "token";
        params.domain = "example.com";
        ZoomSDK sdk = ZoomSDK.getInstance();
        sdk.initialize(RuntimeEnvironment.getApplication(), new ZoomSDKInitializeListener() {
            @Override
            public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
            }

            @Override
            public void onZoomAuthIdentityExpired() {
            }
        }, params);
        // Idling the main looper lets the initialization's posted work finish before the meeting
        // service is used.
        shadowOf(Looper.getMainLooper()).idle();
        JoinMeetingParams join = new JoinMeetingParams();
        join.meetingNo = meetingNo;
        join.password = password;
        join.displayName = "Socio";
        // The join must return 0. It does not show the screen itself; it records a started
        // activity intent, which the shadow application hands back next.
        assertEquals(0, sdk.getMeetingService().joinMeetingWithParams(RuntimeEnvironment.getApplication(), join, new JoinMeetingOptions()));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        // setup takes the activity through create, start and resume. The controller is kept in
        // meeting for leaveMeeting, and the idle lets posted UI work run before the screen is
        // returned.
        meeting = Robolectric.buildActivity(ZmFoldableConfActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return meeting.get();
    }

    /**
     * Static because the static join and leave helpers share it. It is null whenever no meeting
     * screen opened by joinAndOpenMeetingScreen is open.
     */
    private static ActivityController<ZmFoldableConfActivity> meeting;

    /** Leaves the meeting that joinAndOpenMeetingScreen joined and closes its screen. */
    static void leaveMeeting() {
        // The null check lets this run after every test, including those that never opened the
        // screen. The conference is left before the activity is paused, stopped and destroyed, and
        // the field is cleared so a second call does nothing.
        if (meeting != null) {
            ConfInstManager.getInstance().getCurrentConfInst().leaveConf();
            meeting.pause().stop().destroy();
            meeting = null;
        }
    }
}
