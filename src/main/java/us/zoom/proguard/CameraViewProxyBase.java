package us.zoom.proguard;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * The scene's camera preview listener on behalf of a fragment: it hands the manager's calls on to its preview
 * view (V) and fragment (F), both held weakly until detached.
 */
public abstract class CameraViewProxyBase<V, F> implements SceneListener {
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

    public void detach() {
        view = null;
        fragment = null;
    }
}
