package com.belrozo.videobox.share;

import android.content.res.Configuration;

/** My share as the share dialogs ask for it: the screen share manager, and whether my share has started. */
public class ShareMgr extends ScreenShareMgr {

    public static ShareMgr getInstance() {
        return (ShareMgr) ScreenShareMgr.getInstance();
    }

    /** The device's configuration (its language) changed: no screen is shared here, so nothing is redrawn. */
    public void onConfigurationChanged(Configuration config) {
    }

    /** I send a share now. */
    public boolean isShareStarted() {
        return ShareSessionMgr.getInstance().isSharingOut();
    }
}
