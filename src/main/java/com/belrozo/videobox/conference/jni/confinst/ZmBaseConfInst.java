/*
 * Runs a conference instance in process. joinConf looks the meeting number up in MeetingsData and
 * rebuilds the per-meeting context, status, user list and session managers. It then either waits
 * for the passcode or connects, adding me as node 1 and the meeting's listed users. The other
 * public methods replay meeting events (users joining, leaving and chatting, host actions) by
 * changing the shared user list and status. Each change is then reported through ConfStateMgr
 * (user events and status changes) or ConfUiCommandMgr (UI commands tagged with this instance's
 * type). Most of them refuse, returning false, until the instance is connected.
 */
package com.belrozo.videobox.conference.jni.confinst;

import android.os.Handler;
import android.os.Looper;

import com.belrozo.videobox.confapp.CmmAttentionTrackMgr;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmCloudDocumentMgr;
import com.belrozo.videobox.confapp.CmmConfAppMgr;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfLTTMgr;
import com.belrozo.videobox.confapp.InterpretationMgr;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.ZmNativeUIMgr;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmGalleryDataCache;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstSession;
import com.belrozo.videobox.conference.module.confinst.ConfInstStateMgr;
import com.belrozo.videobox.conference.state.ConfUiCommandMgr;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import com.belrozo.videobox.conference.state.ConfStateMgr;
import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.proguard.BOHelper;
import us.zoom.proguard.ConfCmdStatusInfo;
import us.zoom.proguard.PasswordValidateResult;
import us.zoom.proguard.UICommand;
import us.zoom.proguard.UICommandInfo;
import us.zoom.proguard.VerifyMeetingInfoResult;

/**
 * Stand-in for a conference instance of the meeting engine (no native engine here): owns the instance's
 * context, status, user list and session managers; releasing the conference resources starts them afresh.
 * A join is checked against the meetings of {@link MeetingsData}: number, then passcode.
 */
public class ZmBaseConfInst implements IConfInst {
    /**
     * My node ID in every meeting; userLeaves refuses it and chatMessageFrom ignores it, so those
     * calls only ever act on other users.
     */
    private static final long MY_NODE_ID = 1;
    /**
     * Command codes handleUserCmd accepts; they are passed in and compared as they stand.
     */
    private static final int USER_CMD_EXPEL = 32;
    public static final int USER_CMD_MAKE_HOST = 34;
    private static final int USER_CMD_ASSIGN_COHOST = 50;
    private static final int USER_CMD_ADMIT = 48;
    private static final int USER_CMD_ADMIT_ALTERNATE = 49;
    /**
     * Status and event codes handed to ConfStateMgr unchanged; ASSIGN_COHOST uses the same number
     * for the command and the status.
     */
    private static final int USER_STATUS_HOST_CHANGED = 1;
    private static final int USER_EVENT_JOINED = 0;
    private static final int USER_EVENT_LEFT = 1;
    private static final int USER_EVENT_UPDATED = 2;
    private static final int USER_STATUS_RAISE_HAND = 41;
    private static final int USER_STATUS_LOWER_HAND = 42;
    private static final int USER_STATUS_ASSIGN_COHOST = 50;
    private static final int USER_STATUS_NAME_CHANGED = 46;
    private static final int USER_STATUS_VIDEO_REQUEST_UNMUTE_BY_HOST = 26;
    private static final int USER_STATUS_AUDIO_HOST_ASK_UNMUTE = 57;
    /**
     * Results of joinConf.
     */
    public static final int JOIN_OK = 0;
    public static final int JOIN_MEETING_NOT_EXIST = 1;
    public static final int JOIN_WRONG_PASSCODE = 2;
    /**
     * Values getConfStatus returns; the connected value is also the payload of reportConnected.
     */
    private static final int CONF_STATUS_IDLE = 0;
    private static final int CONF_STATUS_VERIFYING = 3;
    private static final int CONF_STATUS_CONNECTED = 13;
    /**
     * Command codes carried in a ConfCmdStatusInfo with CONF_CMD_STATUS_CHANGED.
     */
    private static final int CONF_CMD_SILENT_MODE = 44;
    private static final int CONF_CMD_RECORD_STATUS = 90;
    private static final int CONF_CMD_AVATAR_PERMISSION_CHANGED = 146;
    private static final int CONF_CMD_SHARE_EXTERNAL_LIMIT_CHANGED = 221;
    private static final int CONF_CMD_RECORDING_REMINDER = 91;
    private static final int CONF_CMD_PAY_REMINDER = 83;
    private static final int CONF_CMD_E2E_SECURITY_CODE_CHANGED = 185;
    private static final int CONF_CMD_VERIFY_HOST_KEY_STATUS = 119;
    private static final int USER_STATUS_PRONOUNS_CHANGED = 92;
    /** The billing stand-in's answer to an upgrade: never paid. */
    public static final int UPGRADE_RESULT_UNPAID = 1;

