package com.belrozo.videobox.confapp;

/**
 * Stand-in for the meeting engine's recording manager (no native engine here): nothing records in the
 * stand-in meeting until its host starts a cloud recording (ZmBaseConfInst.startCloudRecordingByHost, a
 * test's own call plays the host); then the meeting is recorded until the host stops it, and I am
 * reminded of it until I agree to stay.
 */
public class RecordMgr {
    private boolean cloudRecording;
    private boolean paused;
    private boolean disclaimerAgreed;

    public boolean isRecordingInProgress() {
        return false;
    }

    public boolean theMeetingisBeingRecording() {
        return cloudRecording;
    }

    public boolean isCMRPaused() {
        return cloudRecording && paused;
    }

    public boolean recordingMeetingOnCloud() {
        return cloudRecording;
    }

    public boolean isMyRecordIndicatorAvailable() {
        return false;
    }

    public boolean needPromptRecordingDisclaimer() {
        // The prompt comes back for each new recording because onCloudRecordingStarted clears the
        // agreement; after a stop it stays off because cloudRecording is false.
        return cloudRecording && !disclaimerAgreed;
    }

    /** The host starts recording the meeting in the cloud. */
    public void onCloudRecordingStarted() {
        cloudRecording = true;
        paused = false;
        disclaimerAgreed = false;
    }

    /** I agreed to stay in the recorded meeting. */
    public void agreeContinueRecording() {
        disclaimerAgreed = true;
    }

    public boolean pauseCMR() {
        // Pause and resume return false when nothing is recording, so the paused flag only changes
        // during a recording.
        if (!cloudRecording) {
            return false;
        }
        paused = true;
        return true;
    }

    public boolean resumeCMR() {
        if (!cloudRecording) {
            return false;
        }
        paused = false;
        return true;
    }

    public boolean stopCMR() {
        if (!cloudRecording) {
            return false;
        }
        cloudRecording = false;
        paused = false;
        return true;
    }
}
