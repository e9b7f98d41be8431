/*
 * Answers meeting-screen questions from ConfInstManager's current and default conference
 * instances: which camera and facing my video uses, how many users the gallery or speaker view
 * shows, and whether a view mode is offered. It also pushes refreshes to the gallery cache, to the
 * UI command dispatcher and to the ConfActivity in front. Camera ids are Camera API indexes held
 * as strings and limited by both the engine's and the system's camera counts. Nothing is kept
 * between calls.
 */
package com.belrozo.videobox.utils.meeting;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;

import android.hardware.Camera;

import com.belrozo.nydus.camera.ZMCameraCharacteristic;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmGalleryDataCache;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.state.ConfStateMgr;
import us.zoom.proguard.UICommand;
import us.zoom.proguard.UICommandInfo;
import us.zoom.uicommon.activity.ZMActivity;

/**
 * Meeting screen questions answered from the conference instances: cameras, gallery pages, immersive and
 * identity panels.
 */
public class MeetingUtils {
    /** Users on one gallery page (2 x 2 on a phone). */
    private static final int GALLERY_PAGE_SIZE = 4;
    /** Gallery view modes: 1 and 2 the gallery pages, 3 the speaker view. */
    private static final int GALLERY_MODE_SPEAKER = 3;

    private MeetingUtils() {
    }

    public static int getCameraCount() {
        return ConfInstManager.getInstance().getCurrentConfInst().getVideoObj().getNumberOfCameras();
    }

