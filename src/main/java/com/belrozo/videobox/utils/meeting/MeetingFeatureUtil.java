/*
 * Answers share questions for the meeting by reading the share session of the conference instance
 * currently shown, found again by its type on every call. Two static share users, one for the
 * normal screen and one for picture-in-picture, remember what each screen last handled. Only
 * setShareActiveUser writes them, and stopShare and refreshShareActiveUser reset the normal one to
 * user 0. Permission checks combine meeting flags from ConfHelper with the current instance and
 * conference status.
 */
package com.belrozo.videobox.utils.meeting;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import com.belrozo.videobox.conference.ui.dialog.ShareAlertDialog;
import com.belrozo.videobox.conference.ui.dialog.ShareRequestDialog;
import com.belrozo.videobox.confapp.meeting.actionsheet.ShareActionSheet;
import com.belrozo.videobox.share.ScreenShareMgr;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import us.zoom.libtools.utils.ZmOsUtils;
import us.zoom.uicommon.activity.ZMActivity;

/**
 * Sharing in the current meeting: who shares (the active share user, kept for the normal and the
 * picture-in-picture screens), whether I may share, and the share session of the conference instance.
 */
public class MeetingFeatureUtil {
    /**
     * The normal screen's share user; it starts as the proto's default instance and is replaced
     * whole by setShareActiveUser, as proto messages can't be edited.
     */
    private static ConfAppProtos.ActiveShareUserInfo activeShareUser = ConfAppProtos.ActiveShareUserInfo.getDefaultInstance();
    /**
     * The picture-in-picture screen's share user, kept apart so each screen compares against what
     * it last showed.
     */
    private static ConfAppProtos.ActiveShareUserInfo pipActiveShareUser = ConfAppProtos.ActiveShareUserInfo.getDefaultInstance();

    private MeetingFeatureUtil() {
    }

    /**
     * Uses the default instance's type, unlike the share calls below, which all use the current
     * instance; getActiveInstanceId gives that same current type.
     */
    public static int getDefaultConfInstType() {
        return ConfInstManager.getInstance().getDefaultConfInst().getConfinstType();
    }

    public static int getShareConfInstType() {
        return ConfInstManager.getInstance().getCurrentConfInst().getConfinstType();
    }

    public static int getActiveInstanceId() {
        return getShareConfInstType();
    }

    /**
     * Looked up by type each time, so a change of the current instance moves every share query
     * with it.
     */
    private static ShareSessionMgr getShareObj() {
        return ConfInstManager.getInstance().getConfInst(getShareConfInstType()).getShareObj();
    }

    public static AnnotationSession getAnnotationSession() {
        return getShareObj().getAnnotationSession();
    }

    /** The engine's active share user: whose share the meeting shows now (user 0: none). */
    public static ConfAppProtos.ActiveShareUserInfo getActiveShareUserInfo() {
        // Built fresh from the engine on each call, while the stored users change only through
        // setShareActiveUser.
        return ConfAppProtos.ActiveShareUserInfo.newBuilder().setConfInstType(getShareConfInstType())
                .setActiveUserID(getShareObj().getActiveSharer()).build();
    }

    /** The share user the screen shows (as it last handled the engine's); user 0 clears it. */
    public static void setShareActiveUser(int confInstType, long userId, boolean pipMode) {
        ConfAppProtos.ActiveShareUserInfo info = ConfAppProtos.ActiveShareUserInfo.newBuilder()
                .setConfInstType(confInstType).setActiveUserID(userId).build();
        if (pipMode) {
            pipActiveShareUser = info;
        } else {
            activeShareUser = info;
        }
    }

    /**
     * Checks the stored user of the chosen mode against the given instance type and user id
     * through ConfHelper.isSameUser, which gets both pairs.
     */
    public static boolean isSameShareActiveUser(int confInstType, long userId, boolean pipMode) {
        ConfAppProtos.ActiveShareUserInfo info = pipMode ? pipActiveShareUser : activeShareUser;
        return ConfHelper.isSameUser(info.getConfInstType(), info.getActiveUserID(), confInstType, userId);
    }

    /**
     * With nothing visible only the normal screen's user goes to 0; the picture-in-picture user
     * stays until set again, and with content visible nothing changes.
     */
    public static void refreshShareActiveUser() {
        if (!hasSharingContent()) {
            setShareActiveUser(getShareConfInstType(), 0, false);
        }
    }

