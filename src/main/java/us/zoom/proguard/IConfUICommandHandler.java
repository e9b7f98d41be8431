package us.zoom.proguard;

import androidx.annotation.NonNull;

/**
 * Handles the UI commands it registered for; answers whether it handled one.
 */
public interface IConfUICommandHandler {
    <T> boolean handleUICommand(@NonNull UICommand<T> command);
}
