/*
 * The contract each conference instance meets, so callers can treat the main meeting, the breakout
 * master and the green room alike. ConfInstManager picks an instance by type, and callers then
 * query it. Each getter hands out one of the instance's per-meeting objects: its context, status,
 * user list, myself and session managers. Node ids passed to its methods are this instance's ids.
 */
package com.belrozo.videobox.conference.jni.confinst;

import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmAttentionTrackMgr;
import com.belrozo.videobox.confapp.CmmCloudDocumentMgr;
import com.belrozo.videobox.confapp.CmmConfAppMgr;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfLTTMgr;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.InterpretationMgr;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstSession;

/**
 * A conference instance of the meeting engine (default, breakout-room master or green room):
 * its context, status, users and session managers.
 */
public interface IConfInst {
    /**
     * The type ConfInstManager.getConfInst selects this instance by: 1 for the default meeting, 2
     * for the breakout master and 4 for the green room.
     */
    int getConfinstType();

    CmmConfContext getConfContext();

    CmmConfStatus getConfStatusObj();

    CmmUserList getUserList();

    CmmUser getMyself();

    /**
     * Null for a node id this instance doesn't know; ConfHelper treats that as a no, or as a user
     * to ignore.
     */
    CmmUser getUserById(long nodeId);

    int getViewOnlyUserCount();

    AudioSessionMgr getAudioObj();

    VideoSessionMgr getVideoObj();

    ShareSessionMgr getShareObj();

    RecordMgr getRecordMgr();

    CmmAttentionTrackMgr getAttentionTrackAPI();

    /** The meeting's users, me among them or not. */
    int getUserCount(boolean includeMyself);

    CmmCloudDocumentMgr getCloudDocumentMgr();

    CmmConfAppMgr getConfAppMgr();

    /**
     * ConfHelper tells a breakout room from the main meeting by which instance reports connected.
     */
    boolean isConfConnected();

    /** Reports the conference connected (13) to the screen, as on a join; a move into a breakout room or back reports it too. */
    void reportConnected();

    /** The conference's status code: 3 while the meeting is verified (its passcode asked for), 13 once joined. */
    int getConfStatus();

    /** Tells the host app why I leave (or failed to join) the meeting. */
    void notifyConfLeaveReason(String reason, boolean leave);

    void notifyConfLeaveReason(String reason, boolean leave, boolean showError);

    boolean noOneIsSendingVideo();

    boolean isShareDisabledByExternalLimit();

    /**
     * nodeId names the target user in this instance.
     */
    boolean handleUserCmd(int cmd, long nodeId);

    boolean changeUserNameByID(String newName, long nodeId);

    int getPTLoginType();

    boolean verifyHostKey(String hostKey);

    /** Asks for the SMS code of the real-name check; false when it can't be sent. */
    boolean requestRealNameAuthSMS(String countryCode, String phoneNumber);

    /** The code of the real-name check, typed (answered as JB_CONFIRM_VERIFY_MEETING_INFO_RESULT). */
    void onUserConfirmRealNameAuth(String countryCode, String phoneNumber, String verifyCode);

    void confirmGDPR(boolean agree);

    void agreeArchivingDisclaimer();

    void leaveConf();

    boolean onUserInputPassword(String screenName, String password, boolean cancel);

    /** The meeting's interpretation, null when it has none. */
    InterpretationMgr getInterpretationObj();

    CmmConfLTTMgr getConfLTTMgr();

    boolean canSaveCCForLegalNotice();

    /** The instance's session of the given type that the engine sets up on its own, null when it has none. */
    ConfInstSession getConfInstSession(int sessionType);
}
