/*
 * Answers yes/no questions about the meeting and its users, reading each answer fresh from
 * ConfInstManager's instances with nothing cached. Questions about me go to the current instance,
 * meeting settings go to the default instance or its context, and breakout questions go to the
 * breakout master instance. A user is named by an instance type and a node id. Across the green
 * room (type 4) and the webinar, isSameUser maps green room ids before comparing them. A missing
 * user answers false except in isTalkRestricted, and several flags return a fixed value.
 */
package com.belrozo.videobox.conference.helper;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.ZmBoMasterConfInst;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import us.zoom.proguard.ActiveUserData;
import us.zoom.proguard.UsersStatusInfo;

/**
 * Questions about the current meeting and its users (roles, breakout rooms, webinar, silent mode), answered
 * from the conference instances of ConfInstManager.
 */
public class ConfHelper {
    /** User authentication status of a user who joined without signing in. */
    private static final int USER_AUTH_GUEST = 0;

    /**
     * Me in the current instance; this may be null, and every caller checks for that.
     */
    private static CmmUser getMyself() {
        return ConfInstManager.getInstance().getCurrentConfInst().getMyself();
    }

    /**
     * Null when that instance has no user with the node id; the callers treat that as a no.
     */
    private static CmmUser getUser(int confInstType, long nodeId) {
        return ConfInstManager.getInstance().getConfInst(confInstType).getUserById(nodeId);
    }

    private static IDefaultConfContext getContext() {
        return ConfInstManager.getInstance().getDefaultConfContext();
    }

    /** In a breakout room the main meeting stays connected as the breakout master instance. */
    public static boolean isInBOMeeting() {
        return ZmBoMasterConfInst.getInstance().isConfConnected();
    }

    public static boolean isInMasterConf() {
        // A connected default instance counts as the main meeting only while no breakout master
        // instance is connected.
        return !isInBOMeeting() && ConfInstManager.getInstance().getDefaultConfInst().isConfConnected();
    }

    public static boolean isHost(int confInstType, long nodeId) {
        CmmUser user = getUser(confInstType, nodeId);
        return user != null && user.isHost();
    }

    public static boolean isCoHost(int confInstType, long nodeId) {
        CmmUser user = getUser(confInstType, nodeId);
        return user != null && user.isCoHost();
    }

    public static boolean isCoHost() {
        CmmUser myself = getMyself();
        return myself != null && myself.isCoHost();
    }

    public static boolean isHostOrCoHost() {
        CmmUser myself = getMyself();
        return myself != null && (myself.isHost() || myself.isCoHost());
    }

    public static boolean hasHostPrivilege() {
        CmmUser myself = getMyself();
        // The broadest of the role checks: a breakout moderator counts here, as well as the host
        // and co-host.
        return myself != null && (myself.isHost() || myself.isCoHost() || myself.isBOModerator());
    }

    public static boolean isBOHost() {
        CmmUser myself = getMyself();
        // Both conditions must hold, so being a breakout moderator outside a breakout meeting
        // gives false.
        return isInBOMeeting() && myself != null && myself.isBOModerator();
    }

