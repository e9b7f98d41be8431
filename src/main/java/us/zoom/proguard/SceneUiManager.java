/*
 * Keeps a list of UiCallbacks and one SceneListener. The on-methods fan each event out: video
 * events go to every UI and rotation goes to the listener only. Registrations hold strong
 * references until clearSceneUi.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * The scene's UIs: the UIs that show the scene's video (UiCallback) and its camera preview (SceneListener).
 * The scene view model tells them which user shows, the render items and refreshes through it.
 */
public class SceneUiManager {
    private final List<UiCallback> uis = new ArrayList<>();
    @Nullable
    private SceneListener sceneListener;

    /** Adds a UI that shows the scene's video (once). */
    public void setSceneUi(@Nullable UiCallback ui) {
        // The two overloads differ only by parameter type, so a bare null argument needs a cast.
        // contains uses equals, so a duplicate is skipped.
        if (ui != null && !uis.contains(ui)) {
            uis.add(ui);
        }
    }

    /** Sets the camera preview listener; null: the preview is gone. */
    public void setSceneUi(@Nullable SceneListener listener) {
        sceneListener = listener;
    }

    public void clearSceneUi() {
        uis.clear();
        sceneListener = null;
    }

    public void onActiveVideoChanged(ActiveUserData user) {
        // Iterates over a copy, so a UI that registers or clears during its callback does not
        // break the loop.
        for (UiCallback ui : new ArrayList<>(uis)) {
            ui.onActiveVideoChanged(user);
        }
    }

    public void onVideoUpdated() {
        for (UiCallback ui : new ArrayList<>(uis)) {
            ui.onVideoUpdated();
        }
    }

    public void onRefresh() {
        for (UiCallback ui : new ArrayList<>(uis)) {
            ui.onRefresh();
        }
    }

    public void onMyVideoRotationChanged(int rotation) {
        if (sceneListener != null) {
            sceneListener.onMyVideoRotationChanged(rotation);
        }
    }
}
