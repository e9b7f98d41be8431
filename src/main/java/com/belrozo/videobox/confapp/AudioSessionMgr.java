package com.belrozo.videobox.confapp;

import com.belrozo.videobox.conference.state.ConfStateMgr;

import java.util.Collections;
import java.util.function.Supplier;

/**
 * Stand-in for the meeting engine's audio session (no native engine here, no audio is sent): starting audio
 * unmutes me, stopping it mutes me, and the meeting screen is told my audio status changed; it keeps the
 * loudspeaker choice and whether the host lets me unmute myself.
 */
public class AudioSessionMgr {
    /** The users status command of a changed audio status. */
    private static final int USERS_STATUS_AUDIO = 10;
    private final int confinstType;
    /**
     * Asked anew on every call, so the current user may change or be absent; when it yields null,
     * the mute change is dropped and no event is sent.
     */
    private final Supplier<CmmUser> myself;
    /**
     * -1 means no choice has been made; only 0 turns the loudspeaker off in getLoudSpeakerStatus,
     * so -1 and every other value leave it on.
     */
    private int preferedLoudSpeakerStatus = -1;
    private boolean headsetOrEarSpeaker;
    private boolean unmuteMyselfAllowed = true;

    public AudioSessionMgr(int confinstType, Supplier<CmmUser> myself) {
        this.confinstType = confinstType;
        this.myself = myself;
    }

    public void startAudio() {
        setMyAudioMuted(false);
    }

    public void stopAudio() {
        setMyAudioMuted(true);
    }

    private void setMyAudioMuted(boolean muted) {
        CmmUser me = myself.get();
        if (me != null) {
            me.setAudioMuted(muted);
            // Reports only after the flag is set, so listeners that read getAudioStatusObj see the
            // new mute state; the list holds only my node id.
            ConfStateMgr.getInstance().getZmConfUINativeEventImpl().onUsersStatusChanged(confinstType, false,
                    USERS_STATUS_AUDIO, Collections.singletonList(me.getNodeId()));
        }
    }

    /** The host and co-hosts may unmute themselves; the others while the host lets participants do so. */
    public boolean canUnmuteMyself() {
        CmmUser me = myself.get();
        return unmuteMyselfAllowed || me != null && (me.isHost() || me.isCoHost());
    }

    /** The host's setting: participants may unmute themselves (as a meeting starts) or not. */
    public void setUnmuteMyselfAllowed(boolean allowed) {
        unmuteMyselfAllowed = allowed;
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
