package com.belrozo.videobox.kubi;

import android.content.Context;

/**
 * Stand-in for the Kubi service (it drives the motorised stand the phone sits on, over Bluetooth): no
 * device is here, so it keeps only whether its service runs and whether a connection was asked for.
 */
public class KubiServiceManager {
    private static KubiServiceManager instance;
    private boolean serviceStarted;
    private boolean connectRequested;

    public static synchronized KubiServiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new KubiServiceManager();
        }
        return instance;
    }

    public void startKubiService() {
        serviceStarted = true;
    }

    public void stopKubiService() {
        serviceStarted = false;
        connectRequested = false;
    }

    /** Asks the service to connect to the stand (autoConnect: only to one paired before); nothing to find here. */
    public void connectDevice(boolean autoConnect) {
        connectRequested = serviceStarted;
    }
}
