/*
 * Writes a debug line under one fixed tag, so all these traces can be filtered together.
 */
package us.zoom.libtools.utils;

import us.zoom.core.helper.ZMLog;

/** Debug trace lines. */
public class ZmDebugUtils {
    private static final String TAG = "ZmDebugUtils";

    public static void log(String message) {
        ZMLog.d(TAG, message);
    }
}