    /**
     * The facing of the camera my video uses; before one is chosen, of the camera that would be used, the front
     * one when asked for and there is one.
     */
    public static int getCameraFacing(boolean preferFront) {
        // The engine's default device wins; getCameraId picks a camera only when there is none.
        String id = ConfInstManager.getInstance().getCurrentConfInst().getVideoObj().getDefaultDevice();
        if (id == null) {
            id = getCameraId(preferFront);
        }
        if (id == null) {
            // With no camera at all, the facing asked for is returned.
            return preferFront ? ZMCameraCharacteristic.FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The id is parsed as a Camera API index before its facing is read.
        Camera.getCameraInfo(Integer.parseInt(id), info);
        return info.facing;
    }

    public static int getCurrentFacing() {
        // Prefers the front camera when no device is set.
        return getCameraFacing(true);
    }

    /** The id of the first camera facing the asked way, else of the first camera; null without cameras. */
    public static String getCameraId(boolean front) {
        // Scans only the indexes that both the engine and the system report; for example, engine 2
        // and system 3 scan indexes 0 and 1.
        int count = Math.min(getCameraCount(), Camera.getNumberOfCameras());
        int wanted = front ? ZMCameraCharacteristic.FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                return String.valueOf(i);
            }
        }
        // When no camera faces the asked way, index 0 is used; with no cameras the result is null.
        return count > 0 ? "0" : null;
    }

    public static int getGalleryPageSize() {
        return GALLERY_PAGE_SIZE;
    }

    /** Users shown in the gallery: everyone in the meeting but those in silent mode (waiting room). */
    public static int getGalleryPageContentCount(int galleryViewMode) {
        IConfInst confInst = ConfInstManager.getInstance().getCurrentConfInst();
        CmmUserList users = confInst.getUserList();
        int count = 0;
        for (int i = 0; i < users.getUserCount(); i++) {
            CmmUser user = users.getUserAt(i);
            // Null entries and users in silent mode are not counted.
            if (user != null && !user.inSilentMode()) {
                count++;
            }
        }
        // Speaker view counts at most one. For example, 5 users give 1 in mode 3 and 5 in the
        // other modes, and 0 users give 0.
        return galleryViewMode == GALLERY_MODE_SPEAKER ? Math.min(count, 1) : count;
    }

    /** The speaker view needs someone to show, a gallery page needs at least two users. */
    /** The crop of the video layout changed: the gallery lays its users out again. */
    public static void onVideoLayoutCropModeChanged() {
        // Passes the default instance's type, so the gallery cache rebuilds that instance's
        // layout.
        ZmGalleryDataCache.getInstance().onGalleryDataChanged(ConfInstManager.getInstance().getDefaultConfInst().getConfinstType());
    }

    /**
     * The meeting's settings changed (for the user, 0 for all): with refresh, the gallery lays its users out again
     * under the new settings.
     */
    /** A user's video changed: the gallery shows the meeting's users again. */
    public static void refreshUserVideo(long userId) {
        // The same whole-gallery refresh runs whatever userId is given.
        onVideoLayoutCropModeChanged();
    }

    /** A user's video status changed: the meeting screen's state of my video is told again when it is mine. */
    public static void refreshUserVideoStatus(long userId) {
        IConfInst confInst = ConfInstManager.getInstance().getDefaultConfInst();
        // Only a change to my own video dispatches MY_VIDEO_STATUS_CHANGED, with no payload; other
        // users' changes do nothing here.
        if (confInst.getConfStatusObj().isMyself(userId)) {
            ConfStateMgr.getInstance().getUICmdDispatcher().dispatch(new UICommand(new UICommandInfo(
                    confInst.getConfinstType(), ZmConfUICmdType.MY_VIDEO_STATUS_CHANGED), null));
        }
    }

    public static void onSettingStatusChanged(long userId, boolean refresh) {
        // Without refresh nothing happens.
        if (refresh) {
            onVideoLayoutCropModeChanged();
        }
    }

    /** The video settings changed: the render of my video takes my mirror setting again. */
    public static void refreshRenderSettings(long renderInfo) {
        VideoSessionMgr videoObj = ConfInstManager.getInstance().getDefaultConfInst().getVideoObj();
        // A zero render handle is skipped; otherwise the current mirror setting is applied again
        // to that render.
        if (videoObj != null && renderInfo != 0) {
            videoObj.setMirrorEffect(renderInfo, videoObj.getMirrorEffect());
        }
    }

    /** The meeting screen in front shows its toolbar as the meeting now is. */
    public static void refreshConfUI() {
        ZMActivity activity = ZMActivity.getFrontActivity();
        // Only a ConfActivity in front is refreshed; any other front activity, or none, is left
        // alone.
        if (activity instanceof ConfActivity) {
            ((ConfActivity) activity).refreshToolbar();
        }
    }

    /** Asks the meeting screen to show the far-end camera control as the engine has it now. */
    public static void refreshFeccState() {
        // Dispatches VIDEO_FECC_CMD for the current instance with TRUE as the payload.
        ConfStateMgr.getInstance().getUICmdDispatcher().dispatch(new UICommand(new UICommandInfo(
                ConfInstManager.getInstance().getCurrentConfInst().getConfinstType(), ZmConfUICmdType.VIDEO_FECC_CMD), Boolean.TRUE));
    }

    public static boolean isGalleryViewModeAvailable(int galleryViewMode) {
        // No mode is offered before the conference is connected.
        if (!ConfInstManager.getInstance().getConfStatus().isConfConnected()) {
            return false;
        }
        // Mode 0 gives the full count; speaker view (3) then needs 1 user and the other modes need
        // 2, so a single user allows only mode 3.
        int count = getGalleryPageContentCount(0);
        return galleryViewMode == GALLERY_MODE_SPEAKER ? count >= 1 : count >= 2;
    }

    public static boolean useCompactIndicator() {
        return false;
    }

    public static boolean isInPresentRoom() {
        return MeetingUserUtils.isInPresentRoomLayer();
    }

    public static boolean isTranscriptionLegalNoticeEnabled() {
        return ConfInstManager.getInstance().getDefaultConfContext().isClosedCaptionLegalNoticeAvailable();
    }

    public static String getIdpDisplayName() {
        return MeetingUserUtils.getMyIdpDisplayName();
    }

    public static boolean shouldHideIdpVerifyPanel() {
        // The panel is hidden unless ConfHelper says IdP verification is required.
        return !ConfHelper.isIdpVerifyRequired();
    }

    /** The image drawn behind users without video: none in the stand-in meeting's branding. */
    public static String getBacksplash() {
        return "";
    }

    /** The meeting view can switch between its scenes from the scene shown (not while driving). */
    public static boolean isSceneSwitchSupported(ZmSceneUIInfo activeScene) {
        // A null scene gives false.
        return activeScene != null && !activeScene.isDriveScene();
    }
}
