/*
 * Maps the engine's five flags onto the four flags of RecordStatusInfo.
 */
package us.zoom.proguard;

/**
 * The meeting's recording from the engine: local recording in progress, the meeting being recorded,
 * cloud recording connecting or paused, and cloud recording for the host only; the status strip reads it
 * as a RecordStatusInfo (its icon shows while something records or connects).
 */
public class RecordingStatus extends RecordStatusInfo {
    public RecordingStatus(boolean recordingInProgress, boolean meetingBeingRecorded, boolean cmrConnecting,
            boolean cmrPaused, boolean hostOnlyCMR) {
        // When only cmrConnecting is true, the status is visible but not started, so isPreparing
        // is true. cmrPaused passes through unchanged, and hostOnlyCMR true makes recordingEnabled
        // false.
        super(recordingInProgress || meetingBeingRecorded || cmrConnecting,
                recordingInProgress || meetingBeingRecorded, cmrPaused, !hostOnlyCMR);
    }
}
