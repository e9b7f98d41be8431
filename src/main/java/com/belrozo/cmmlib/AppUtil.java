package com.belrozo.cmmlib;

import android.content.Context;

import us.zoom.libtools.ZmBaseApplication;

/** Where the client keeps its own data: the app's private files directory. */
public class AppUtil {
    /** The app's cache directory. */
    public static String getCachePath() {
        Context context = ZmBaseApplication.getAppContext();
        return context == null ? "" : context.getCacheDir().getAbsolutePath();
    }

    public static String getDataPath() {
        Context context = ZmBaseApplication.getAppContext();
        return context == null ? "" : context.getFilesDir().getAbsolutePath();
    }
}
