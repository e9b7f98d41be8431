/*
 * Immutable pair of a starting flag and a time value, both fixed at construction and read back
 * unchanged.
 */
package us.zoom.proguard;

/**
 * The cloud recording is about to start (a countdown of seconds), or no longer is.
 */
public class StartingRecordInfo {
    private final boolean starting;
    private final int time;

    public StartingRecordInfo(boolean starting, int time) {
        this.starting = starting;
        this.time = time;
    }

    public boolean isStarting() {
        return starting;
    }

    public int getTime() {
        return time;
    }
}
