/*
 * Adds two things to the shared screen-share object: a custom-share flag, which startScreenShare
 * only writes to the log, and a started check read from the default conference's share session
 * through ShareSessionMgr.
 */
package com.belrozo.videobox.share;

import android.content.Intent;
import android.content.res.Configuration;

import us.zoom.core.helper.ZMLog;

/** My share as the share dialogs ask for it: the screen share manager, and whether my share has started. */
public class ShareMgr extends ScreenShareMgr {
    private boolean customShare;

    public static ShareMgr getInstance() {
        // The cast holds because ScreenShareMgr's single instance is always built as a ShareMgr.
        return (ShareMgr) ScreenShareMgr.getInstance();
    }

    /** The device's configuration (its language) changed: no screen is shared here, so nothing is redrawn. */
    public void onConfigurationChanged(Configuration config) {
    }

    /** I send a share now. */
    public boolean isShareStarted() {
        // Reads the session on each call, so the answer follows the conference and is false while
        // the conference has no share session.
        return ShareSessionMgr.getInstance().isSharingOut();
    }

    /** Whether the screen share I start is a custom one (the app's own screen content, no device audio). */
    public void setCustomShare(boolean customShare) {
        this.customShare = customShare;
    }

    public boolean isCustomShare() {
        return customShare;
    }

    /** Starts my screen share with the screen capture permission's answer; no screen capture runs here, so it never starts. */
    public void startScreenShare(Intent captureData) {
        ZMLog.i("ShareMgr", "startScreenShare: no screen capture service, custom=" + customShare);
    }
}
