/*
 * Relays the share scene's render calls to a proxy and a fragment that subclasses reach through
 * the getters. Both are held by weak references, so the handler never keeps them alive; clear
 * drops them, and the abstract methods are the calls the scene makes.
 */
package us.zoom.proguard;

import android.graphics.Point;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The share scene's listener in a main fragment: the scene tells it which share to show and how to render it,
 * and it hands that on to the fragment's share render proxy (held weakly, with the fragment, until cleared).
 */
public abstract class BaseShareRenderHandler<P, F> {
    private WeakReference<P> proxy;
    private WeakReference<F> fragment;

    /**
     * Each set wraps the object in a new weak reference.
     */
    public void setProxy(P proxy) {
        this.proxy = new WeakReference<>(proxy);
    }

    /**
     * Null before setProxy, after clear, or once the proxy has been collected.
     */
    public P getProxy() {
        return proxy == null ? null : proxy.get();
    }

    public void setFragment(F fragment) {
        this.fragment = new WeakReference<>(fragment);
    }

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

    /** The share to show is now this user's. */
    public abstract void onActiveVideoChanged(ActiveUserData activeUserData);

    public abstract void onRenderStopped();

    public abstract void onRenderRefresh();

    public abstract long getRenderInfo();

    public abstract void onRenderReleased(boolean stopped);

    public abstract void onRenderItemsChanged(List<RenderOperation> operations);

    /** The point of the shared content under a point of the view, null when no share view shows. */
    public abstract Point transformTouchPoint(Point point);

    public abstract boolean canScroll(float x, float y);

    public abstract void onRenderAttached();
}
