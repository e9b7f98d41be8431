/*
 * Answers the pending push-call check for the whole process with false every time, so callers
 * always take the path with no waiting call.
 */
package com.belrozo.videobox.sip.server;

/**
 * Stand-in for the phone engine's push-call (NOS) manager: a phone call announced by a push while the app
 * was asleep waits here until it is answered. No phone server pushes calls here, so none is pending.
 */
public class CmmSIPNosManager {
    private static final CmmSIPNosManager instance = new CmmSIPNosManager();

    public static CmmSIPNosManager getInstance() {
        return instance;
    }

    public boolean hasPendingNosCall() {
        return false;
    }
}
