/*
 * Relays the video scene's render calls to a proxy and a fragment that subclasses reach through
 * the getters. Both are held by weak references, so the handler never keeps them alive; clear
 * drops them.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The video listener of a main fragment's scene: the scene tells it which user's video to show and how to render
 * it, and it hands that on to the fragment's video render proxy (held weakly, with the fragment, until cleared).
 */
public abstract class BaseVideoRenderHandler<P, F> {
    @Nullable
    private WeakReference<P> proxy;
    @Nullable
    private WeakReference<F> fragment;

    /**
     * Each set wraps the object in a new weak reference.
     */
    public void setProxy(P proxy) {
        this.proxy = new WeakReference<>(proxy);
    }

    @Nullable
    public P getProxy() {
        // Null before setProxy, after clear, or once the proxy has been collected.
        return proxy == null ? null : proxy.get();
    }

    public void setFragment(F fragment) {
        this.fragment = new WeakReference<>(fragment);
    }

    @Nullable
    public F getFragment() {
        return fragment == null ? null : fragment.get();
    }

    /**
     * Drops both references; the getters return null until they are set again.
     */
    public void clear() {
        proxy = null;
        fragment = null;
    }

    /** The video to show is now this user's. */
    public abstract void onActiveVideoChanged(ActiveUserData activeUserData);

    public abstract void onRenderStopped();

    public abstract void onRenderRefresh();

    /** The user whose video shows, null when none does. */
    @Nullable
    public abstract ActiveUserData getVideoData();

    public abstract void onRenderReleased(boolean stopped);

    public abstract void onRenderItemsChanged(List<RenderOperation> operations);

    public abstract void onRenderAttached();
}
