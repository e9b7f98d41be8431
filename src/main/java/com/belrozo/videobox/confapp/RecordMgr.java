package com.belrozo.videobox.confapp;

/**
 * Stand-in for the meeting engine's recording manager (no native engine here): nothing records in the
 * stand-in meeting.
 */
public class RecordMgr {
    public boolean isRecordingInProgress() {
        return false;
    }

    public boolean theMeetingisBeingRecording() {
        return false;
    }

    public boolean isCMRPaused() {
        return false;
    }

    public boolean recordingMeetingOnCloud() {
        return false;
    }

    public boolean isMyRecordIndicatorAvailable() {
        return false;
    }

    public boolean needPromptRecordingDisclaimer() {
        return false;
    }
}
