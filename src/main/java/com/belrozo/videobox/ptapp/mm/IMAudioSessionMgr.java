/*
 * Keeps one shared voice-playback record: playVoice stores the path, stopPlaySoundFile clears it,
 * and isInPlayingVoice stays true from a play until the next stop.
 */
package com.belrozo.videobox.ptapp.mm;

/**
 * Stand-in for the client engine's voice-message player (no native audio engine here): it is used only when
 * VoiceRecorder.isAudioV2InMsg() says so, which it never does here (the view plays with MediaPlayer); it keeps
 * what it was asked to play.
 */
public class IMAudioSessionMgr {
    private static final IMAudioSessionMgr instance = new IMAudioSessionMgr();
    /**
     * Null means nothing is playing; this path is the only state the class keeps.
     */
    private String playingPath;

    public static IMAudioSessionMgr getInstance() {
        return instance;
    }

    public boolean isInPlayingVoice() {
        return playingPath != null;
    }

    public void playVoice(String path) {
        playingPath = path;
    }

    public void stopPlaySoundFile() {
        playingPath = null;
    }

    /**
     * The speaker setting is accepted and ignored, so it changes nothing that isInPlayingVoice
     * reads.
     */
    public void setLoudspeakerStatus(boolean on) {
    }
}
