/*
 * An immutable wrapper of the leave panel's message. Its toString prints the message, and a null
 * message prints as null.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

/** The leave panel is asked to show: its message. */
public class LeaveMeetingInfo {
    private final String message;

    public LeaveMeetingInfo(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @NonNull
    @Override
    public String toString() {
        return "LeaveMeetingInfo{message=" + message + "}";
    }
}
