/*
 * Wraps one private preferences file. getString returns null for a key that was never stored, and
 * putString saves with apply, which updates memory at once and writes to disk in the background.
 */
package com.zalribex.ismygymutils

import android.content.Context
import android.content.SharedPreferences

/**
 * String values kept in the watch messaging's own preferences file.
 */
class WearablePreferences(context: Context) {

    companion object {
        private const val PREFERENCES_NAME = "ismygym_wearable_preferences"
    }

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun getString(key: String): String? {
        return preferences.getString(key, null)
    }

    fun putString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }
}
