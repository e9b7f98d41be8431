/*
 * Always answers false, so callers branching on it never route voice playback through
 * IMAudioSessionMgr.
 */
package com.belrozo.videobox.ptapp.mm;

/**
 * The client engine's voice-message settings: here the app plays voice clips itself (MediaPlayer), not
 * through the engine's audio session (IMAudioSessionMgr).
 */
public class VoiceRecorder {
    public static boolean isAudioV2InMsg() {
        return false;
    }
}
