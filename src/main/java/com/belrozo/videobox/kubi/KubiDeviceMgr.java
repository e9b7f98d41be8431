package com.belrozo.videobox.kubi;

import android.content.Context;

/**
 * Stand-in for the Kubi device manager (a motorised stand the phone sits on, driven over Bluetooth):
 * no device is here, so it only keeps whether the meeting turned the device on.
 */
public class KubiDeviceMgr {
    private static KubiDeviceMgr instance;
    private boolean deviceOn;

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
