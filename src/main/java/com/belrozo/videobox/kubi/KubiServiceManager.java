/*
 * Hands out one shared instance whose service and connection calls all return at once with no
 * effect. Callers may therefore call them in any order.
 */
package com.belrozo.videobox.kubi;

import android.content.Context;

/**
 * Stand-in for the Kubi service (it drives the motorised stand the phone sits on, over Bluetooth): no
 * device is here, so starting, stopping and connecting do nothing.
 */
public class KubiServiceManager {
    private static KubiServiceManager instance;

    /**
     * Synchronized, so two threads cannot create two instances; the context argument is ignored
     * and not kept.
     */
    public static synchronized KubiServiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new KubiServiceManager();
        }
        return instance;
    }

    /**
     * Returns at once, as do stopKubiService and connectDevice; no state is kept between calls.
     */
    public void startKubiService() {
    }

    public void stopKubiService() {
    }

    /** Asks the service to connect to the stand (autoConnect: only to one paired before); nothing to find here. */
    public void connectDevice(boolean autoConnect) {
    }
}
