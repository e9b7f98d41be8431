/*
 * An immutable pair of a boolean flag and a millisecond time, both fixed by the constructor and
 * only read.
 */
package com.belrozo.videobox.conference.viewmodel.model.ui;

public class TimedFlag {
    final boolean enabled;
    final long timeMillis;

    public TimedFlag(boolean enabled, long timeMillis) {
        this.enabled = enabled;
        this.timeMillis = timeMillis;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
