/*
 * Logs an unexpected state as an error under the ExceptionUtils tag, without a stack trace, and
 * lets the caller carry on.
 */
package com.belrozo.videobox.utils;

import us.zoom.core.helper.ZMLog;

/**
 * Reports an unexpected state the code goes on from (logged: there is no crash reporter here).
 */
public class ExceptionUtils {
    public static void reportException(String message) {
        ZMLog.e("ExceptionUtils", message);
    }
}
