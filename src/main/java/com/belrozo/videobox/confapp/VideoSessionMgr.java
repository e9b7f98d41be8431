package com.belrozo.videobox.confapp;

import com.belrozo.nydus.camera.ZMCameraMgr;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.state.ConfStateMgr;
import com.belrozo.videobox.conference.state.ConfUiCommandMgr;
import com.belrozo.videobox.utils.meeting.MeetingUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.zoom.proguard.ConfCmdStatusInfo;
import us.zoom.proguard.UICommand;
import us.zoom.proguard.UICommandInfo;

/**
 * Stand-in for the meeting engine's video session (no native engine here, no video is sent): keeps
 * whether my video is started and on which of the device's cameras, previewing, and the far-end camera
 * control: whose camera I control and the control commands sent to each user, and the video effects applied to my video (mirror, virtual background image or blur, filter, 3D
 * avatar); and who speaks (the active video user), told as the engine does: a test's own onUserTalking plays the
 * server's push.
 */
public class VideoSessionMgr {
    /** The user status command of a new active video user. */
    private static final int USER_STATUS_ACTIVE_VIDEO = 11;
    private final int confinstType;
    private static final int CONF_CMD_VIDEO_FOCUS_MODE_CHANGED = 207;
    private boolean videoFocusMode;
    private long activeUserId;
    private boolean videoStarted;
    /** The user's setting, kept from meeting to meeting. */
    private static boolean neverConfirmVideoPrivacy;
    private boolean previewing;
    private boolean smartEraseBackground;
    private boolean eraseBackgroundWithMask;
    private long feccUserId;
    private long myCameraControllerId;
    private String defaultDevice;
    /**
     * One entry per handleFECCCmd call, in call order, never merged.
     */
    private final List<long[]> feccCmds = new ArrayList<>();
    private int mirrorEffect;
    /** The virtual background: 0 none, 1 the image at vbImagePath, 2 blur. */
    private int vbType;
    private String vbImagePath = "";
    private int[] videoFilter;
    private int[] avatar;
    private final Map<Integer, int[]> studioEffects = new HashMap<>();

    public VideoSessionMgr(int confinstType) {
        this.confinstType = confinstType;
    }

    public boolean startMyVideo(int cameraId) {
        // cameraId is not used. With no camera the call fails and leaves the started flag as it
        // was.
        if (getNumberOfCameras() <= 0) {
            return false;
        }
        videoStarted = true;
        return true;
    }

    public boolean stopMyVideo(int cameraId) {
        // Returns whether video was running, so a second stop returns false.
        boolean wasStarted = videoStarted;
        videoStarted = false;
        return wasStarted;
    }

    public void onMyVideoStarted() {
        // Unlike startMyVideo, this sets the flag without checking for a camera.
        videoStarted = true;
    }

    /** The camera my video uses (the platform's camera index). */
    public void setDefaultDevice(String cameraId) {
        defaultDevice = cameraId;
    }

    /** The camera my video uses, null before one is chosen. */
    public String getDefaultDevice() {
        return defaultDevice;
    }

