/*
 * Keeps three separate listener lists for a scene: UI callbacks, video render handlers and share
 * render handlers. Each add ignores null and any listener already present by equals, so adding one
 * listener twice leaves one entry. removeAllListeners empties all three lists at once.
 */
package us.zoom.proguard;

import java.util.ArrayList;
import java.util.List;

/** The listeners of a main scene: the fragment's UI callback and its video and share render handlers. */
public class UiListenerRegistry {
    private final List<UiCallback> uiCallbacks = new ArrayList<>();
    private final List<BaseVideoRenderHandler<?, ?>> videoHandlers = new ArrayList<>();
    private final List<BaseShareRenderHandler<?, ?>> shareHandlers = new ArrayList<>();

    public void addListener(UiCallback listener) {
        if (listener != null && !uiCallbacks.contains(listener)) {
            uiCallbacks.add(listener);
        }
    }

    public void addListener(BaseVideoRenderHandler<?, ?> listener) {
        if (listener != null && !videoHandlers.contains(listener)) {
            videoHandlers.add(listener);
        }
    }

    public void addListener(BaseShareRenderHandler<?, ?> listener) {
        if (listener != null && !shareHandlers.contains(listener)) {
            shareHandlers.add(listener);
        }
    }

    public void removeAllListeners() {
        uiCallbacks.clear();
        videoHandlers.clear();
        shareHandlers.clear();
    }

    /**
     * Returns a copy, so a caller may iterate it while listeners are added or cleared without
     * disturbing the registry's own list; the two getters below do the same.
     */
    public List<UiCallback> getUiCallbacks() {
        return new ArrayList<>(uiCallbacks);
    }

    public List<BaseVideoRenderHandler<?, ?>> getVideoHandlers() {
        return new ArrayList<>(videoHandlers);
    }

    public List<BaseShareRenderHandler<?, ?>> getShareHandlers() {
        return new ArrayList<>(shareHandlers);
    }
}
