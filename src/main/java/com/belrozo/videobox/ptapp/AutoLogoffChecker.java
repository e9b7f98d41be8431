/*
 * Keeps one process-wide timestamp of the last UI activity. It uses SystemClock.elapsedRealtime,
 * which counts time spent asleep and is not moved by wall-clock changes.
 */
package com.belrozo.videobox.ptapp;

import android.os.SystemClock;

/**
 * Keeps the time of the user's last action on the UI, from which an idle sign-out is decided.
 */
public class AutoLogoffChecker {
    private static final AutoLogoffChecker instance = new AutoLogoffChecker();

    /**
     * Set when the class loads, so an idle period before the first onUserActivityOnUI call is
     * measured from that moment.
     */
    private long lastUserActivity = SystemClock.elapsedRealtime();

    public static AutoLogoffChecker getInstance() {
        return instance;
    }

    public void onUserActivityOnUI() {
        lastUserActivity = SystemClock.elapsedRealtime();
    }

    public long getLastUserActivity() {
        return lastUserActivity;
    }
}
