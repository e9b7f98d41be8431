package com.belrozo.videobox.confapp;

/**
 * Stand-in for the meeting engine's language interpretation (no native engine here): the stand-in meetings
 * have no interpreters, so interpretation never starts and no language is known.
 */
public class InterpretationMgr {
    public boolean isInterpretationStarted() {
        return false;
    }

    public ConfAppProtos.CustomInterpreteLanInfo getInterpreteLanDetailByIntID(int lanId) {
        return null;
    }
}