    /**
     * Tags every UI command and state report, and is given to the session managers, so each
     * instance's events stay apart.
     */
    private final int confinstType;
    /**
     * Not touched by releaseConfResource, so an answer survives later joins.
     */
    private boolean gdprConfirmed;
    private CmmConfContext confContext;
    private CmmConfStatus confStatus;
    private CmmUserList userList;
    private AudioSessionMgr audioObj;
    private VideoSessionMgr videoObj;
    private ShareSessionMgr shareObj;
    private RecordMgr recordMgr;
    /**
     * Final and created once, so releaseConfResource never replaces these two; connect overwrites
     * the app manager's list on each join.
     */
    private final CmmAttentionTrackMgr attentionTrackMgr = new CmmAttentionTrackMgr();
    private CmmCloudDocumentMgr cloudDocumentMgr = new CmmCloudDocumentMgr();
    private final CmmConfAppMgr confAppMgr = new CmmConfAppMgr();
    private JSONObject meeting;
    /**
     * True between a join with the wrong passcode and the right passcode, a cancel, or leaving;
     * getConfStatus reports it as verifying (3).
     */
    private boolean passcodeNeeded;
    /**
     * In this class only joinConf sets it.
     */
    protected boolean videoPreviewNeeded;
    /** The meeting's share limit keeps me from sharing. */
    private boolean shareDisabledByExternalLimit;
    private InterpretationMgr interpretationObj;
    private CmmConfLTTMgr confLTTMgr = new CmmConfLTTMgr(false);
    /**
     * Kept across joins; shareMyPronouns compares against it so an unchanged value reports
     * nothing.
     */
    private boolean myPronounsShared;
    /**
     * Count of waiting-room messages already read, set back to 0 on each connect.
     */
    private int waitingRoomChatRead;

    protected ZmBaseConfInst(int confinstType) {
        this.confinstType = confinstType;
        // Calling release here means every manager getter returns an object before any join; only
        // interpretationObj starts as null.
        releaseConfResource();
    }

    /**
     * Replaces each per-meeting object, so references taken before this call keep pointing at the
     * old ones. The meeting data, flags, attention tracker and app manager are left as they are.
     */
    public void releaseConfResource() {
        confContext = new CmmConfContext();
        confStatus = new CmmConfStatus();
        userList = new CmmUserList();
        // The audio manager gets a reference to getMyself, so it finds me in whichever user list
        // is current when it asks.
        audioObj = new AudioSessionMgr(confinstType, this::getMyself);
        videoObj = new VideoSessionMgr(confinstType);
        shareObj = new ShareSessionMgr(confinstType);
        recordMgr = new RecordMgr();
        cloudDocumentMgr = new CmmCloudDocumentMgr();
        interpretationObj = null;
        confLTTMgr = new CmmConfLTTMgr(false);
    }

    @Override
    public InterpretationMgr getInterpretationObj() {
        // Null unless the connected meeting's data has an "interpretation" object.
        return interpretationObj;
    }

    @Override
    public CmmConfLTTMgr getConfLTTMgr() {
        return confLTTMgr;
    }

    /** The meeting's captions are saved, with their legal notice, when its data asks for the notice. */
    @Override
    public boolean canSaveCCForLegalNotice() {
        // False before any join.
        return meeting != null && meeting.optBoolean("captionLegalNotice");
    }

    @Override
    public int getConfinstType() {
        return confinstType;
    }

    @Override
    public CmmConfContext getConfContext() {
        return confContext;
    }

    @Override
    public CmmConfStatus getConfStatusObj() {
        return confStatus;
    }

    @Override
    public CmmUserList getUserList() {
        return userList;
    }

    @Override
    public CmmUser getMyself() {
        // A linear scan that asks the status which node is mine; null before connect and after
        // leaveConf has removed me.
        for (int i = 0; i < userList.getUserCount(); i++) {
            CmmUser user = userList.getUserAt(i);
            if (confStatus.isMyself(user.getNodeId())) {
                return user;
            }
        }
        return null;
    }

    @Override
    public CmmUser getUserById(long nodeId) {
        return userList.getUserById(nodeId);
    }

    @Override
    public int getViewOnlyUserCount() {
        return 0;
    }

    @Override
    public AudioSessionMgr getAudioObj() {
        return audioObj;
    }

    @Override
    public VideoSessionMgr getVideoObj() {
        return videoObj;
    }

    @Override
    public ShareSessionMgr getShareObj() {
        return shareObj;
    }

    @Override
    public int getUserCount(boolean includeMyself) {
        int count = userList.getUserCount();
        return includeMyself || getMyself() == null ? count : count - 1;
    }

    @Override
    public CmmAttentionTrackMgr getAttentionTrackAPI() {
        return attentionTrackMgr;
    }

    @Override
    public RecordMgr getRecordMgr() {
        return recordMgr;
    }

    @Override
    public CmmCloudDocumentMgr getCloudDocumentMgr() {
        return cloudDocumentMgr;
    }

    @Override
    public CmmConfAppMgr getConfAppMgr() {
        return confAppMgr;
    }

    @Override
    public boolean isConfConnected() {
        return confStatus.isConfConnected();
    }

