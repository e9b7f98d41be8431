/*
 * Writes a debug message through ZMLog under the fixed LogUtils tag.
 */
package com.belrozo.videobox.utils;

import us.zoom.core.helper.ZMLog;

/**
 * A debug log line under one tag.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void log(String message) {
        ZMLog.d(TAG, message);
    }
}
