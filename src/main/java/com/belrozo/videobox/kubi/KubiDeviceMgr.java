package com.belrozo.videobox.kubi;

import android.content.Context;

/**
 * Stand-in for the manager of the Kubi, a robotic tablet stand paired over Bluetooth (a device: none is
 * paired here): keeps whether the meeting switched the device on.
 */
public class KubiDeviceMgr {
    private static KubiDeviceMgr instance;
    private boolean deviceOn;

    private KubiDeviceMgr() {
    }

    public static synchronized KubiDeviceMgr getInstance(Context context) {
        if (instance == null) {
            instance = new KubiDeviceMgr();
        }
        return instance;
    }

    public void setDeviceOn(boolean on) {
        deviceOn = on;
    }
}
