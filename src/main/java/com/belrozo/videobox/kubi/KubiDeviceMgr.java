/*
 * Hands out one shared instance whose device switch has no effect.
 */
package com.belrozo.videobox.kubi;

import android.content.Context;

/**
 * Stand-in for the Kubi device manager (a motorised stand the phone sits on, driven over Bluetooth):
 * no device is here, so turning it on does nothing.
 */
public class KubiDeviceMgr {
    private static KubiDeviceMgr instance;

    /**
     * Synchronized lazy creation gives one instance per process; the context is neither used nor
     * kept.
     */
    public static synchronized KubiDeviceMgr getInstance(Context context) {
        if (instance == null) {
            instance = new KubiDeviceMgr();
        }
        return instance;
    }

    /**
     * Empty body: the flag is neither stored nor acted on.
     */
    public void setDeviceOn(boolean on) {
    }
}
