/*
 * Handles programming errors in one of two ways, chosen by isThrowEnabled: throw a runtime
 * exception of a matching type, or log the message at error level through ZMLog under a fixed tag
 * for each method. Because isThrowEnabled returns false, dumpError, throwIllegalThreadState,
 * shouldNotReachHere, throwNullPointer and rethrowOrLog log and return. reportError and reportNull
 * only log, and throwWrapped throws in every case.
 */
package us.zoom.libtools.utils;

import java.util.HashSet;

import us.zoom.core.helper.ZMLog;

public class DebugUtils {
    public static final String WRONG_THREAD_MESSAGE =
            "videorenderer.glrun.called.on.wrong.thread";

    private static final HashSet<String> reportedMessages = new HashSet<>();

    public static void dumpError(String tag, String errorMsg) {
        if (isThrowEnabled()) {
            throw new RuntimeException(errorMsg);
        } else {
            ZMLog.e("dump", errorMsg);
        }
    }

    public static void throwIllegalThreadState(String message) {
        if (isThrowEnabled()) {
            throw new IllegalThreadStateException(message);
        } else {
            ZMLog.e("IllegalThreadStateException", message);
        }
    }

    /** A branch that must not be taken was taken. */
    public static void shouldNotReachHere(String message) {
        if (isThrowEnabled()) {
            throw new IllegalStateException(message);
        } else {
            ZMLog.e("ShouldNotReachHere", message);
        }
    }

    /** Reports an error that the code goes on from: logged. */
    public static void reportError(String message) {
        ZMLog.e("reportError", message);
    }

    public static void throwNullPointer(String message) {
        if (isThrowEnabled()) {
            throw new NullPointerException(message);
        } else {
            ZMLog.e("NullPointException", message);
        }
    }

    public static boolean containsMessage(String message) {
        return reportedMessages.contains(message);
    }

    /**
     * Either rethrows the same exception object, keeping its type and stack trace, or logs its
     * toString, which holds the class name and message.
     */
    public static void rethrowOrLog(RuntimeException e) {
        if (isThrowEnabled()) {
            throw e;
        } else {
            ZMLog.e("RuntimeException", e.toString());
        }
    }

    /**
     * Ignores isThrowEnabled and always throws, keeping the given throwable as the cause.
     */
    public static void throwWrapped(Throwable e) {
        throw new RuntimeException(e);
    }

    /**
     * The one switch for every throw-or-log method above.
     */
    private static final boolean isThrowEnabled() {
        return false;
    }

    /** Reports a value that should not have been null: logged. */
    public static void reportNull(String message) {
        ZMLog.e("reportNull", message);
    }
}
