/*
 * Answers the meeting screens' questions about feature switches and connection state through one
 * shared instance. The two feature checks always return false. The other checks read the default
 * conference instance and context from ConfInstManager at each call, so they keep no state and
 * report the engine's state at that moment.
 */
package com.belrozo.videobox.conference.module;

import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.ZmBaseConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

/**
 * Meeting features that the app's configuration turns off. None is turned off in this app.
 */
public class ConfModuleFeatureMgr {
    private static final ConfModuleFeatureMgr INSTANCE = new ConfModuleFeatureMgr();

    public static ConfModuleFeatureMgr getInstance() {
        return INSTANCE;
    }

    public boolean isDrivingModeDisabled() {
        return false;
    }

    public boolean isCameraSwitchDisabled() {
        return false;
    }

    /** How many users the meeting has. */
    public int getUserCount() {
        return ConfInstManager.getInstance().getDefaultConfInst().getUserCount(true);
    }

    /** A call (not a meeting) is still ringing: its conference is not connected yet. */
    public boolean isCallConnecting() {
        // The context may be null before a conference exists; then the check is false without
        // touching the conference instance.
        IDefaultConfContext context = ConfInstManager.getInstance().getDefaultConfContext();
        return context != null && context.isCall() && !ConfInstManager.getInstance().getDefaultConfInst().isConfConnected();
    }

    /** The meeting I join was found and its passcode, if it asks for one, was given right. */
    public boolean isMeetingVerified() {
        ZmBaseConfInst confInst = ZmDefaultConfInst.getBaseDefaultConfInst();
        // Both must hold: meeting data is present and no passcode is still needed, so a meeting
        // that was found but still waits for its passcode gives false.
        return confInst.getMeetingData() != null && !confInst.isPasscodeNeeded();
    }

    /** I have left the meeting: no conference instance is connected any more. */
    public boolean isLeaveComplete2() {
        return !ConfInstManager.getInstance().getDefaultConfInst().isConfConnected();
    }
}
