/*
 * Immutable pair of a message and a duration, fixed at construction. Neither is checked, so a null
 * message or a zero duration passes through as given.
 */
package us.zoom.proguard;

/** A message the meeting screen shows as a toast tip (SHOW_TOAST_TIP) for its duration in milliseconds. */
public class ToastTipData {
    private final String message;
    private final long duration;

    public ToastTipData(String message, long duration) {
        this.message = message;
        this.duration = duration;
    }

    public String getMessage() {
        return message;
    }

    public long getDuration() {
        return duration;
    }
}
