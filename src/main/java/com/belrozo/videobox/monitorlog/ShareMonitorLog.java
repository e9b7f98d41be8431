/*
 * Writes the chosen share option as one info line; the private constructor leaves only the static
 * method.
 */
package com.belrozo.videobox.monitorlog;

import com.belrozo.videobox.conference.model.data.ShareOptionType;

import us.zoom.core.helper.ZMLog;

/** Monitor log of sharing (no monitor service here: it only logs). */
public class ShareMonitorLog {
    private static final String TAG = "ShareMonitorLog";

    private ShareMonitorLog() {
    }

    public static void logSelectShareType(ShareOptionType type) {
        // Concatenation uses the option's toString; a null type logs "null".
        ZMLog.i(TAG, "select share type " + type);
    }
}
