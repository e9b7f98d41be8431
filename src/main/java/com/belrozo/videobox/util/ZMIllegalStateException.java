/*
 * Checked exception carrying only a message, so callers must declare or catch it.
 */
package com.belrozo.videobox.util;

/** A call across processes made while the SDK is not in a state to make it (no application object). */
public class ZMIllegalStateException extends Exception {
    public ZMIllegalStateException(String message) {
        super(message);
    }
}
