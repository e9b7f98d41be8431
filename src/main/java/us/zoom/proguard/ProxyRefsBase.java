/*
 * Subclasses set the view and fragment, read them back on every call and detach when done. A null
 * read means there is nothing to forward to.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * What the scene's proxies share: the view (V) and fragment (F) they hand the manager's calls on to, both held
 * weakly until detached.
 */
public abstract class ProxyRefsBase<V, F> {
    @Nullable
    private WeakReference<V> view;
    @Nullable
    private WeakReference<F> fragment;

    public void setView(@Nullable V view) {
        // The WeakReference lets V be collected while it is set; passing null clears it.
        this.view = view == null ? null : new WeakReference<>(view);
    }

    @Nullable
    public V getView() {
        // Null when the view was never set, was cleared or was already collected, so callers must
        // check on each call.
        return view == null ? null : view.get();
    }

    public void setFragment(@Nullable F fragment) {
        this.fragment = fragment == null ? null : new WeakReference<>(fragment);
    }

    @Nullable
    public F getFragment() {
        return fragment == null ? null : fragment.get();
    }

    /** The proxy lets its view and fragment go: later calls reach neither. */
    public void detach() {
        view = null;
        fragment = null;
    }
}
