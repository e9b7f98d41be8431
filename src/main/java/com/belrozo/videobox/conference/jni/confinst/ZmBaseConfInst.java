package com.belrozo.videobox.conference.jni.confinst;

import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmCloudDocumentMgr;
import com.belrozo.videobox.confapp.CmmConfAppMgr;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;

/**
 * Stand-in for a conference instance of the meeting engine (no native engine here): owns the instance's
 * context, status, user list and session managers; releasing the conference resources starts them afresh.
 */
public class ZmBaseConfInst implements IConfInst {
    private static final long MY_NODE_ID = 1;

    private final int confinstType;
    private boolean gdprConfirmed;
    private CmmConfContext confContext;
    private CmmConfStatus confStatus;
    private CmmUserList userList;
    private AudioSessionMgr audioObj;
    private VideoSessionMgr videoObj;
    private ShareSessionMgr shareObj;
    private RecordMgr recordMgr;
    private final CmmCloudDocumentMgr cloudDocumentMgr = new CmmCloudDocumentMgr();
    private final CmmConfAppMgr confAppMgr = new CmmConfAppMgr();

    protected ZmBaseConfInst(int confinstType) {
        this.confinstType = confinstType;
        releaseConfResource();
    }

    public void releaseConfResource() {
        confContext = new CmmConfContext();
        confStatus = new CmmConfStatus();
        userList = new CmmUserList();
        audioObj = new AudioSessionMgr();
        videoObj = new VideoSessionMgr();
        shareObj = new ShareSessionMgr(confinstType);
        recordMgr = new RecordMgr();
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
    public boolean noOneIsSendingVideo() {
        return !videoObj.isVideoStarted();
    }

    @Override
    public boolean isShareDisabledByExternalLimit() {
        return false;
    }

    /** User commands (make host, admit, put on hold, remove...) need a host; the stand-in user is none. */
    @Override
    public boolean handleUserCmd(int cmd, long nodeId) {
        return confStatus.isHost() && userList.getUserById(nodeId) != null;
    }

    /** No host key is set up in the stand-in meeting, so none is accepted. */
    @Override
    public boolean verifyHostKey(String hostKey) {
        return false;
    }

    /** The name and passcode the user typed to join: the name becomes my name in the meeting. */
    @Override
    public boolean onUserInputPassword(String screenName, String password, boolean cancel) {
        if (cancel) {
            return false;
        }
        confContext.setMyScreenName(screenName);
        return true;
    }

    /** The stand-in engine connects me to the meeting: I am its one participant, named as I joined. */
    public void joinConf(String screenName) {
        confContext.setMyScreenName(screenName);
        CmmUser me = new CmmUser(MY_NODE_ID);
        me.setScreenName(screenName);
        userList.addUser(me);
        confStatus.setConfConnected(true, MY_NODE_ID);
    }

    /** I leave the meeting: disconnected, and among the left users. */
    @Override
    public void leaveConf() {
        userList.removeUser(confStatus.getMyNodeId());
        confStatus.setConfConnected(false, 0);
    }

    /** My answer to the privacy (GDPR) prompt; declining leaves the meeting. */
    @Override
    public void confirmGDPR(boolean agree) {
        gdprConfirmed = agree;
        if (!agree) {
            leaveConf();
        }
    }

    public boolean isGDPRConfirmed() {
        return gdprConfirmed;
    }
}