    @Override
    public int getConfStatus() {
        // Connected wins; otherwise a wrong-passcode join gives 3, and after a cancel or before
        // any join it gives 0.
        if (confStatus.isConfConnected()) {
            return CONF_STATUS_CONNECTED;
        }
        return passcodeNeeded ? CONF_STATUS_VERIFYING : CONF_STATUS_IDLE;
    }

    /** No meeting server to report the reason to. */
    @Override
    public void notifyConfLeaveReason(String reason, boolean leave) {
    }

    @Override
    public void notifyConfLeaveReason(String reason, boolean leave, boolean showError) {
    }

    @Override
    public boolean noOneIsSendingVideo() {
        // Looks only at my own video session, not at other users.
        return !videoObj.isVideoStarted();
    }

    @Override
    public boolean isShareDisabledByExternalLimit() {
        return shareDisabledByExternalLimit;
    }

    /**
     * The meeting's share limit (how many may share, kept by the meeting's server) turns on or off: a test's own
     * call plays the server; the meeting screen is told by the external share limit command (221).
     */
    public boolean setShareDisabledByExternalLimit(boolean disabled) {
        // When not connected, neither the flag nor the screen changes.
        if (!confStatus.isConfConnected()) {
            return false;
        }
        // connect clears this flag, so each meeting starts with sharing allowed.
        shareDisabledByExternalLimit = disabled;
        // The command's value is 1 when sharing is disabled and 0 when it is allowed again.
        sendUICommand(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED, new ConfCmdStatusInfo(CONF_CMD_SHARE_EXTERNAL_LIMIT_CHANGED, disabled ? 1 : 0));
        return true;
    }

    /**
     * The host's (or a co-host's) commands on another user: make host (34, I am host no more), make co-host
     * (50), remove (32, the user is among the left users) and admit from the waiting room (48, or 49 where
     * admitting has its other label). The change is reported to the meeting screen as that user's status
     * event (host changed 1, co-host assigned 50) or user event (left 1, updated 2).
     */
    @Override
    public boolean handleUserCmd(int cmd, long nodeId) {
        CmmUser me = getMyself();
        CmmUser user = userList.getUserById(nodeId);
        if (me == null || user == null || user == me || !(me.isHost() || me.isCoHost())) {
            return false;
        }
        int status;
        // Only the host can hand over host or assign a co-host; a co-host gets false for both.
        if (cmd == USER_CMD_MAKE_HOST && me.isHost()) {
            me.setHost(false);
            user.setHost(true);
            user.setCoHost(false);
            // The status object's host flag is cleared too, so it keeps agreeing with my user's
            // flag.
            confStatus.setHost(false);
            status = USER_STATUS_HOST_CHANGED;
        } else if (cmd == USER_CMD_ASSIGN_COHOST && me.isHost()) {
            user.setCoHost(true);
            status = USER_STATUS_ASSIGN_COHOST;
        } else if (cmd == USER_CMD_EXPEL && !user.isHost()) {
            userList.removeUser(nodeId);
            ConfStateMgr.getInstance().onUserEvent(confinstType, USER_EVENT_LEFT, nodeId, nodeId, 0);
            onSecurityCodeUsersChanged(user);
            return true;
        } else if ((cmd == USER_CMD_ADMIT || cmd == USER_CMD_ADMIT_ALTERNATE) && user.inSilentMode()) {
            user.setInSilentMode(false);
            ZmGalleryDataCache.getInstance().onGalleryDataChanged(confinstType);
            ConfStateMgr.getInstance().onUserEvent(confinstType, USER_EVENT_UPDATED, nodeId, nodeId, 0);
            return true;
        } else {
            return false;
        }
        // Only the host and co-host branches reach this report; the node reported is the target
        // user, not me.
        ConfStateMgr.getInstance().onUserStatusChanged(confinstType, status, nodeId, 0, false);
        return true;
    }

    /**
     * A user joins the meeting I am in (the meeting's server tells of it; a test's own call plays it): into
     * its waiting room when the meeting has one and the user is to wait there. Reported as the user event
     * joined (0).
     */
    public CmmUser userJoins(long nodeId, String name, boolean waiting) {
        // Refused before the meeting is connected and for a node ID already in the list, so a user
        // can't be added twice.
        if (!confStatus.isConfConnected() || userList.getUserById(nodeId) != null) {
            return null;
        }
        CmmUser user = new CmmUser(nodeId);
        user.setScreenName(name);
        // The user waits only when asked to and the meeting supports putting users in the waiting
        // room on entry; otherwise the user joins directly.
        user.setInSilentMode(waiting && confContext.supportPutUserinWaitingListUponEntryFeature());
        user.setUserInKbCrypto(confContext.isE2EEncMeeting());
        userList.addUser(user);
        ConfStateMgr.getInstance().onUserEvent(confinstType, USER_EVENT_JOINED, nodeId, nodeId, 0);
        // Called after the add, so a user who waits outside does not trigger a security-code
        // change.
        onSecurityCodeUsersChanged(user);
        return user;
    }