    /** The host of the main meeting is in it while breakout rooms run. */
    public static boolean isBOHostActive() {
        // Scans the master instance's users in order and stops at the first host. An empty list,
        // or a list with no host, gives false.
        for (int i = 0; i < ZmBoMasterConfInst.getInstance().getUserList().getUserCount(); i++) {
            CmmUser user = ZmBoMasterConfInst.getInstance().getUserList().getUserAt(i);
            if (user != null && user.isHost()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMasterConfHost() {
        // In a breakout room, my role is read from the master instance, so a main-meeting host who
        // moved into a room still counts as host.
        IConfInst master = isInBOMeeting() ? ZmBoMasterConfInst.getInstance() : ConfInstManager.getInstance().getDefaultConfInst();
        CmmUser myself = master.getMyself();
        return myself != null && myself.isHost();
    }

    public static boolean canEndMeeting() {
        CmmUser myself = getMyself();
        // Only the host may end the meeting; a co-host gets false.
        return myself != null && myself.isHost();
    }

    public static boolean canManageWaitingUsers() {
        return isHostOrCoHost();
    }

    public static boolean isMyself(int confInstType, long nodeId) {
        // Asked of the given instance's status, because node ids belong to one instance.
        return ConfInstManager.getInstance().getConfStatus(confInstType).isMyself(nodeId);
    }

    public static boolean isMyself(ActiveUserData userData) {
        return userData != null && isMyself(userData.getConfInstType(), userData.getUserId());
    }

    /** Green room users get other node ids in the webinar; they are the same user once mapped. */
    public static boolean isSameUser(int confInstType1, long nodeId1, int confInstType2, long nodeId2) {
        // Within one instance, node ids compare directly and no green room mapping is done.
        if (confInstType1 == confInstType2) {
            return nodeId1 == nodeId2;
        }
        // Only a type 4 (green room) id is mapped. For example, green room node 7 that maps to
        // webinar node 12 matches type 1 node 12.
        long webinarId1 = confInstType1 == 4 ? GRMgr.getInstance().transformGRUserToWebinarUser(nodeId1) : nodeId1;
        long webinarId2 = confInstType2 == 4 ? GRMgr.getInstance().transformGRUserToWebinarUser(nodeId2) : nodeId2;
        return webinarId1 == webinarId2;
    }

    /** Whether a render view running the second user can go on for the first (the same user). */
    public static boolean checkRenderable(int confInstType, long nodeId, int runningConfInstType, long runningNodeId) {
        return isSameUser(confInstType, nodeId, runningConfInstType, runningNodeId);
    }

    /** Whether the user is one of the status's users (the same user, across green room and webinar). */
    public static boolean containsUser(int confInstType, long nodeId, UsersStatusInfo status) {
        // Each of the status's ids is taken in the status's own instance type; an empty id list
        // gives false.
        for (long userId : status.getUserIds()) {
            if (isSameUser(status.getConfInstType(), userId, confInstType, nodeId)) {
                return true;
            }
        }
        return false;
    }

    public static boolean shouldDismiss(int confInstType1, Long nodeId1, int confInstType2, long nodeId2) {
        // The null check comes first, so nodeId1 is never unboxed while null. A null id always
        // dismisses; otherwise the view stays only for the same user.
        return nodeId1 == null || !isSameUser(confInstType1, nodeId1, confInstType2, nodeId2);
    }

    public static boolean shouldUpdateUser(int confInstType, long nodeId) {
        return getUser(confInstType, nodeId) != null;
    }

    public static boolean isTalking(int confInstType, long nodeId) {
        CmmUser user = getUser(confInstType, nodeId);
        // Whether the user is talking is read from the user's audio status object.
        return user != null && user.getAudioStatusObj().getIsTalking();
    }

    public static boolean hasReaction(int confInstType, long nodeId) {
        CmmUser user = getUser(confInstType, nodeId);
        // A non-zero feedback value or a raised hand counts as a reaction.
        return user != null && (user.getFeedback() != 0 || user.getRaiseHandState());
    }

    public static boolean canTalk(CmmUser user) {
        // Outside view-only meetings any existing user may talk; inside them, only users allowed
        // to talk as view-only users may.
        return user != null && (!isViewOnlyMeeting() || user.isViewOnlyUserCanTalk());
    }

    /** The Q&A buddy of a user of the main meeting; null when no such user is in it. */
    public static ZoomQABuddy getQABuddy(long nodeId) {
        // Always looks in the main meeting (type 1), whatever instance the caller is in.
        CmmUser user = getUser(1, nodeId);
        return user == null ? null : new ZoomQABuddy(user.getNodeId(), user.getUserGUID(), user.getScreenName(),
                user.getSkinTone());
    }

    public static boolean isTalkRestricted() {
        CmmUser myself = getMyself();
        // Unlike the other checks, a missing myself answers true in a view-only meeting, so
        // talking stays restricted.
        return isViewOnlyMeeting() && (myself == null || !myself.isViewOnlyUserCanTalk());
    }

    public static boolean isGuest(CmmUser user) {
        // Only status 0 counts; any other auth status, or a null user, is not a guest.
        return user != null && user.getUserAuthStatus() == USER_AUTH_GUEST;
    }

    public static boolean isGuestUser(CmmUser user) {
        return isGuest(user);
    }

    public static boolean isGuestMarkSuppressed() {
        // Fixed false, so shouldHideGuestLabel never hides the label.
        return false;
    }

    public static boolean shouldHideGuestLabel() {
        return isGuestMarkSuppressed();
    }

    public static boolean isWebUser(int confInstType, long nodeId) {
        CmmUser user = getUser(confInstType, nodeId);
        // A web user exists here, is neither phone-only nor H.323, and has a null or empty device
        // id.
        return user != null && !user.isPureCallInUser() && !user.isH323User() && (user.getUserDeviceId() == null || user.getUserDeviceId().isEmpty());
    }

    public static boolean isWebinar() {
        return getContext().isWebinar();
    }

    public static boolean isWebinarMode() {
        return isWebinar();
    }

    public static boolean isPanelist() {
        CmmUser myself = getMyself();
        // Here a panelist is any webinar user who is neither host nor co-host.
        return isWebinar() && myself != null && !myself.isHost() && !myself.isCoHost();
    }

    public static boolean isViewOnlyMeeting() {
        return ConfInstManager.getInstance().getDefaultConfInst().isViewOnlyMeeting();
    }

    public static boolean isInSilentMode() {
        return getContext().inSilentMode();
    }

    public static boolean isSilentModeEnabled() {
        return getContext().isMeetingSupportSilentMode();
    }

    public static boolean canViewLiveStream() {
        return ConfInstManager.getInstance().getDefaultConfStatus().isLiveOn();
    }

    public static boolean isCCEditorEnabled() {
        CmmUser myself = getMyself();
        return myself != null && (myself.canEditCC() || myself.canActAsCCEditor());
    }

    public static boolean isGRFeatureAvailable() {
        return GRMgr.getInstance().isGREnable();
    }

    public static boolean isGRManageEnabled() {
        return isGRFeatureAvailable() && isHostOrCoHost();
    }

    public static boolean isIdpVerifyRequired() {
        CmmUser myself = getMyself();
        return myself != null && myself.getIdpIdentity().getIsValid() && !myself.isIdpIdentitySharing();
    }

    public static boolean canAuthenticateMyIdp() {
        return isIdpVerifyRequired() && !getContext().isConfUserLogin();
    }

    public static boolean isNameTagEnabled() {
        return false;
    }

    public static boolean isNewTipEnabled() {
        return true;
    }

    public static boolean isTipsSuppressed() {
        // Tips are held back exactly while the meeting is in silent mode, as are the dynamic
        // panels below.
        return isInSilentMode();
    }

    public static boolean needPromptBOActDisclaimer() {
        return false;
    }

    public static boolean shouldDisableTransition() {
        return false;
    }

    public static boolean shouldHideDynamicPanels() {
        return isInSilentMode();
    }

    public static boolean shouldSkipRecordingReminder() {
        return false;
    }

    public static boolean useAlternateAdmit() {
        return false;
    }

    /** A user who is not in the instance any more is ignored. */
    public static boolean shouldIgnoreUser(int confInstType, long userId) {
        return ConfInstManager.getInstance().getConfInst(confInstType).getUserById(userId) == null;
    }
}
