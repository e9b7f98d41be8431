/*
 * Holds the single screen-share state object, built as a ShareMgr so that the getInstance of both
 * classes returns the same object. A share counts as screen sharing only when
 * setSharePrepared(true) came before onMyShareStarted. onMyShareStopped clears both flags, so each
 * new share must be prepared again.
 */
package com.belrozo.videobox.share;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.AnnotateStartedUpInfo;

/**
 * My screen share. The device's screen capture (a system projection service) can't run here, so no screen share
 * starts: this keeps whether one was prepared and started and what the share model tells it.
 */
public class ScreenShareMgr {
    private static final String TAG = "ScreenShareMgr";
    /**
     * Built as the subclass so that ShareMgr.getInstance can cast this same object.
     */
    private static final ScreenShareMgr INSTANCE = new ShareMgr();
    private boolean prepared;
    private boolean sharingScreen;

    protected ScreenShareMgr() {
    }

    public static ScreenShareMgr getInstance() {
        return INSTANCE;
    }

    /** No screen capture service here. */
    public boolean isScreenCaptureAvailable() {
        return false;
    }

    public boolean isSharingScreen() {
        return sharingScreen;
    }

    public void setSharePrepared(boolean prepared) {
        this.prepared = prepared;
    }

    public void onMyShareStarted() {
        // Example: setSharePrepared(true) followed by onMyShareStarted gives true;
        // onMyShareStarted with no preparation gives false.
        sharingScreen = prepared;
        ZMLog.i(TAG, "onMyShareStarted, sharing screen=" + sharingScreen);
    }

    public void onMyShareStopped() {
        sharingScreen = false;
        prepared = false;
    }

    public void onAnnotateStartedUp(AnnotateStartedUpInfo info) {
        ZMLog.i(TAG, "annotation started on my screen share: " + info.isMyShare());
    }

    public void onAnnotateShutDown() {
        ZMLog.i(TAG, "annotation ended on my screen share");
    }
}
