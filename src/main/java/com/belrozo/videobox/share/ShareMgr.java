package com.belrozo.videobox.share;

/** My share as the share dialogs ask for it: the screen share manager, and whether my share has started. */
public class ShareMgr extends ScreenShareMgr {

    public static ShareMgr getInstance() {
        return (ShareMgr) ScreenShareMgr.getInstance();
    }

    /** I send a share now. */
    public boolean isShareStarted() {
        return ShareSessionMgr.getInstance().isSharingOut();
    }
}
