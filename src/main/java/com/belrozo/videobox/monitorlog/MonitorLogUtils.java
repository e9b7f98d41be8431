/*
 * Every method formats its arguments into one debug line under a single tag. Nothing is stored or
 * sent, so calls need no particular order and share no state.
 */
package com.belrozo.videobox.monitorlog;

import us.zoom.core.helper.ZMLog;

/**
 * Stand-in for the client's monitor log upload (no log server here): the user's actions are only logged.
 */
public class MonitorLogUtils {
    /**
     * Every line carries this tag, so the output can be filtered on it.
     */
    private static final String TAG = "MonitorLogUtils";

    public static void logEvent(String action) {
        ZMLog.d(TAG, "action %s", action);
    }

    /** The user's action (its event and where it was done). */
    public static void logAction(int event, int location) {
        ZMLog.d(TAG, "action %d at %d", event, location);
    }

    public static void logActionWithResult(int event, int location, int result) {
        ZMLog.d(TAG, "action %d at %d: %d", event, location, result);
    }

    /** The user turned their video off (true) or on. */
    public static void logVideoToggle(boolean off) {
        ZMLog.d(TAG, "video toggled %s", off ? "off" : "on");
    }

    public static void logEvent(int event) {
        // Numeric events go through the string overload, so event 7 and the action "7" log the
        // same line.
        logEvent(String.valueOf(event));
    }
}