    public static boolean hasSharingContent() {
        // Any nonzero visible share status counts as content; isSharing and isShareInProgress
        // return this same answer.
        return getShareObj().getVisibleShareStatus() != 0;
    }

    /** I send a share now. */
    public static boolean isSharingOut() {
        return getShareObj().isSharingOut();
    }

    public static boolean isSharing() {
        return hasSharingContent();
    }

    public static boolean isShareInProgress() {
        return hasSharingContent();
    }

    /** I present when the active share user is me. */
    public static boolean isPresenting(boolean pipMode) {
        ConfAppProtos.ActiveShareUserInfo info = pipMode ? pipActiveShareUser : activeShareUser;
        CmmUser myself = ConfInstManager.getInstance().getConfInst(info.getConfInstType()).getMyself();
        // User 0 never matches, and an instance with no myself gives false; otherwise my node id
        // must equal the stored user id.
        return info.getActiveUserID() != 0 && myself != null && myself.getNodeId() == info.getActiveUserID();
    }

    public static boolean hasShareSource(int confInstType) {
        return ConfInstManager.getInstance().getConfInst(confInstType).getShareObj().getVisibleShareStatus() != 0;
    }

    /** The users who share now in the instance shown, in the order they started. */
    public static List<ConfAppProtos.ActiveShareUserInfo> getShareSources() {
        List<ConfAppProtos.ActiveShareUserInfo> sources = new ArrayList<>();
        int confInstType = getShareConfInstType();
        // One entry per id the share session returns, each tagged with the current instance type;
        // no sources give an empty list.
        for (long userId : getShareObj().getShareSources()) {
            sources.add(ConfAppProtos.ActiveShareUserInfo.newBuilder().setConfInstType(confInstType)
                    .setActiveUserID(userId).build());
        }
        return sources;
    }

    public static List<ConfAppProtos.ActiveShareUserInfo> getShareSourceList() {
        return getShareSources();
    }

    public static boolean isShareNotAllowed() {
        // Any one of these forbids sharing: a view-only meeting, silent mode, or an external limit
        // on the current instance.
        return ConfHelper.isViewOnlyMeeting() || ConfHelper.isInSilentMode()
                || ConfInstManager.getInstance().getCurrentConfInst().isShareDisabledByExternalLimit();
    }

    public static boolean isShareBlocked() {
        return ConfInstManager.getInstance().getCurrentConfStatus().isShareDisabledByInfoBarrier();
    }

    public static boolean isShareRestricted(boolean pipMode) {
        return isShareBlocked();
    }

    /** The request codes of the share flows' activities: file pickers, screen capture and its overlay, camera. */
    private static final Set<Integer> SHARE_REQUEST_CODES = new HashSet<>(Arrays.asList(1004, 1005, 1010, 1013, 1020, 1027));

    public static boolean isShareRequestCode(int requestCode) {
        return SHARE_REQUEST_CODES.contains(requestCode);
    }

    /** The screen capture permission (1013) and the overlay permission it needs (1020). */
    public static boolean isScreenShareRequest(int requestCode) {
        return requestCode == 1013 || requestCode == 1020;
    }

    /** Closes the share prompts the screen shows (the question to stop my share). */
    public static void closeShareDialogs(ZMActivity activity, boolean all) {
        ShareAlertDialog.dismissDialog();
    }

    public static boolean canStartShare() {
        // Both checks must pass: a view-only meeting gives false even with no barrier, and a
        // barrier gives false in an ordinary meeting.
        return !isShareNotAllowed() && !isShareBlocked();
    }

    public static boolean isSendSharingAllowed(boolean pipMode) {
        return canStartShare();
    }

    /** The remote control of the share shown belongs on the screen: the sharer gave me control, and this is no PiP. */
    public static boolean isSupportedInMode(boolean pipMode) {
        // The active sharer goes in as the source, so with no active sharer (0) the answer is
        // false; in picture-in-picture it is false before asking.
        return !pipMode && isRemoteControlEnabled(0, getShareObj().getActiveSharer());
    }