    /** A user leaves the meeting (a test's own call plays it): among the left users, reported as the user event left (1). */
    public boolean userLeaves(long nodeId) {
        // My own node can't be removed this way (leaveConf does that); being connected is not
        // required.
        if (nodeId == MY_NODE_ID || userList.getUserById(nodeId) == null) {
            return false;
        }
        // Fetched before removal so the security-code check can still read whether this user was
        // waiting.
        CmmUser user = userList.getUserById(nodeId);
        userList.removeUser(nodeId);
        ConfStateMgr.getInstance().onUserEvent(confinstType, USER_EVENT_LEFT, nodeId, nodeId, 0);
        onSecurityCodeUsersChanged(user);
        return true;
    }

    /**
     * A user in the end-to-end encrypted meeting (not one waiting outside it) joined or left: its security code
     * changed (command 185).
     */
    private void onSecurityCodeUsersChanged(CmmUser user) {
        // Skipping waiting users matches getE2EMeetingSecurityCode, which leaves them out of its
        // hash, so the command goes out only when the code really changes.
        if (confContext.isE2EEncMeeting() && !user.inSilentMode()) {
            sendUICommand(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED, new ConfCmdStatusInfo(CONF_CMD_E2E_SECURITY_CODE_CHANGED, 0));
        }
    }

    /**
     * A user sends a chat message to everyone in the meeting (the meeting's server delivers it; a test's own call
     * plays it): reported as the engine's chat message received, from the user's name to everyone (receiver 0).
     */
    public boolean chatMessageFrom(long nodeId, String content) {
        CmmUser user = userList.getUserById(nodeId);
        if (!confStatus.isConfConnected() || nodeId == MY_NODE_ID || user == null) {
            return false;
        }
        // Each message gets a fresh random ID and the current time in milliseconds; receiver 0
        // with an empty receiver name means everyone, and the result is whatever ConfStateMgr
        // returns.
        return ConfStateMgr.getInstance().onChatMessageReceived(confinstType, true, UUID.randomUUID().toString(),
                nodeId, user.getScreenName(), 0, "", content, System.currentTimeMillis());
    }

    /** A user raises or lowers a hand (mine from the reaction panel): reported as the user's status 41 or 42. */
    public boolean raiseHand(long nodeId, boolean raise) {
        CmmUser user = userList.getUserById(nodeId);
        // Works for any known user without needing a connection, and raising an already-raised
        // hand reports again.
        if (user == null) {
            return false;
        }
        user.setRaiseHandState(raise);
        ConfStateMgr.getInstance().onUserStatusChanged(confinstType, raise ? USER_STATUS_RAISE_HAND : USER_STATUS_LOWER_HAND,
                nodeId, 0, false);
        return true;
    }

    /** How the client's user signed in: 102 while nobody is signed in, else a signed-in user (0). */
    @Override
    public int getPTLoginType() {
        return PTApp.getInstance().isWebSignedOn() ? 0 : 102;
    }

    /** The host renames a user, or I rename myself; reported as the user's name change (46). */
    @Override
    public boolean changeUserNameByID(String newName, long nodeId) {
        CmmUser me = getMyself();
        CmmUser user = userList.getUserById(nodeId);
        // Blank or whitespace-only names are refused, and a user who is neither host nor co-host
        // can rename only themselves.
        if (me == null || user == null || newName == null || newName.trim().isEmpty()
                || (user != me && !me.isHost() && !me.isCoHost())) {
            return false;
        }
        // Stored trimmed, so "  Ann " becomes "Ann".
        user.setScreenName(newName.trim());
        ConfStateMgr.getInstance().onUserStatusChanged(confinstType, USER_STATUS_NAME_CHANGED, nodeId, 0, false);
        return true;
    }

    /**
     * The meeting's host key (from the data file) makes me the host (in the meeting, out of its waiting room);
     * the host before me is host no more, in a breakout room's main session too. The engine then answers the
     * meeting screen's check of the key (command 119, 0: accepted).
     */
    @Override
    public boolean verifyHostKey(String hostKey) {
        // With no meeting, or a meeting with no key, nothing can match, because the empty key is
        // refused explicitly.
        String key = meeting == null ? "" : meeting.optString("hostKey");
        CmmUser me = getMyself();
        if (me == null || key.isEmpty() || !key.equals(hostKey)) {
            return false;
        }
        // Host is cleared for everyone, me included, in this list and in the breakout master
        // instance's list, before it is set on me.
        for (CmmUserList list : new CmmUserList[] {userList, ZmBoMasterConfInst.getInstance().getUserList()}) {
            for (int i = 0; i < list.getUserCount(); i++) {
                list.getUserAt(i).setHost(false);
            }
        }
        me.setHost(true);
        confStatus.setHost(true);
        // the host does not wait in the meeting's waiting room
        admitFromWaitingRoom();
        // Posted to the main thread's queue instead of being sent inline, so the answer is
        // dispatched on the main thread after this call returns.
        new Handler(Looper.getMainLooper()).post(() -> sendUICommand(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED,
                new ConfCmdStatusInfo(CONF_CMD_VERIFY_HOST_KEY_STATUS, 0)));
        return true;
    }

