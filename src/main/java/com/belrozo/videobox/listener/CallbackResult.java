/*
 * Callers branch on one of these two values; there is no third value for cancelled or partial
 * results.
 */
package com.belrozo.videobox.listener;

/** Outcome handed to a result callback together with its value. */
public enum CallbackResult {
    SUCCESS,
    ERROR
}
