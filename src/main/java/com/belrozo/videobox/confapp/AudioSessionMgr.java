package com.belrozo.videobox.confapp;

/**
 * Stand-in for the meeting engine's audio session (no native engine here, no audio is sent): keeps whether
 * audio is started and the loudspeaker choice.
 */
public class AudioSessionMgr {
    private boolean audioStarted;
    private int preferedLoudSpeakerStatus = -1;
    private boolean headsetOrEarSpeaker;

    public void startAudio() {
        audioStarted = true;
    }

    public void stopAudio() {
        audioStarted = false;
    }

    public boolean canUnmuteMyself() {
        return audioStarted;
    }

    public boolean canHostCohostUnmuteMeDirectly() {
        return false;
    }

    public boolean isMuteOnEntryOn() {
        return false;
    }

    public int getPreferedLoudSpeakerStatus() {
        return preferedLoudSpeakerStatus;
    }

    public void setPreferedLoudSpeakerStatus(int status) {
        preferedLoudSpeakerStatus = status;
    }

    /** The loudspeaker is on unless the voice went to a headset or the ear speaker, or the user turned it off. */
    public boolean getLoudSpeakerStatus() {
        return !headsetOrEarSpeaker && preferedLoudSpeakerStatus != 0;
    }

    public void notifyVoiceSwitchedToHeadsetOrEarSpeaker(boolean switched) {
        headsetOrEarSpeaker = switched;
    }
}
