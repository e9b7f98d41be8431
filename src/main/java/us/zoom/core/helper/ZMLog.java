/*
 * Static wrappers over android.util.Log with one pair per level (d, i, w, e); the second method of
 * each pair also passes a Throwable, whose stack trace Log appends to the message.
 */
package us.zoom.core.helper;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * The SDK's log: each call formats its message with String.format when arguments are given and
 * writes it to android.util.Log under the caller's tag.
 */
public class ZMLog {

    public static void d(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void d(String tag, Throwable tr, String msg, Object... args) {
        Log.d(tag, format(msg, args), tr);
    }

    public static void i(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void i(String tag, Throwable tr, String msg, Object... args) {
        Log.i(tag, format(msg, args), tr);
    }

    public static void w(String tag, String msg, Object... args) {
        Log.w(tag, format(msg, args));
    }

    public static void w(String tag, Throwable tr, String msg, Object... args) {
        Log.w(tag, format(msg, args), tr);
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }

    public static void e(String tag, Throwable tr, String msg, Object... args) {
        Log.e(tag, format(msg, args), tr);
    }

    /**
     * Builds the text without ever throwing: a null message becomes an empty string, and with no
     * arguments the message is returned untouched, so a literal percent sign is logged as is.
     */
    private static String format(String msg, Object... args) {
        if (msg == null) {
            return "";
        }
        if (args == null || args.length == 0) {
            return msg;
        }
        try {
            return String.format(msg, args);
        } catch (IllegalFormatException e) {
            return msg;
        }
    }
}
