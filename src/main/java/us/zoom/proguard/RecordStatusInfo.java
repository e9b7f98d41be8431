/*
 * Immutable: the four flags are fixed at construction, and isPreparing is the one value derived
 * from them.
 */
package us.zoom.proguard;

/**
 * The meeting's recording as the status strip shows it: whether its icon shows, whether it records,
 * is paused, and whether I may control it.
 */
public class RecordStatusInfo {
    private final boolean visible;
    private final boolean recordStarted;
    private final boolean paused;
    /**
     * Independent of the other three flags; RecordingStatus sets it false when cloud recording is
     * host-only.
     */
    private final boolean recordingEnabled;

    public RecordStatusInfo(boolean visible, boolean recordStarted, boolean paused, boolean recordingEnabled) {
        this.visible = visible;
        this.recordStarted = recordStarted;
        this.paused = paused;
        this.recordingEnabled = recordingEnabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isRecordStarted() {
        return recordStarted;
    }

    public boolean isPaused() {
        return paused;
    }

    /** The recording is being prepared (shown, not yet recording). */
    public boolean isPreparing() {
        // Shown but not started: visible true with recordStarted false gives true, and a hidden
        // icon never counts as preparing.
        return visible && !recordStarted;
    }

    public boolean isRecordingEnabled() {
        return recordingEnabled;
    }
}
