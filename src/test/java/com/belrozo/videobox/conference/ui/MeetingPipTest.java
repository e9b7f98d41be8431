package com.belrozo.videobox.conference.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import com.belrozo.videobox.PListActivity;
import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.helper.ConfPipHelper;
import com.belrozo.videobox.conference.module.ConfUIStatusMgr;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.videomeetings.R;

/** Picture-in-picture of a meeting joined from the gym app. */
@RunWith(RobolectricTestRunner.class)
public class MeetingPipTest {

    @After
    public void leaveMeeting() {
        ZmFoldableConfActivityTest.leaveMeeting();
    }

    /**
     * Leaving the meeting screen (home) opens the meeting in picture-in-picture: the PiP window shows the meeting's
     * content and the meeting screen goes back; leaving PiP brings the meeting screen back and closes the PiP window.
     */
    @Test
    public void pictureInPictureSwitchesToItsLayoutAndBack() {
        ZmFoldableConfActivity meetingScreen = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        // the device has picture-in-picture
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        InstrumentationRegistry.getInstrumentation().callActivityOnUserLeaving(meetingScreen);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ZmConfPipActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<ZmConfPipActivity> pip = Robolectric.buildActivity(ZmConfPipActivity.class, started).setup();
        ZmConfPipActivity pipScreen = pip.get();
        assertTrue(pipScreen.isInPictureInPictureMode());
        // the system tells the screen it is in picture-in-picture now
        pipScreen.onPictureInPictureModeChanged(true, new Configuration());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ConfUIStatusMgr.getInstance().isInPipMode());
        assertTrue(shadowOf(meetingScreen).isTaskMovedToBack());
        View content = pipScreen.findViewById(R.id.videoView);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertTrue(content.findViewById(R.id.galleryView) != null);

        // the user expands the window: the meeting screen comes back with its own layout, the PiP screen closes
        pipScreen.onPictureInPictureModeChanged(false, new Configuration());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ConfUIStatusMgr.getInstance().isInPipMode());
        assertTrue(ConfPipHelper.isExitingPip());
        assertTrue(pipScreen.isFinishing());
        assertEquals(View.VISIBLE, meetingScreen.findViewById(R.id.start_layout).getVisibility());
        pip.pause().stop().destroy();
    }

    /** With picture-in-picture turned off in the user's settings, leaving the meeting screen opens no PiP screen. */
    @Test
    public void pictureInPictureTurnedOffOpensNoPipScreen() {
        ZmFoldableConfActivity meetingScreen = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        PreferenceUtil.saveBooleanValue("pip_enabled", false);
        InstrumentationRegistry.getInstrumentation().callActivityOnUserLeaving(meetingScreen);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(ConfUIStatusMgr.getInstance().isInPipMode());
    }

    /** Leaving the meeting screen for one of the app's own screens, the participant list, opens no PiP screen over it. */
    @Test
    public void openingTheParticipantListOpensNoPipScreen() {
        ZmFoldableConfActivity meetingScreen = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        ConfActivityHelper.showParticipants(meetingScreen, 0);
        // the system tells the meeting screen that the user leaves it for the list
        InstrumentationRegistry.getInstrumentation().callActivityOnUserLeaving(meetingScreen);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PListActivity.class.getName(), started.getComponent().getClassName());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Taken off its window, the PiP window's content stops following the meeting's view mode. */
    @Test
    public void thePipContentTakenOffItsWindowStopsFollowingTheViewMode() {
        ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        ZmConfPipActivity pipScreen = Robolectric.buildActivity(ZmConfPipActivity.class).setup().get();
        View content = pipScreen.findViewById(R.id.pipContentLayout);
        ((ViewGroup) content.getParent()).removeView(content);
        assertFalse(ConfViewModelProvider.getInstance().getConfViewModel(pipScreen).getLiveDataMgr()
                .getConfLiveData(ZmConfLiveDataType.SWITCH_CONF_VIEW_MODE).hasObservers());
    }
}