    /**
     * The name and passcode the user typed to join: the name becomes my name in the meeting; while the
     * meeting waits for its passcode, the right one joins me and a wrong one is refused.
     */
    @Override
    public boolean onUserInputPassword(String screenName, String password, boolean cancel) {
        // A cancel stops the passcode wait but does not disconnect or leave; the status drops back
        // to idle.
        if (cancel) {
            passcodeNeeded = false;
            return false;
        }
        // The name is applied even when no passcode is awaited; a null or empty name keeps the
        // earlier one.
        if (screenName != null && !screenName.isEmpty()) {
            confContext.setMyScreenName(screenName);
        }
        // True whenever no passcode is awaited, including before any join.
        if (!passcodeNeeded) {
            return true;
        }
        // Reached only after joinConf has set the meeting, since only joinConf sets
        // passcodeNeeded. The match is exact and case-sensitive, and a null password never
        // matches.
        boolean valid = meeting.optString("passcode").equals(password);
        if (valid) {
            connect();
        }
        sendUICommand(ZmConfUICmdType.JB_CONFIRM_PASSWORD_VALIDATE_RESULT, new PasswordValidateResult(valid, false));
        if (valid && videoPreviewNeeded) {
            sendUICommand(ZmConfUICmdType.JB_CONFIRM_MEETING_STATUS, true);
        }
        return valid;
    }

    /** No SMS service here: the real-name check's code can't be sent. */
    @Override
    public boolean requestRealNameAuthSMS(String countryCode, String phoneNumber) {
        return false;
    }

    /** No code was sent here, so a typed code is wrong (the check's result 1, reason 1). */
    @Override
    public void onUserConfirmRealNameAuth(String countryCode, String phoneNumber, String verifyCode) {
        sendUICommand(ZmConfUICmdType.JB_CONFIRM_VERIFY_MEETING_INFO_RESULT, new VerifyMeetingInfoResult(1, 1));
    }

    /** The meeting of the last join waits for the right passcode. */
    public boolean isPasscodeNeeded() {
        return passcodeNeeded;
    }

    /** The last join asks to preview my video before I am in (until I join with or without it). */
    public boolean isVideoPreviewNeeded() {
        return videoPreviewNeeded;
    }

    /**
     * Payloads of any type (Boolean, Integer, Long or info objects) go out wrapped with this
     * instance's type and the command type.
     */
    private <T> void sendUICommand(ZmConfUICmdType type, T data) {
        ConfUiCommandMgr.getInstance().dispatch(new UICommand<>(new UICommandInfo(confinstType, type), data));
    }

    @Override
    public void reportConnected() {
        sendUICommand(ZmConfUICmdType.CONF_STATUS_CHANGED, CONF_STATUS_CONNECTED);
    }

    /**
     * The stand-in engine joins me to the meeting of this number under the screen name: refused when no
     * meeting has the number; with a wrong passcode the meeting waits for the right one; else I am in it
     * with its other users. With a camera on the device the join asks for the video preview too (once the
     * passcode is right).
     */
    public int joinConf(String meetingNo, String screenName, String passcode) {
        // An unknown number returns before anything is released, so the current meeting's state is
        // left untouched.
        JSONObject found = MeetingsData.findMeeting(meetingNo);
        if (found == null) {
            return JOIN_MEETING_NOT_EXIST;
        }
        // Everything from an earlier meeting, its user list included, is dropped before the new
        // meeting is set up.
        releaseConfResource();
        meeting = found;
        passcodeNeeded = false;
        // the device's camera is previewed first, unless I chose to join without the preview
        videoPreviewNeeded = videoObj.getNumberOfCameras() > 0 && !videoObj.neverConfirmVideoPrivacyWhenJoinMeeting();
        confContext.setMeetingItem(MeetingInfoProtos.MeetingInfoProto.newBuilder()
                .setMeetingNumber(Long.parseLong(found.optString("number")))
                .setTopic(found.optString("topic"))
                .setPassword(found.optString("passcode"))
                .setStartTime(found.optLong("startTime") / 1000) // the conference's item counts seconds
                .build(), found.optString("encryption"));
        confContext.setWebinar(found.optBoolean("webinar"));
        confContext.setMyScreenName(screenName);
        confContext.setWaitingRoom(found.optBoolean("waitingRoom"));
        // Chat is enabled by the key being present, even when its array is empty.
        confContext.setWaitingRoomChatEnabled(found.has("waitingRoomChat"));
        confContext.setClosedCaptionLegalNotice(found.optBoolean("captionLegalNotice"));
        // A null passcode counts as empty text, so a meeting whose passcode is "" accepts it.
        if (!found.optString("passcode").equals(passcode == null ? "" : passcode)) {
            passcodeNeeded = true;
            sendUICommand(ZmConfUICmdType.JB_CONFIRM_MEETING_STATUS, true);
            return JOIN_WRONG_PASSCODE;
        }
        connect();
        return JOIN_OK;
    }

