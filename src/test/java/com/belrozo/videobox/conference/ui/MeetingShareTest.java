package com.belrozo.videobox.conference.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;

import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.meeting.scene.share.ZmUserShareView;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.model.render.GLTextureView;
import com.belrozo.videobox.conference.module.ShareStatusMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.module.confinst.ShareUiEventMgr;
import com.belrozo.videobox.conference.ui.dialog.SaveAnnotationsDialog;
import com.belrozo.videobox.conference.ui.view.share.ZmNewShareView;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.AvatarViewModel;
import com.belrozo.videobox.conference.viewmodel.model.proxy.renderview.UserShareViewProxy;
import com.belrozo.videobox.utils.meeting.MeetingFeatureUtil;
import com.belrozo.videobox.view.video.VideoRenderer;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.zoom.libtools.lifecycle.MutableLiveData2;
import us.zoom.proguard.ShareActiveUserInfo;
import us.zoom.proguard.VideoRenderUnitHandler;
import us.zoom.videomeetings.R;

/** Shares in a meeting joined from the gym app, with the other users the engine has, shown in the main scene. */
@RunWith(RobolectricTestRunner.class)
public class MeetingShareTest {
    private ShareSessionMgr engine;

    @After
    public void leaveMeeting() {
        if (engine != null) {
            for (long userId : engine.getShareSources()) {
                engine.onUserStoppedShare(userId);
            }
        }
        ShareUiEventMgr.resetInstance();
        MeetingFeatureUtil.setShareActiveUser(1, 0, false);
        ShareStatusMgr.getInstance().setShareStatus(1, 0);
        ZmFoldableConfActivityTest.leaveMeeting();
    }

    /** Another user's share switches the main scene to the share and shows it; a second share shows that one. */
    @Test
    public void aShareAnotherUserStartsShowsInTheShareViewAndASecondShareShowsThatOne() {
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        engine = ConfInstManager.getInstance().getDefaultConfInst().getShareObj();

        engine.onUserStartedShare(2); // Marta Ruiz shares her screen
        shadowOf(Looper.getMainLooper()).idle();
        ZmUserShareView shareView = activity.findViewById(R.id.shareVideoView);
        assertNotNull(shareView);
        AvatarViewModel scene = ConfViewModelProvider.getInstance().getViewModel(activity, AvatarViewModel.class.getName());
        assertTrue(scene.getSceneState().isInCameraShareScene());
        assertEquals("Marta Ruiz", sharer(shareView));

        engine.onUserStartedShare(3); // then Carlos Gil shares his
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Carlos Gil", sharer(shareView));
    }

    /** Saving the annotations of the shared screen from the save prompt writes the screen to the album. */
    @Test
    public void savingAnnotationsOnASharedScreenWritesAnImageFile() {
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        engine = ConfInstManager.getInstance().getDefaultConfInst().getShareObj();
        engine.onUserStartedShare(2);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        SaveAnnotationsDialog.showDialog(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment prompt = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SaveAnnotationsDialog.class.getName());
        assertNotNull(prompt);
        Dialog dialog = prompt.getDialog();
        ((us.zoom.uicommon.dialog.ZoomAlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Whiteboard");
        File[] images = album.listFiles((dir, name) -> name.endsWith(".png"));
        assertNotNull(images);
        assertEquals(1, images.length);
        assertTrue(images[0].length() > 0);
        SaveAnnotationsDialog.sendDismissAndReset();
    }

    /** The name on the tile the renderer draws for the share the view shows. */
    private static String sharer(ZmUserShareView shareView) {
        VideoRenderUnitHandler.Shown shown = VideoRenderUnitHandler.getShown(shareView.getRenderInfo());
        assertNotNull(shown);
        assertEquals(VideoRenderUnitHandler.STREAM_SHARE, shown.stream);
        return GLTextureView.getTileName(shown.confInstType, shown.userId);
    }
}
