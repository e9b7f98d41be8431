/*
 * Mutable state whose three fields are set separately; onShareStopped and reset clear them to two
 * different degrees.
 */
package us.zoom.proguard;

/**
 * My share session as the share model keeps it: its type (2 the screen, 3 a whiteboard, 5 the camera, 6 a file,
 * image or page; 0 none), whether it is active and whether I present it.
 */
public class ShareSessionData {
    /**
     * Only the screen type has a name here; the other type numbers are used as bare ints.
     */
    private static final int TYPE_SCREEN = 2;
    private int shareSessionType;
    private boolean active;
    private boolean presenter;

    public int getShareSessionType() {
        return shareSessionType;
    }

    public void setShareSessionType(int shareSessionType) {
        this.shareSessionType = shareSessionType;
    }

    public boolean isActive() {
        return active;
    }

    public void setStatus(boolean active) {
        this.active = active;
    }

    public boolean isPresenter() {
        return presenter;
    }

    public void setPresenter(boolean presenter) {
        this.presenter = presenter;
    }

    public boolean isScreenShareSession() {
        return shareSessionType == TYPE_SCREEN;
    }

    /** My share stopped: I present nothing and the session is no longer active. */
    public void onShareStopped() {
        // The type is kept, so after a stopped screen share isScreenShareSession stays true until
        // reset.
        presenter = false;
        active = false;
    }

    public void reset() {
        onShareStopped();
        // Type 0 means none, so after reset isScreenShareSession is false and all three fields are
        // back to their defaults.
        shareSessionType = 0;
    }
}