    /** The meeting's entry in the data file, null before a join. */
    public JSONObject getMeetingData() {
        return meeting;
    }

    /** The titles of the meeting's polls (its data's "polls"). */
    public List<String> getPollTitles() {
        List<String> titles = new ArrayList<>();
        // A new list on each call; empty before a join or when the meeting has no "polls".
        JSONArray polls = meeting == null ? null : meeting.optJSONArray("polls");
        for (int i = 0; polls != null && i < polls.length(); i++) {
            titles.add(polls.optString(i));
        }
        return titles;
    }

    /** The hosts' messages to the waiting room (its data's "waitingRoomChat": "from" and "text"), oldest first. */
    public List<JSONObject> getWaitingRoomChat() {
        List<JSONObject> messages = new ArrayList<>();
        JSONArray chat = meeting == null ? null : meeting.optJSONArray("waitingRoomChat");
        for (int i = 0; chat != null && i < chat.length(); i++) {
            // Entries that aren't objects come through as null elements.
            messages.add(chat.optJSONObject(i));
        }
        return messages;
    }

    /** How many of the hosts' messages to the waiting room I have not read. */
    public int getWaitingRoomChatUnread() {
        // For example, 3 messages with 2 marked read gives 1.
        return getWaitingRoomChat().size() - waitingRoomChatRead;
    }

    /** I read the hosts' messages to the waiting room. */
    public void readWaitingRoomChat() {
        waitingRoomChatRead = getWaitingRoomChat().size();
    }

    private void connect() {
        // Each meeting starts with no passcode wait, no share limit, and unmuting myself allowed.
        passcodeNeeded = false;
        shareDisabledByExternalLimit = false;
        audioObj.setUnmuteMyselfAllowed(true);
        CmmUser me = new CmmUser(MY_NODE_ID);
        me.setScreenName(confContext.getMyScreenName());
        me.setUserInKbCrypto(confContext.isE2EEncMeeting());
        userList.addUser(me);
        // Missing keys in a user entry default to 0, "" or false, so a user with no "id" becomes
        // node 0.
        JSONArray others = meeting.optJSONArray("users");
        for (int i = 0; others != null && i < others.length(); i++) {
            JSONObject entry = others.optJSONObject(i);
            CmmUser user = new CmmUser(entry.optLong("id"));
            user.setScreenName(entry.optString("name"));
            user.setHost(entry.optBoolean("host"));
            user.setInSilentMode(entry.optBoolean("waiting"));
            user.setUserInKbCrypto(confContext.isE2EEncMeeting());
            user.setInGreenRoom(entry.optBoolean("backstage"));
            userList.addUser(user);
        }
        // Replaces the previous meeting's apps; each app lists the names from its own "users"
        // array.
        List<ConfAppProtos.ConfAppItem> apps = new ArrayList<>();
        JSONArray appsData = meeting.optJSONArray("apps");
        for (int i = 0; appsData != null && i < appsData.length(); i++) {
            JSONObject app = appsData.optJSONObject(i);
            ConfAppProtos.ConfAppItem.Builder item = ConfAppProtos.ConfAppItem.newBuilder()
                    .setId(app.optString("id")).setName(app.optString("name"))
                    .setLearnMoreLink(app.optString("learnMoreLink")).setHasAudio(app.optBoolean("audio"))
                    .setHasVideo(app.optBoolean("video")).setHasChat(app.optBoolean("chat"))
                    .setHasFiles(app.optBoolean("files"));
            JSONArray appUsers = app.optJSONArray("users");
            for (int u = 0; appUsers != null && u < appUsers.length(); u++) {
                item.addUserNames(appUsers.optString(u));
            }
            apps.add(item.build());
        }
        confAppMgr.setConfApps(apps);
        JSONObject appsNotice = meeting.optJSONObject("appsNotice");
        // A meeting without "appsNotice" gets an empty title and summary.
        confAppMgr.setDescription(appsNotice == null ? "" : appsNotice.optString("title"),
                appsNotice == null ? "" : appsNotice.optString("summary"));
        waitingRoomChatRead = 0;
        boolean waitingRoom = meeting.optBoolean("waitingRoom");
        confContext.setWaitingRoom(waitingRoom);
        confContext.setInWaitingRoom(waitingRoom);
        me.setInSilentMode(waitingRoom);
        JSONObject interpretation = meeting.optJSONObject("interpretation");
        interpretationObj = interpretation == null ? null : new InterpretationMgr(interpretation, MY_NODE_ID);
        confLTTMgr = new CmmConfLTTMgr(meeting.optBoolean("closedCaption"));
        // a new meeting has no gallery order yet, and its gallery shows the users that joined
        ZmNativeUIMgr.getInstance().setUserOrderList(confinstType, new ArrayList<>());
        ZmGalleryDataCache.getInstance().onGalleryDataChanged(confinstType);
        // The status is set connected only after the user list is complete and before the sinks
        // and report, so anything reacting to the connected command sees isConfConnected true.
        confStatus.setConfConnected(true, MY_NODE_ID);
        // the engine sets up the instance's conference callback (0) and share (3) sinks
        ConfInstStateMgr.getInstance().initConfInstSink(confinstType, 0);
        ConfInstStateMgr.getInstance().initConfInstSink(confinstType, 3);
        reportConnected();
        // Only the instance whose type is 1 loads breakout rooms from the meeting's data.
        if (confinstType == 1) {
            BOHelper.loadRooms(meeting);
        }
    }

