package us.zoom.proguard;

import androidx.annotation.NonNull;

/**
 * Handles the UI commands it registered for; answers whether it handled one.
 */
public interface IConfUICommandHandler {
    <T> boolean handleUICommand(@NonNull UICommand<T> command);

    /** A user's status changed (the engine's user status command); true when handled. */
    default boolean onUserStatusChanged(int instType, int cmd, long userId, int userAction) {
        return false;
    }
}
