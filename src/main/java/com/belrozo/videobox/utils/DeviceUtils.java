package com.belrozo.videobox.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.core.helper.ZMLog;

/**
 * Device state the SDK screens ask about.
 */
public class DeviceUtils {

    /** True when the app's current configuration is in night (dark) mode; false before the SDK is initialized. */
    public static boolean isDarkMode() {
        Context context = VideoBoxApplication.getGlobalContext();
        if (context == null) {
            return false;
        }
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }

    /** True on a tablet-sized screen; false before the SDK is initialized. */
    public static boolean isTablet() {
        return us.zoom.libtools.utils.DeviceUtils.isTablet(VideoBoxApplication.getGlobalContext());
    }

    /** The country of a region code ("ES") in the device's language ("Spain"); the code itself when unknown. */
    public static String format(String code) {
        String name = new java.util.Locale("", code).getDisplayCountry();
        return name.isEmpty() ? code : name;
    }

    /** Logs where a step of the device layout ran from (the caller). */
    /** Notes that the view is shown (for the trace log). */
    public static void trackView(String viewName) {
        trace(viewName);
    }

    public static void trace(String step) {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        ZMLog.d("DeviceUtils", "%s from %s", step, stack.length > 3 ? stack[3].toString() : "");
    }

    /** The participant list's rows change on the main thread only. */
    public static void checkMainThread(String where) {
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            throw new IllegalStateException(where + " off the main thread");
        }
    }

    /** Logs an unexpected state with where it came from. */
    public static void reportException(String message) {
        ZMLog.e("DeviceUtils", new IllegalStateException(message), message);
    }
}
