/*
 * A scene UI gets the active user, render operations, state flags and refresh signals through
 * these methods, and reports the user it shows through getActiveUserData, which may return null.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * A scene UI the scene UI manager drives: told which user the scene shows, its render items, its state and
 * refreshes, and asked which user it shows.
 */
public interface UiCallback {
    void onActiveVideoChanged(ActiveUserData newUser);

    void restartRunning();

    void onUserListChanged(List<RenderOperation> renderOperations);

    void onStateChanged(boolean isStateChanged);

    void onRefresh();

    void onVideoUpdated();

    @Nullable
    ActiveUserData getActiveUserData();
}
