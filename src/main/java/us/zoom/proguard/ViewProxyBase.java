package us.zoom.proguard;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * A scene UI registered with the scene UI manager on behalf of a fragment: it hands the manager's calls on to
 * its view (V) and fragment (F), both held weakly until detached.
 */
public abstract class ViewProxyBase<V, F> implements UiCallback {
    @Nullable
    private WeakReference<V> view;
    @Nullable
    private WeakReference<F> fragment;

    public void setView(@Nullable V view) {
        this.view = view == null ? null : new WeakReference<>(view);
    }

    @Nullable
    public V getView() {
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
