/*
 * The base of the handlers of messages between screens, holding the target in a WeakReference so
 * that a pending handler does not keep a screen alive.
 */
package com.belrozo.videobox.conference.model.handler;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import us.zoom.proguard.InnerMsg;

/** A handler of the messages between the meeting's screens that holds its target weakly. */
public abstract class InnerMsgHandlerBase<T> {
    /**
     * A target read through mRef.get() is null once nothing else holds it strongly, so handlers
     * must check for null before use.
     */
    @Nullable
    protected WeakReference<T> mRef;

    public InnerMsgHandlerBase(T target) {
        setTarget(target);
    }

    /**
     * Replaces the reference outright, so a handler can move to a new target without being
     * registered again.
     */
    public void setTarget(T target) {
        mRef = new WeakReference<>(target);
    }

    public abstract <M> boolean handleInnerMsg(InnerMsg<M> msg);
}
