/*
 * Immutable one-flag event: true when the current user became co-host, false when the role was
 * taken away.
 */
package us.zoom.proguard;

/** My co-host role changed: whether I am co-host now. */
public class CoHostChangeInfo {
    private final boolean coHost;

    public CoHostChangeInfo(boolean coHost) {
        this.coHost = coHost;
    }

    public boolean isCoHost() {
        return coHost;
    }
}
