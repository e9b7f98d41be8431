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

    // The archiving toggle of the status strip: whether it is on, its kind (0: the meeting archives)
    // and whether it is to be prompted.
    boolean enabled = false;
    int type = 0;
    boolean needPrompt = false;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean needPrompt() {
        return needPrompt;
    }

    public void setNeedPrompt(boolean needPrompt) {
        this.needPrompt = needPrompt;
    }
}
