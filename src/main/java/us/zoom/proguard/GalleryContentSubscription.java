/*
 * Whether the subscription runs depends only on the fragment: setting one starts it, and setting
 * null or calling stop ends it. While it is stopped, the listener is hidden but not cleared.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.conference.viewmodel.model.scene.ZmGallerySceneUIInfo;

/**
 * A gallery page's subscription to the gallery content while the page shows: its fragment, its listener and what
 * the page shows (the gallery scene). Stopped when the page pauses; the model hands it back when it resumes.
 */
public class GalleryContentSubscription {
    @Nullable
    private Fragment fragment;
    @Nullable
    private GalleryContentListener listener;
    private boolean running;
    /**
     * Built once with the primary type and a null second argument; getContentInfo always returns
     * this same object.
     */
    private final ZmGallerySceneUIInfo<?> contentInfo =
            new ZmGallerySceneUIInfo<>(ZmGallerySceneUIInfo.TYPE_PRIMARY, null);

    public void setFragment(@Nullable Fragment fragment) {
        this.fragment = fragment;
        // A non-null fragment turns running on, and null turns it off.
        running = fragment != null;
    }

    public void setListener(@Nullable GalleryContentListener listener) {
        this.listener = listener;
    }

    @Nullable
    public GalleryContentListener getListener() {
        // Returns null while stopped even when a listener is set, so callbacks pause without the
        // listener being lost; setFragment brings it back.
        return running ? listener : null;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Clears the fragment but keeps the listener.
     */
    public void stop() {
        running = false;
        fragment = null;
    }

    public ZmGallerySceneUIInfo<?> getContentInfo() {
        return contentInfo;
    }
}
