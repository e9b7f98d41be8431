/*
 * Drives the meeting screen's speaker view under Robolectric. After joining, the test switches the
 * scene from the gallery to the speaker view, has the engine report a talking user, and switches
 * back. Each UI change is posted to the main looper, so the test idles it before every check. The
 * user shown is read from the renderer's record of what the video view draws, then turned into
 * that user's tile name.
 */
package com.belrozo.videobox.conference.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.belrozo.videobox.conference.model.render.GLTextureView;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.ui.view.render.ZmActiveUserVideoView;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.AvatarViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.proguard.VideoRenderUnitHandler;
import us.zoom.videomeetings.R;

/** The speaker view of a meeting joined from the gym app, with the other users the engine has. */
@RunWith(RobolectricTestRunner.class)
public class ActiveSpeakerTest {

    @After
    public void leaveMeeting() {
        // Each test joins a meeting, so each test leaves it afterwards, whether its assertions
        // passed or not.
        ZmFoldableConfActivityTest.leaveMeeting();
    }

    /** In the speaker view the main area shows my video until someone talks, then the user who talks; the gallery shows again when chosen. */
    @Test
    public void theSpeakerViewShowsTheUserWhoTalks() {
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        AvatarViewModel scene = ConfViewModelProvider.getInstance().getViewModel(activity, AvatarViewModel.class.getName());
        scene.setGalleryViewEnabled(false); // the speaker view instead of the gallery, as the scene switch asks
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.galleryViewPager).getVisibility());
        ZmActiveUserVideoView video = activity.findViewById(R.id.videoView);
        assertNotNull(video);
        assertEquals("Socio", shownUser(video));

        // The talking user's id is 3, and the view is expected to move to that user's tile.
        ConfInstManager.getInstance().getDefaultConfInst().getVideoObj().onUserTalking(3); // Carlos Gil talks
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Carlos Gil", shownUser(video));

        scene.showGalleryView();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.galleryViewPager).getVisibility());
    }

    /** The name on the tile the renderer draws for the user the view shows. */
    private static String shownUser(ZmActiveUserVideoView video) {
        // When nothing is recorded for the view, the assertion gives a clear failure instead of a
        // NullPointerException on the next line.
        VideoRenderUnitHandler.Shown shown = VideoRenderUnitHandler.getShown(video.getRenderInfo());
        assertNotNull(shown);
        return GLTextureView.getTileName(shown.confInstType, shown.userId);
    }
}
