/*
 * A mutable holder of three independent flags. They are all false until their setters are called,
 * and isHostChanged answers true for every instance, whatever the flags hold.
 */
package us.zoom.proguard;

/**
 * The host changed: whether I am host or co-host now, and whether the host tip is shown to me.
 */
public class HostChangeInfo {
    /**
     * host and coHost are set separately, and nothing here stops both from being true at the same
     * time.
     */
    private boolean host;
    private boolean coHost;
    private boolean showHostTip;

    public boolean isHost() {
        return host;
    }

    public void setHost(boolean host) {
        this.host = host;
    }

    public boolean isCoHost() {
        return coHost;
    }

    public void setCoHost(boolean coHost) {
        this.coHost = coHost;
    }

    public boolean isShowHostTip() {
        return showHostTip;
    }

    public void setShowHostTip(boolean showHostTip) {
        this.showHostTip = showHostTip;
    }

    /** Whether it tells of a change of the meeting's host: it is made when the host changes, so it does. */
    public boolean isHostChanged() {
        return true;
    }
}
