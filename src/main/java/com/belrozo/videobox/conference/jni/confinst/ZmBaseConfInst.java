package com.belrozo.videobox.conference.jni.confinst;

import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmCloudDocumentMgr;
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
    private final int confinstType;
    private CmmConfContext confContext;
    private CmmConfStatus confStatus;
    private CmmUserList userList;
    private AudioSessionMgr audioObj;
    private VideoSessionMgr videoObj;
    private ShareSessionMgr shareObj;
    private RecordMgr recordMgr;
    private final CmmCloudDocumentMgr cloudDocumentMgr = new CmmCloudDocumentMgr();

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
}
