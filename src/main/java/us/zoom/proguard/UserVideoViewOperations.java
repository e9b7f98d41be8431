/*
 * Adds per-view control to the scene's UiCallback and gallery callbacks. The user key set here can
 * read back as null, and render subscriptions come as a list alongside a separate enable flag.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.viewmodel.model.proxy.ui.GalleryContentCallback;

import java.util.List;

/**
 * What a scene does with a view that shows one user's video: which user it shows (its key), whether and which
 * render items it subscribes to, a restart, and the watermark; it also takes the scene's UI callbacks.
 */
public interface UserVideoViewOperations extends UiCallback, GalleryContentCallback {
    void setUserKey(ActiveUserData userData);

    @Nullable
    ActiveUserData getUserKey();

    void setSubscriptionEnabled(boolean enable);

    void setSubscriptions(List<RenderOperation> subscriptions);

    void notifyWatermarkChanged();
}
