package com.belrozo.videobox.share;

import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

/**
 * My share out of the meeting, as the share parts of the meeting screen ask for it: whether I send a share now
 * (the default conference instance's share session keeps who shares).
 */
public class ShareSessionMgr {
    private static final ShareSessionMgr INSTANCE = new ShareSessionMgr();

    public static ShareSessionMgr getInstance() {
        return INSTANCE;
    }

    public boolean isSharingOut() {
        // The conference's class has the same simple name as this one, hence the full name; a
        // missing share object means not sharing.
        com.belrozo.videobox.confapp.ShareSessionMgr session = ConfInstManager.getInstance().getDefaultConfInst().getShareObj();
        return session != null && session.isSharingOut();
    }

    public boolean isSharing() {
        return isSharingOut();
    }
}
