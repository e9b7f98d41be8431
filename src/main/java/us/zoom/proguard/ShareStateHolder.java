/*
 * One flag, false until set; only setPendingSharing changes it, so it stays true until set false
 * again.
 */
package us.zoom.proguard;

/**
 * The state of my share that waits for the meeting: whether a share I asked for is still pending.
 */
public class ShareStateHolder {
    private boolean pendingSharing;

    public boolean isPendingSharing() {
        return pendingSharing;
    }

    public void setPendingSharing(boolean pendingSharing) {
        this.pendingSharing = pendingSharing;
    }
}
