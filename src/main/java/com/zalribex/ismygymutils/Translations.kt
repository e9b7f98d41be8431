/*
 * Translated texts, held in memory and stored in WearablePreferences under keys that carry a fixed
 * prefix. At construction, only the names in TRANSLATION_KEYS are preloaded.
 */
package com.zalribex.ismygymutils

class Translations(private val preferences: WearablePreferences) {

    companion object {
        private const val TRANSLATIONS_PREFIX = "__TRANS__"
    }

    private var cache = mapOf<String, String>()

    init {
        val trans = mutableMapOf<String, String>()
        WatchConstants.TRANSLATION_KEYS.forEach {
            preferences.getString(it.key)?.let { value ->
                trans[it] = value
            }
        }
        cache = trans
    }

    fun getText(key: String): String? {
        // The cache is keyed by bare names. On a miss, this falls back to the prefixed preference,
        // which also covers names outside the preloaded list.
        return cache[key] ?: preferences.getString(key.key)
    }

    fun storeTranslations(trans: Map<String, String>) {
        // Replaces the whole cache, but existing preferences are only overwritten, never removed.
        cache = trans
        trans.forEach {
            preferences.putString(it.key.key, it.value)
        }
    }

    private val String.key: String
        get() = TRANSLATIONS_PREFIX + this
}
