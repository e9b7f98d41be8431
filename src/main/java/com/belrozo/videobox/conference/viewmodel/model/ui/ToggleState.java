package com.belrozo.videobox.conference.viewmodel.model.ui;

/**
 * Mutable muted and active state, with a millisecond time. All fields start as 0 or false.
 */
public class ToggleState {
    long timeMillis = 0L;
    boolean muted = false;
    boolean active = false;

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
