/*
 * Static wrappers over one private SharedPreferences file, whose name comes from the application.
 * Each call fetches the preferences again. Getters fall back to "", 0 or false for a missing key,
 * and each write commits before returning. Because those defaults are also valid stored values,
 * containsKey is the way to tell a missing key from a stored default.
 */
package com.zalribex.zs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalribex.zs.application.ZSApplication;

public abstract class ZSPreferencesUtils {

    public static String getPrefsFile() {
        return ZSApplication.getZSInstance().getPreferencesFileName();
    }

    protected static SharedPreferences.Editor getSharedPreferencesEditor() {
        // A fresh editor is returned on each call, so changes from separate calls are never
        // batched.
        return ZSApplication.getContext().getSharedPreferences(getPrefsFile(), Context.MODE_PRIVATE).edit();
    }

    protected static SharedPreferences getSharedPreferences() {
        return ZSApplication.getContext().getSharedPreferences(getPrefsFile(), Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        SharedPreferences preferences = getSharedPreferences();
        String value = preferences.getString(key, "");
        return value;
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        editor.putString(key, value);
        // commit blocks until the write is saved, and its success flag is dropped.
        editor.commit();
    }

    public static Long getLong(String key) {
        SharedPreferences preferences = getSharedPreferences();
        Long value = preferences.getLong(key, 0);
        return value;
    }

    public static void putLong(String key, Long value) {
        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        // A null Long fails on unboxing before anything is written; the same holds for putBoolean.
        editor.putLong(key, value);
        editor.commit();
    }

    public static int getInt(String key) {
        SharedPreferences preferences = getSharedPreferences();
        int value = preferences.getInt(key, 0);
        return value;
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        editor.putInt(key, value);
        editor.commit();
    }

    public static Boolean getBoolean(String key) {
        SharedPreferences preferences = getSharedPreferences();
        Boolean value = preferences.getBoolean(key, false);
        return value;
    }

    public static void putBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void removeKey(String key) {
        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        editor.remove(key);
        editor.commit();
    }

    public static boolean containsKey(String key) {
        SharedPreferences preferences = getSharedPreferences();
        boolean contains = preferences.contains(key);
        return contains;
    }
}
