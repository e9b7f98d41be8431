/*
 * Reads and writes typed values in one private preferences file, which is looked up on every call
 * through the SDK's app context. While that context is unavailable, every read returns the
 * caller's default and every write or removal is skipped without notice. Writes use apply, so
 * reads see the new value at once while the disk write runs in the background.
 */
package us.zoom.libtools.storage;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import us.zoom.libtools.ZmBaseApplication;

/**
 * The SDK's settings, kept in one SharedPreferences file of the host app. Reads give the default
 * while the SDK has no context yet; writes are then dropped.
 */
public class PreferenceUtil {
    private static final String PREFERENCE_NAME = "us.zoom.videomeetings.preference";

    /**
     * Null until the SDK's app context exists; the platform returns the same preferences object
     * for the same name, so looking it up on each call stays cheap.
     */
    @Nullable
    private static SharedPreferences preferences() {
        Context context = ZmBaseApplication.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean readBooleanValue(String key, boolean defValue) {
        SharedPreferences sp = preferences();
        // A key must always be saved and read with the same type; reading a key stored as another
        // type throws ClassCastException.
        return sp == null ? defValue : sp.getBoolean(key, defValue);
    }

    public static void saveBooleanValue(String key, boolean value) {
        SharedPreferences sp = preferences();
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }

    public static long readLongValue(String key, long defValue) {
        SharedPreferences sp = preferences();
        return sp == null ? defValue : sp.getLong(key, defValue);
    }

    public static void saveLongValue(String key, long value) {
        SharedPreferences sp = preferences();
        if (sp != null) {
            sp.edit().putLong(key, value).apply();
        }
    }

    @Nullable
    public static String readStringValue(String key, @Nullable String defValue) {
        SharedPreferences sp = preferences();
        return sp == null ? defValue : sp.getString(key, defValue);
    }

    /** Saves value under key; a null value removes the key. */
    public static void saveStringValue(String key, @Nullable String value) {
        SharedPreferences sp = preferences();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public static void removeValue(String key) {
        SharedPreferences sp = preferences();
        if (sp != null) {
            sp.edit().remove(key).apply();
        }
    }
}
