/*
 * Static helpers for device and app state. Most of them read the global context from
 * VideoBoxApplication and return a neutral value (false, 0, an empty array) when it is null. The
 * rest are logging helpers that write messages, often with call stacks, through ZMLog.
 */
package com.belrozo.videobox.utils;

import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.belrozo.videobox.VideoBoxApplication;

import java.util.Locale;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.ZmAppUtils;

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
        // uiMode packs several fields; the mask keeps only the night bits, and an undefined night
        // value also counts as not dark.
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }

    /** True on a tablet-sized screen; false before the SDK is initialized. */
    public static boolean isTablet() {
        return us.zoom.libtools.utils.DeviceUtils.isTablet(VideoBoxApplication.getGlobalContext());
    }

    /** The country of a region code ("ES") in the device's language ("Spain"); the code itself when unknown. */
    public static String format(String code) {
        // A locale with an empty language and only the region names the country in the default
        // locale; when that name is empty, as for an empty code, the code itself is returned.
        String name = new Locale("", code).getDisplayCountry();
        return name.isEmpty() ? code : name;
    }

    /** Logs the call stack of a call that is not expected in the present state. */
    public static void logCall(String call) {
        ZmAppUtils.logCallStack(call);
    }

    /** Logs where a step of the device layout ran from (the caller). */
    /** Notes that the view is shown (for the trace log). */
    public static void trackView(String viewName) {
        trace(viewName);
    }

    /**
     * A fixed index 3 skips the frames at the top that come from the stack walk itself; a stack
     * shorter than four entries logs an empty origin.
     */
    public static void trace(String step) {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        ZMLog.d("DeviceUtils", "%s from %s", step, stack.length > 3 ? stack[3].toString() : "");
    }

    /** The participant list's rows change on the main thread only. */
    public static void checkMainThread(String where) {
        // Comparing Loopers makes any background thread throw, whether or not it has a Looper of
        // its own.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(where + " off the main thread");
        }
    }

    /** Logs an unexpected state with where it came from. */
    public static void reportException(String message) {
        // A new exception is only created so the log carries this call site's stack trace; nothing
        // is thrown.
        ZMLog.e("DeviceUtils", new IllegalStateException(message), message);
    }

    /** The account types of the device's account authenticators (the sign-in accounts it offers). */
    public static String[] getAuthenticator() {
        Context context = VideoBoxApplication.getGlobalContext();
        if (context == null) {
            return new String[0];
        }
        AuthenticatorDescription[] descriptions =
                AccountManager.get(context).getAuthenticatorTypes();
        String[] types = new String[descriptions.length];
        for (int i = 0; i < descriptions.length; i++) {
            types[i] = descriptions[i].type;
        }
        return types;
    }

    /** The colour resource's value in the app's current (day or night) configuration; 0 before the SDK is initialized. */
    public static int getDarkModeColor(int colorRes) {
        Context context = VideoBoxApplication.getGlobalContext();
        // getColor resolves against the context's current configuration, so the same id gives the
        // night value while dark mode is on.
        return context == null ? 0 : ContextCompat.getColor(context, colorRes);
    }

    /** What a third-party sign-in started from the screen is given: the screen's own extras (none: empty). */
    public static Bundle getLoginExtras(Activity activity) {
        Bundle extras = activity == null || activity.getIntent() == null ? null : activity.getIntent().getExtras();
        // The extras are copied into a new Bundle, so a caller can add entries without touching
        // the activity's intent.
        return extras == null ? new Bundle() : new Bundle(extras);
    }

    /** Logs the info with the calls that led to it. */
    public static void printFunctionCallStack(String info) {
        // The Throwable is never thrown; it only captures the current stack for
        // getStackTraceString.
        ZMLog.d("DeviceUtils", "%s\n%s", info, Log.getStackTraceString(new Throwable()));
    }
}
