/*
 * A single instance holds one registered flag; register and unregister set it and log. A chat
 * connection runs register again only when the flag is already set.
 */
package com.belrozo.videobox.nos;

import us.zoom.core.helper.ZMLog;

/**
 * Push service stand-in: the SDK's registration for push notifications (the host app's own push service gets
 * the pushes here, and no push server knows the SDK). It keeps whether the SDK is registered; a chat
 * connection renews a registration.
 */
public class NOSMgr {
    private static final String TAG = "NOSMgr";
    private static final NOSMgr instance = new NOSMgr();

    /**
     * Starts false and lives only in memory, so a new process starts unregistered.
     */
    private boolean registered;

    public static NOSMgr getInstance() {
        return instance;
    }

    public boolean isGCMRegistered() {
        return registered;
    }

    public void register() {
        registered = true;
        ZMLog.i(TAG, "register");
    }

    public void unregister() {
        registered = false;
        ZMLog.i(TAG, "unregister");
    }

    public void onXMPPConnectSuccess() {
        if (registered) {
            // Registers again after a reconnect; an SDK that was not registered stays
            // unregistered.
            register();
        }
    }

    public void onQueryIPLocation() {
        // Only logs the call.
        ZMLog.i(TAG, "onQueryIPLocation");
    }
}