    /**
     * The host admits me from the waiting room (a test's own call plays the host): I leave silent mode,
     * which the meeting screen hears as the end of the silent-mode command (44).
     */
    public boolean admitFromWaitingRoom() {
        CmmUser me = getMyself();
        if (me == null || !confContext.inSilentMode()) {
            return false;
        }
        // Both the context and my user leave the waiting state, and the gallery is rebuilt to
        // include me.
        confContext.setInWaitingRoom(false);
        me.setInSilentMode(false);
        ZmGalleryDataCache.getInstance().onGalleryDataChanged(confinstType);
        sendUICommand(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED, new ConfCmdStatusInfo(CONF_CMD_SILENT_MODE, 0));
        return true;
    }

    /**
     * The host hides the users' profile pictures or shows them again (a test's own call plays the host): the
     * meeting screen is told the avatar permission changed (command 146, 0 when they are hidden).
     */
    public boolean setAvatarAllowedByHost(boolean allowed) {
        if (!confStatus.isConfConnected()) {
            return false;
        }
        // The command's value is 1 when pictures are allowed and 0 when they are hidden.
        confStatus.setAvatarAllowed(allowed);
        sendUICommand(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED, new ConfCmdStatusInfo(CONF_CMD_AVATAR_PERMISSION_CHANGED, allowed ? 1 : 0));
        return true;
    }

    /**
     * The host starts recording the meeting in the cloud (a test's own call plays the host): the meeting
     * screen is told the recording status changed (command 90) and to remind me that it is recorded (91).
     */
    public boolean startCloudRecordingByHost() {
        if (!confStatus.isConfConnected()) {
            return false;
        }
        // The two commands go out in order: recording status (value 1) first, then the reminder.
        recordMgr.onCloudRecordingStarted();
        sendUICommand(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED, new ConfCmdStatusInfo(CONF_CMD_RECORD_STATUS, 1));
        sendUICommand(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED, new ConfCmdStatusInfo(CONF_CMD_RECORDING_REMINDER, 0));
        return true;
    }

    /** The host mutes a user's audio (a test's own call plays the host); mine through my audio session. */
    public boolean muteAudioByHost(long nodeId) {
        CmmUser user = userList.getUserById(nodeId);
        if (user == null) {
            return false;
        }
        // My own mute stops my audio session instead of setting a flag; no connection is needed
        // and nothing is reported to the screens.
        if (user == getMyself()) {
            audioObj.stopAudio();
        } else {
            user.setAudioMuted(true);
        }
        return true;
    }

    /** The host lets participants unmute themselves or not (a test's own call plays the host). */
    public boolean allowUnmuteSelfByHost(boolean allowed) {
        if (!confStatus.isConfConnected()) {
            return false;
        }
        // Reset to allowed on each connect.
        audioObj.setUnmuteMyselfAllowed(allowed);
        return true;
    }

    /**
     * The host asks a user to unmute, or to start their video (a test's own call plays the host): reported as
     * the user's status 57 or 26.
     */
    public boolean askByHost(long nodeId, boolean video) {
        if (!confStatus.isConfConnected() || userList.getUserById(nodeId) == null) {
            return false;
        }
        // Only reports the request; no user state changes.
        ConfStateMgr.getInstance().onUserStatusChanged(confinstType,
                video ? USER_STATUS_VIDEO_REQUEST_UNMUTE_BY_HOST : USER_STATUS_AUDIO_HOST_ASK_UNMUTE, nodeId, 0, false);
        return true;
    }

    /**
     * An attendee of the webinar declines becoming a panelist (a test's own call plays the attendee): the
     * screens are told who declined.
     */
    public boolean onAttendeeDeclinedPanelist(long userId) {
        if (userList.getUserById(userId) == null) {
            return false;
        }
        // The payload is the user's ID.
        sendUICommand(ZmConfUICmdType.PROMOTE_CONFIRM_RECEIVE_FAILED, userId);
        return true;
    }

    /** I leave the meeting (from a breakout room, its main session too): disconnected, and among the left users. */
    @Override
    public void leaveConf() {
        // A breakout instance returns to the main session before anything here is torn down.
        if (confinstType == 1) {
            BOHelper.returnToMainSession();
        }
        // The meeting data and managers are kept; the next joinConf releases them.
        passcodeNeeded = false;
        // My node is read from the status before the status is reset with node 0 on the next line.
        userList.removeUser(confStatus.getMyNodeId());
        confStatus.setConfConnected(false, 0);
        ConfInstStateMgr.getInstance().unInitConfInstSink(confinstType, 0);
        ConfInstStateMgr.getInstance().unInitConfInstSink(confinstType, 3);
    }

