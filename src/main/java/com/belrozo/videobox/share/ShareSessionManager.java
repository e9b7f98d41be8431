/*
 * Adds a boxed share state for the silent-mode screen, which is never null because it only boxes
 * isSharing. Its own getInstance hides the base one and gives a separate object, which reads the
 * same conference state.
 */
package com.belrozo.videobox.share;

/**
 * My share out of the meeting (see {@link ShareSessionMgr}), with the share state told to the screen when it
 * enters silent mode: whether I share now.
 */
public class ShareSessionManager extends ShareSessionMgr {
    private static final ShareSessionManager INSTANCE = new ShareSessionManager();

    public static ShareSessionManager getInstance() {
        return INSTANCE;
    }

    public Boolean getCurrentShareState() {
        return isSharing();
    }
}
