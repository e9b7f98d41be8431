/*
 * Builds absolute paths under the app's cache and files directories from the application context,
 * and returns an empty string when no context is set yet. The share folder sits under the cache
 * path and is created on demand. delShareTmp deletes a path only when it begins with that folder's
 * path, so files outside it are left alone.
 */
package com.belrozo.cmmlib;

import java.io.File;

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

    /** Where files to share are copied first (a folder of the cache). */
    public static String getShareTmpPath() {
        File dir = new File(getCachePath(), "share");
        // The result of mkdirs is ignored: it is false when the folder already exists, and the
        // same path is returned either way.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Deletes a file to share if it is a copy in the share folder. */
    public static void delShareTmp(String path) {
        if (path != null && path.startsWith(getShareTmpPath())) {
            new File(path).delete();
        }
    }
}
