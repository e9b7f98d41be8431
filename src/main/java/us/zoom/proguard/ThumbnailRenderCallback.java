/*
 * Keeps weak references to a target and a host, so this callback never keeps either one alive.
 * Subclasses implement the render operations. Both getters return null once a referent is
 * collected or after detach.
 */
package us.zoom.proguard;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The main scene's listener for the thumbnail of a main fragment: the scene tells it whom the thumbnail shows,
 * or to hide it, and it hands that on to the fragment's thumbnail proxy (the target, held weakly with the
 * fragment, its host, until detached).
 */
public abstract class ThumbnailRenderCallback<P, F> {
    /**
     * Null until setTarget is called. getTarget maps both an unset field and a cleared reference
     * to null.
     */
    private WeakReference<P> target;
    private WeakReference<F> host;

    public void setTarget(P target) {
        this.target = new WeakReference<>(target);
    }

    public P getTarget() {
        return target == null ? null : target.get();
    }

    public void setHost(F host) {
        this.host = new WeakReference<>(host);
    }

    public F getHost() {
        return host == null ? null : host.get();
    }

    /**
     * Drops the references themselves, after which both getters return null until they are set
     * again.
     */
    public void detach() {
        target = null;
        host = null;
    }

    public abstract void reset();

    public abstract void updateRenderOperations(List<RenderOperation> renderOperations);

    /** Hides the thumbnail; inDoubleClickScene: the scene was switched by a double tap. */
    public abstract void hideThumbnail(boolean inDoubleClickScene);

    public abstract void refresh();

    /** The thumbnail shows this user of that conference instance: the user's share, or else the video. */
    public abstract void setUserId(int confInstType, long userId, boolean isShare);
}