    public boolean isVideoStarted() {
        return videoStarted;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public void stopPreviewDevice(int cameraId) {
        previewing = false;
    }

    /** The device's cameras. */
    public int getNumberOfCameras() {
        return ZMCameraMgr.getNumberOfCameras();
    }

    /** My video goes to the device's next camera: its index, or -1 with one camera or none. */
    public int switchToNextCam(boolean front) {
        int count = getNumberOfCameras();
        if (count <= 1) {
            return -1;
        }
        // defaultDevice must hold a decimal index, or parseInt throws. With three cameras, "2"
        // wraps to 0, "0" goes to 1, and null (none chosen yet) goes to 1. The front argument is
        // not used.
        int next = defaultDevice == null ? 1 : (Integer.parseInt(defaultDevice) + 1) % count;
        defaultDevice = String.valueOf(next);
        return next;
    }

    public void rotateDevice(int rotation, long renderInfo) {
    }

    /** The user who speaks now (the active video), 0 before anyone has. */
    public long getActiveUserID() {
        return activeUserId;
    }

    /** The user speaks: the active video user changes, reported to the meeting as the engine does. */
    public void onUserTalking(long userId) {
        activeUserId = userId;
        // The status goes out on every call, even when the same user speaks again.
        ConfStateMgr.getInstance().onUserStatusChanged(confinstType, USER_STATUS_ACTIVE_VIDEO, userId, 0, false);
    }

    public boolean isInVideoFocusMode() {
        return videoFocusMode;
    }

    /**
     * The host turns focus mode on or off (a test's own call plays the host): reported to the meeting as
     * the conference command focus mode changed (207).
     */
    public void setVideoFocusMode(boolean on) {
        videoFocusMode = on;
        // This is dispatched on every call, even if the mode did not change; the value is 1 for on
        // and 0 for off.
        ConfUiCommandMgr.getInstance().dispatch(new UICommand<>(new UICommandInfo(confinstType,
                ZmConfUICmdType.CONF_CMD_STATUS_CHANGED), new ConfCmdStatusInfo(CONF_CMD_VIDEO_FOCUS_MODE_CHANGED, on ? 1 : 0)));
    }

    public boolean isLeadShipMode() {
        return false;
    }

    /** Whether the user leads the lead-ship (spotlight) mode: no lead-ship mode here, so nobody does. */
    public boolean isLeaderofLeadMode(long nodeId) {
        // Always false while isLeadShipMode returns false; the node id is never looked at.
        return isLeadShipMode();
    }

    public boolean isManualMode() {
        return false;
    }

    public boolean leaveVideoCompanionMode() {
        return false;
    }

    public boolean needTurnOnVideoWhenCanResend() {
        return false;
    }

    public boolean neverConfirmVideoPrivacyWhenJoinMeeting() {
        return neverConfirmVideoPrivacy;
    }

    /** Join with my video as last time, without the preview asking. */
    public void setNeverConfirmVideoPrivacyWhenJoinMeeting(boolean neverConfirm) {
        // The field is static, so this changes the setting for every conference instance at once.
        neverConfirmVideoPrivacy = neverConfirm;
    }

    public void setHideNoVideoUserInWallView(boolean hide) {
    }

    public void setMobileAppActiveStatus(boolean active) {
    }

    public void enableSmartEraseBackground(boolean enable) {
        smartEraseBackground = enable;
    }

    public boolean enableEraseBackgroundWithMask(boolean enable, int width, int height, int[] mask) {
        // Turning the mask on needs a mask array, and width and height are not kept. The result is
        // the new state, so enabling without a mask returns false.
        eraseBackgroundWithMask = enable && mask != null;
        return eraseBackgroundWithMask;
    }

    public boolean isEraseBackgroundOpened() {
        return smartEraseBackground || eraseBackgroundWithMask;
    }

    public boolean isSmartVideoReplaceBackgroundOpened() {
        // Any virtual background type counts here, while isEraseBackgroundOpened ignores it.
        return smartEraseBackground || vbType != 0;
    }

    public boolean is3DAvatarEffectOpened() {
        return avatar != null;
    }

    /** The store of background images (one in the stand-in). */
    public long getVideoBgImageMgrHandle() {
        return 1;
    }

    public void setMirrorEffect(long renderInfo, int value) {
        mirrorEffect = value;
    }

    public int getMirrorEffect() {
        return mirrorEffect;
    }

    public void setVirtualBackground(int type, String imagePath) {
        vbType = type;
        // The path is kept only for type 1, so after switching to blur or none the image getter
        // returns an empty string.
        vbImagePath = type == 1 ? imagePath : "";
    }

    public int getVirtualBackgroundType() {
        return vbType;
    }

    public String getVirtualBackgroundImage() {
        return vbImagePath;
    }

    /** The filter on my video as {type, index}, null for none. */
    public void setVideoFilter(int[] typeAndIndex) {
        // The array is stored as passed, so later changes the caller makes to it show through
        // getVideoFilter.
        videoFilter = typeAndIndex;
    }

    public int[] getVideoFilter() {
        return videoFilter;
    }

    /** The 3D avatar on my video as {type, index}, null for none. */
    public void set3DAvatar(int[] typeAndIndex) {
        avatar = typeAndIndex;
    }

    public int[] get3DAvatar() {
        return avatar;
    }

    /** The studio effect of a category (eyebrows, mustache, lip colour) on my video as {type, index}, null for none. */
    public void setStudioEffect(int category, int[] typeAndIndex) {
        // A null array is stored as a mapping too; getStudioEffect returns null for it, the same
        // as for a category never set.
        studioEffects.put(category, typeAndIndex);
    }

    public int[] getStudioEffect(int category) {
        return studioEffects.get(category);
    }

    public void turnKubiDeviceOnOFF(boolean on) {
    }

    /** A far-end camera control command (14 give up, 15/16/17 start/repeat/end a move, 20 request) to a user. */
    public boolean handleFECCCmd(int cmd, long userId) {
        return handleFECCCmd(cmd, userId, 0);
    }

    public boolean handleFECCCmd(int cmd, long userId, int value) {
        // cmd and value widen to long in the log, and every command is accepted with true.
        feccCmds.add(new long[] {cmd, userId, value});
        if (cmd == 14 && userId == feccUserId) {
            feccUserId = 0;
        }
        return true;
    }

    /** The commands sent so far: {command, user, value}. */
    public List<long[]> getFeccCmds() {
        return new ArrayList<>(feccCmds);
    }

    public long getFeccUserId() {
        return feccUserId;
    }

    /** My answer to a user who asks to control my camera: approved, that user controls it. */
    public void respondFeccRequest(long userId, boolean approve) {
        // A refusal leaves any earlier controller in place.
        if (approve) {
            myCameraControllerId = userId;
        }
    }

    /** The user who controls my camera (0: nobody). */
    public long getMyCameraControllerId() {
        return myCameraControllerId;
    }

    /** The user gives me control of their camera (0: control ends); the meeting screen refreshes its panel. */
    public void onFeccControlGiven(long userId) {
        feccUserId = userId;
        // The id is set first so the refresh reads the new controller.
        MeetingUtils.refreshFeccState();
    }
}
