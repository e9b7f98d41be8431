/*
 * Immutable value pairing a user id with a success flag, both fixed at construction and read back
 * through getters.
 */
package us.zoom.proguard;

/** A user's leaving of the waiting room (LEAVING_SILENT_MODE_STATUS_CHANGED): who, and whether it worked. */
public class SilentModeStatusInfo {
    private final long userId;
    private final boolean success;

    public SilentModeStatusInfo(long userId, boolean success) {
        this.userId = userId;
        this.success = success;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isSuccess() {
        return success;
    }
}
