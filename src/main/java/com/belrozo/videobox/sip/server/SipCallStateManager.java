/*
 * Treats meeting audio as present exactly when the default base conference instance is connected,
 * which is the same check as CmmSIPCallManager.isInMeeting.
 */
package com.belrozo.videobox.sip.server;

import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

/** The phone side's view of the meeting: whether a meeting's audio is on in this process. */
public class SipCallStateManager {
    private static final SipCallStateManager instance = new SipCallStateManager();

    public static SipCallStateManager getInstance() {
        return instance;
    }

    /** A connected meeting here always has its audio (no separate audio connection in the stand-in). */
    public boolean hasMeetingAudio() {
        return ConfInstManager.getInstance().getBaseDefaultConfInst().isConfConnected();
    }
}
