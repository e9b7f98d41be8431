package com.belrozo.videobox.conference.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveVideoView;
import com.belrozo.videobox.confapp.meeting.immersive.model.CustomDataModel;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;
import com.belrozo.videobox.conference.model.render.GLTextureView;
import com.belrozo.videobox.conference.module.ImmersiveStatusMgr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.proguard.DownloadStatusInfo;
import us.zoom.proguard.VideoRenderUnitHandler;
import us.zoom.videomeetings.R;

/** The host's immersive view in a meeting joined from the gym app, with the other users the engine has. */
@RunWith(RobolectricTestRunner.class)
public class ImmersiveViewTest {

    private static ZmDefaultConfInst engine() {
        return (ZmDefaultConfInst) ZmDefaultConfInst.getBaseDefaultConfInst();
    }

    @After
    public void leaveMeeting() {
        engine().setImmerseMode(null);
        ZmFoldableConfActivityTest.leaveMeeting();
    }

    /**
     * The host turns the immersive view on with the classroom layout: once its package is fetched, the main area shows
     * the immersive pager instead of the gallery, its seats showing the meeting's users in gallery order; turned off,
     * the pager goes.
     */
    @Test
    public void theHostsImmersiveViewShowsTheUsersInItsSeats() {
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        engine().setImmerseMode("classroom");
        shadowOf(Looper.getMainLooper()).idle();
        View pager = activity.findViewById(R.id.videoViewPager);
        assertTrue(pager.isShown());
        assertEquals(View.GONE, activity.findViewById(R.id.galleryViewPager).getVisibility());
        ZmImmersiveVideoView video = pager.findViewById(R.id.videoView);
        List<String> seated = new ArrayList<>();
        for (CustomDataModel.Iterator seats = video.getCustomCanvas().iterator(); seats.hasNext(); ) {
            CustomDataModel seat = seats.next();
            if (seat.getRenderUnit() != null) {
                VideoRenderUnitHandler.Shown shown = VideoRenderUnitHandler.getShown(seat.getRenderUnit().getRenderInfo());
                seated.add(GLTextureView.getTileName(shown.confInstType, shown.userId));
            }
        }
        assertEquals(Arrays.asList("Socio", "Marta Ruiz", "Carlos Gil", "Elena Sanz"), seated);

        engine().setImmerseMode(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, pager.getVisibility());
    }

    /** While the host's layout package downloads, the bar under the top bar follows the progress the engine reports. */
    @Test
    public void theDownloadBarFollowsTheLayoutsDownloadProgress() {
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        engine().setImmerseMode("classroom");
        ImmersiveStatusMgr.getInstance().onDownloadStatusChanged(engine().getConfinstType(), new DownloadStatusInfo("classroom", 3, 50));
        ViewGroup bar = (ViewGroup) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(50, ((ProgressBar) bar.getChildAt(1)).getProgress());
    }
}
