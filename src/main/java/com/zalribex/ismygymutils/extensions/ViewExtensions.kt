/*
 * Gives views a click listener that drops taps repeated too quickly.
 */
package com.zalribex.ismygymutils.extensions

import android.os.SystemClock
import android.view.View

private const val SAFE_CLICK_INTERVAL = 1000L

/**
 * Click listener that ignores a click coming less than a second after the last one it let
 * through, so a double tap doesn't run the action twice.
 */
fun View.setSafeClickListener(onSafeClick: (View) -> Unit) {
    // Each call keeps its own last-click time, and the starting value of 0 lets the first click
    // through.
    var lastClickTime = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        // With taps at 5000 ms and 5600 ms the second is dropped; a tap at 6000 ms passes.
        if (lastClickTime == 0L || now - lastClickTime >= SAFE_CLICK_INTERVAL) {
            lastClickTime = now
            onSafeClick(view)
        }
    }
}
