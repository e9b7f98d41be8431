/*
 * Each constant carries the path text sent with that kind of message; callers send key, not the
 * constant's name.
 */
package com.zalribex.ismygymutils

/**
 * Paths the phone sends to the watch. Data items need a path that starts with "/", so every key
 * has one.
 */
enum class WearablePath(val key: String) {
    STATE("/STATE"),
    TRANSLATIONS("/TRANSLATIONS"),
    ERROR_MESSAGE("/ERROR_MESSAGE"),
    REQUEST_HEALTH_DATA("/REQUEST_HEALTH_DATA"),
    ASK_USER_SEND_DATA("/ASK_USER_SEND_DATA"),
    SHOW_ALERT_PAUSE("/SHOW_ALERT_PAUSE");
}
