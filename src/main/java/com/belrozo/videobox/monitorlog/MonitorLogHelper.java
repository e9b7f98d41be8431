/*
 * Passes an event and location pair, unchanged, to MonitorLogUtils.logAction.
 */
package com.belrozo.videobox.monitorlog;

/** The user's actions for the monitor log (see {@link MonitorLogUtils}: only logged here). */
public class MonitorLogHelper {
    public static void logEvent(int event, int location) {
        MonitorLogUtils.logAction(event, location);
    }
}
