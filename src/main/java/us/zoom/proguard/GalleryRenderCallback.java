/*
 * Subclasses implement updateSubscription and reach the proxy through getTarget. The weak
 * references keep this callback from holding either object in memory.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * What a gallery page's state calls back when its users change: the render proxy (target) of the page's fragment
 * (host) updates its subscription. Both are held weakly and dropped on detach.
 */
public abstract class GalleryRenderCallback<T, H> {
    @Nullable
    private WeakReference<T> target;
    @Nullable
    private WeakReference<H> host;

    public abstract void updateSubscription();

    public void setTarget(T target) {
        this.target = new WeakReference<>(target);
    }

    @Nullable
    public T getTarget() {
        // Gives null before setTarget, after detach, or once the target has been
        // garbage-collected, so callers must check for null.
        return target == null ? null : target.get();
    }

    public void setHost(H host) {
        this.host = new WeakReference<>(host);
    }

    /**
     * Drops both references; setTarget can attach a target again afterwards.
     */
    public void detach() {
        target = null;
        host = null;
    }
}
