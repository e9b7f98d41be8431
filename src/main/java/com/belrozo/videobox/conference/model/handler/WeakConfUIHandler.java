/*
 * Holds the target of a UI command handler weakly, in the same way as InnerMsgHandlerBase does for
 * messages, so that registration outlives nothing it points to.
 */
package com.belrozo.videobox.conference.model.handler;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import us.zoom.proguard.IConfUICommandHandler;

/**
 * A handler of the meeting's UI commands that holds its target weakly, so that a registered handler does not keep
 * a view or fragment that is gone alive.
 */
public abstract class WeakConfUIHandler<T> implements IConfUICommandHandler {
    /**
     * Null from get() means the target was collected, and commands then have nothing to act on.
     */
    @Nullable
    protected WeakReference<T> mRef;

    public WeakConfUIHandler(T target) {
        setTarget(target);
    }

    /**
     * A new WeakReference replaces the old one, so the previous target is no longer reachable from
     * this handler.
     */
    public void setTarget(T target) {
        mRef = new WeakReference<>(target);
    }
}