    /** My answer to the privacy (GDPR) prompt; declining leaves the meeting. */
    @Override
    public void confirmGDPR(boolean agree) {
        gdprConfirmed = agree;
        if (!agree) {
            leaveConf();
        }
    }

    /** I accepted that the meeting is archived: I stay in it (no archiving server to tell). */
    @Override
    public void agreeArchivingDisclaimer() {
    }

    /** The stand-in's session managers are made with the instance: none is set up on its own. */
    @Override
    public ConfInstSession getConfInstSession(int sessionType) {
        return null;
    }

    public boolean isGDPRConfirmed() {
        return gdprConfirmed;
    }

    /**
     * The meeting's server reminds that this free meeting ends at its time limit (a test's own call plays
     * it): the pay reminder command (83), 1 when I am the host, who pays.
     */
    public boolean remindPayer() {
        // Refused before connection; the reminder's value is 1 for the host and 0 for anyone else.
        CmmUser me = getMyself();
        if (me == null || !confStatus.isConfConnected()) {
            return false;
        }
        sendUICommand(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED, new ConfCmdStatusInfo(CONF_CMD_PAY_REMINDER, me.isHost() ? 1 : 0));
        return true;
    }

    /** The host upgrades this free meeting: there is no billing service, so the upgrade is never paid. */
    public void upgradeThisFreeMeeting() {
        CmmUser me = getMyself();
        // Non-hosts get no command at all.
        if (me != null && me.isHost()) {
            sendUICommand(ZmConfUICmdType.UPGRADE_THIS_FREE_MEETING, UPGRADE_RESULT_UNPAID);
        }
    }

    /** My pronouns show to the meeting or not: reported as my pronouns' status change (92). */
    public void shareMyPronouns(boolean share) {
        CmmUser me = getMyself();
        // Needs me in the meeting; an unchanged value is not reported.
        if (me == null || myPronounsShared == share) {
            return;
        }
        myPronounsShared = share;
        ConfStateMgr.getInstance().onUserStatusChanged(confinstType, USER_STATUS_PRONOUNS_CHANGED, me.getNodeId(), 0, false);
    }

    public boolean isMyPronounsShared() {
        return myPronounsShared;
    }

    /**
     * The webinar asks me to register before I take part (a test's own call plays its server): registration
     * needed (true), or only my name and email (false).
     */
    public void askWebinarRegistration(boolean needRegister) {
        sendUICommand(ZmConfUICmdType.JB_WEBINAR_NEED_REGISTER, needRegister);
    }

    /** My name and email for the webinar's registration are kept for the meeting; a cancel leaves it. */
    public void onUserRegisterWebinar(String email, String screenName, boolean cancel) {
        if (cancel) {
            // A cancel leaves the meeting as leaveConf does, breakout return included.
            leaveConf();
            return;
        }
        // Unlike changeUserNameByID, this sends no name-change status, and the name is stored
        // without checks or trimming.
        confContext.setMyScreenName(screenName);
        confContext.setMyEmail(email);
        CmmUser me = getMyself();
        if (me != null) {
            me.setScreenName(screenName);
        }
    }

    /**
     * The end-to-end encrypted meeting's security code: eight groups of five digits drawn from the meeting's
     * number and the users in it (not those waiting outside), so that everyone sees the same code and it changes
     * as users join or leave.
     */
    public String getE2EMeetingSecurityCode() {
        // Empty text when not connected or when the meeting is not end-to-end encrypted.
        if (!confStatus.isConfConnected() || !confContext.isE2EEncMeeting()) {
            return "";
        }
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < userList.getUserCount(); i++) {
            // Waiting users are left out, matching onSecurityCodeUsersChanged.
            if (!userList.getUserAt(i).inSilentMode()) {
                ids.add(userList.getUserAt(i).getNodeId());
            }
        }
        // Sorted so that join order does not change the code.
        Collections.sort(ids);
        byte[] digest;
        try {
            // The hashed text is the conference number, a colon and the list's own text form, such
            // as "123456789:[1, 7, 42]".
            digest = MessageDigest.getInstance("SHA-256")
                    .digest((confContext.getConfNumber() + ":" + ids).getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 is required on every Java platform, so this empty result is not expected in
            // practice.
            return "";
        }
        StringBuilder code = new StringBuilder();
        for (int group = 0; group < 8; group++) {
            // Group g reads digest bytes 4g to 4g+3 as a big-endian int with the top bit masked
            // off, so the value is never negative; the eight groups use all 32 bytes.
            int value = ((digest[group * 4] & 0xff) << 24 | (digest[group * 4 + 1] & 0xff) << 16
                    | (digest[group * 4 + 2] & 0xff) << 8 | (digest[group * 4 + 3] & 0xff)) & 0x7fffffff;
            // The last five decimal digits, zero-padded: 1234567 gives "34567" and 42 gives
            // "00042"; Locale.US keeps the digits ASCII.
            code.append(group == 0 ? "" : " ").append(String.format(Locale.US, "%05d", value % 100000));
        }
        return code.toString();
    }
}
