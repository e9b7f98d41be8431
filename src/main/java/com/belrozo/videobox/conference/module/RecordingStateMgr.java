/*
 * Holds one recording flag in a shared instance; it is false until setRecordStarted is called and
 * keeps the last value set, with no locking around it.
 */
package com.belrozo.videobox.conference.module;

/**
 * Whether a recording of the meeting was started, for the parts that follow it.
 */
public class RecordingStateMgr {
    private static final RecordingStateMgr INSTANCE = new RecordingStateMgr();
    private boolean recordStarted;

    public static RecordingStateMgr getInstance() {
        return INSTANCE;
    }

    public boolean isRecordStarted() {
        return recordStarted;
    }

    public void setRecordStarted(boolean started) {
        recordStarted = started;
    }
}
