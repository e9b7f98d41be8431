/*
 * Message paths the watch sends to the companion. Each key is the string carried on the wire and
 * is matched back to its constant by getPathByKey.
 */
package com.zalribex.ismygymutils

enum class CompanionPath(val key: String) {
    REQUEST_SYNC("REQUEST_SYNC"),
    REQUEST_TRANSLATIONS("REQUEST_TRANSLATIONS"),
    HEART_RATE_VALUE("HEART_RATE_VALUE"),
    CALORIES_VALUE("CALORIES_VALUE"),
    RESPONSE_HEALTH_DATA("RESPONSE_BPM"),
    USER_FORM_DATA("USER_FORM_DATA"),
    EXERCISE_INDEX("EXERCISE_INDEX"),
    PLAY_EXERCISE("PLAY_EXERCISE"),
    PAUSE_EXERCISE("PAUSE_EXERCISE"),
    STOP_EXERCISE("STOP_EXERCISE");

    companion object {
        @JvmStatic
        fun getPathByKey(key: String): CompanionPath? {
            return values().firstOrNull {
                it.key == key
            }
        }
    }
}
