/*
 * A singleton through which meeting code asks about the client app. Every query answers a constant
 * and every action does nothing beyond a log line. The only exception is the switch-call flag,
 * which is stored.
 */
package com.belrozo.videobox.ptapp.delegate;

import us.zoom.core.helper.ZMLog;

/**
 * The meeting side's way to the client app (PT): here both run in one process, with the sign-in stand-in of
 * {@link com.belrozo.videobox.ptapp.PTApp}, which signs in at once (no sign-in is ever under way), holds no
 * meeting on another device to move here and connects to no meeting room.
 */
public class PTAppDelegation {
    private static final PTAppDelegation INSTANCE = new PTAppDelegation();
    private boolean needCheckSwitchCall;

    public static PTAppDelegation getInstance() {
        return INSTANCE;
    }

    /** Moves the meeting that runs on my other device to this one: none runs elsewhere here. */
    public void moveMeeting(boolean moveIn, long meetingNumber, String password) {
    }

    /** Ends presenting to a meeting room system (none here: nothing is presented to one, so there is nothing to end). */
    public void stopPresentToRoom(boolean byUser) {
        // Only logs the call, whether the user or the app asked to stop.
        ZMLog.i("PTAppDelegation", "stopPresentToRoom byUser=" + byUser);
    }

    /**
     * Constant false, so callers never wait for a sign-in to finish.
     */
    public boolean isAuthenticating() {
        return false;
    }

    /** After the sign-in under way, check whether a call should switch to this meeting. */
    public void setNeedCheckSwitchCall(boolean needCheckSwitchCall) {
        this.needCheckSwitchCall = needCheckSwitchCall;
    }

    /** A phone call of the client app waits behind the meeting: the phone stand-in has no calls. */
    public boolean hasActivePhoneCall() {
        // Constant false, so a caller checking first never needs backToPhoneCall.
        return false;
    }

    /** Goes back to the phone call: none is there. */
    public void backToPhoneCall() {
    }
}