    /** I may control the share shown: its sharer gave me control. */
    public static boolean isRemoteControlEnabled(long userId, long sourceId) {
        ShareSessionMgr share = getShareObj();
        CmmUser myself = ConfInstManager.getInstance().getConfInst(getShareConfInstType()).getMyself();
        // True only with a nonzero source, a myself in the current instance, and the share session
        // naming my node id as a remote controller of that instance.
        return share != null && myself != null && sourceId != 0
                && share.isRemoteController(getShareConfInstType(), myself.getNodeId());
    }

    /** The remote control's floating panel can show on this device. */
    public static boolean isRcFloatSupported() {
        return true;
    }

    public static boolean isImmersiveDisabledInGR() {
        return GRMgr.getInstance().isInGR();
    }

    public static boolean isAnnotationSupported() {
        // Reads the flag from the annotation session of the current instance's share object;
        // disabled attendee annotation gives false.
        return !getAnnotationSession().getAttendeeAnnotateDisable();
    }

    /** Several users share at once in the meeting (the engine keeps every share started and not stopped). */
    public static boolean isMultiShareEnabled() {
        // Two or more sources give true; one or none give false.
        return getShareSources().size() > 1;
    }

    public static boolean isInMultiShare() {
        return isMultiShareEnabled() && getShareSources().size() > 1;
    }

    /**
     * Fixed answers: attention tracking, camera and landscape locks, the delayed share switch, the
     * share preview, the audio prompt, deck video and feature barriers are all off, and the
     * attention checks below chain to this false.
     */
    public static boolean isAttentionTrackSupported() {
        return false;
    }

    public static boolean isAttentionTrackEnabled() {
        return isAttentionTrackSupported();
    }

    public static boolean isAttentionTrackAllowed() {
        return isAttentionTrackEnabled();
    }

    public static boolean isCameraSwitchLocked() {
        return false;
    }

    public static boolean isLandscapeLocked() {
        return false;
    }

    public static boolean needDelayShareSwitch() {
        return false;
    }

    public static boolean shouldShowSharePreview() {
        return false;
    }

    public static boolean shouldSkipImmersiveMode() {
        return ConfHelper.isInBOMeeting() || GRMgr.getInstance().isInGR();
    }

    public static boolean isAudioSharingPromptEnabled() {
        return false;
    }

    public static boolean isActiveVideoForDeckEnabled() {
        return false;
    }

    public static boolean isFeatureBarrier(long feature) {
        return false;
    }

    /** My share session starts: the engine's share session sends what I share. */
    public static boolean startShare() {
        // Returns the share session's own answer; the stored share users are left as they are.
        return getShareObj().startShare();
    }

    /** My share stops in the engine, and the screen shows no share user until the engine tells the next. */
    public static void stopShare() {
        getShareObj().stopShare();
        // Only the normal screen's user goes to 0; the picture-in-picture user stays as it was.
        setShareActiveUser(getShareConfInstType(), 0, false);
    }

    public static void stopScreenShare() {
        stopShare();
    }

    /** The share of the user can be shown: the user is in the meeting. */
    public static boolean isShareSourceVisible(int confInstType, long userId) {
        // A user counts as visible when the instance of the given type finds them by id; no such
        // user gives false.
        return ConfInstManager.getInstance().getConfInst(confInstType).getUserById(userId) != null;
    }

    /** While I present to a room, this device may share only its screen, which needs the screen capture. */
    public static boolean canDirectShareClientShare(ZMActivity activity) {
        return ScreenShareMgr.getInstance().isScreenCaptureAvailable();
    }

    /** My screen share may carry the device's audio: Android 10's playback capture. */
    public static boolean isShareAudioEnabled(ZMActivity activity) {
        // Always false: isAudioSharingPromptEnabled returns false, so the OS level check alone
        // never turns it on.
        return ZmOsUtils.isAtLeastQ() && isAudioSharingPromptEnabled();
    }

    /** My share started or stopped: the share menu and a share request still open no longer apply. */
    public static void onMyShareStatusChanged(FragmentManager fragmentManager) {
        ShareActionSheet.dismiss(fragmentManager);
        // The menu closes too for my own share; for another user's share below, only the request
        // closes.
        ShareRequestDialog.dismiss(fragmentManager);
    }

    /** Another user's share started or stopped: a share request still open no longer applies. */
    public static void onOtherShareStatusChanged(FragmentManager fragmentManager) {
        ShareRequestDialog.dismiss(fragmentManager);
    }
}
