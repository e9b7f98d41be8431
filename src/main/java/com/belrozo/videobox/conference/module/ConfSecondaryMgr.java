/*
 * Keeps the device loudspeaker in step with a conference instance's audio state through one shared
 * instance. When a meeting screen attaches, it triggers an update for the current conference
 * instance. The update reads that instance's audio object and sets the system AudioManager
 * speakerphone to its loudspeaker status.
 */
package com.belrozo.videobox.conference.module;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

/**
 * The meeting's device state beside the screens: the loudspeaker follows the meeting's audio.
 */
public class ConfSecondaryMgr {
    private static final ConfSecondaryMgr instance = new ConfSecondaryMgr();

    public static ConfSecondaryMgr getInstance() {
        return instance;
    }

    /** The device's loudspeaker takes the loudspeaker status of the conference instance's audio. */
    public void updateLoudSpeakerStatus(int confInstType) {
        AudioSessionMgr audioObj = ConfInstManager.getInstance().getConfInst(confInstType).getAudioObj();
        // Without an audio object the speakerphone keeps whatever state it had.
        if (audioObj == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) VideoBoxApplication.getNonNullInstance().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(audioObj.getLoudSpeakerStatus());
    }

    /** A meeting screen comes: the loudspeaker follows the meeting's audio. */
    public void attachActivity(Activity activity) {
        // The current instance, which may differ from the default one, chooses which audio object
        // the speaker follows; the activity itself is not used.
        updateLoudSpeakerStatus(ConfInstManager.getInstance().getCurrentConfInst().getConfinstType());
    }

    /** A meeting screen goes; it holds nothing of the screen. */
    public void detachActivity(Activity activity) {
    }
}
