/*
 * An immutable wrapper of the leave tip's message. It is built like LeaveMeetingInfo, and its
 * toString prints a null message as null.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

/** The leave tip shows without its cancel button (the meeting ends for me): its message. */
public class LeaveTipInfo {
    private final String message;

    public LeaveTipInfo(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @NonNull
    @Override
    public String toString() {
        return "LeaveTipInfo{message=" + message + "}";
    }
}
