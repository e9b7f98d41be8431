/*
 * Keeps a primary and a secondary target only through weak references, so holding them here never
 * keeps them alive for the garbage collector. The setters replace the stored reference. The
 * getters return null when nothing was set, after clearTargets, or once the target has been
 * collected, so every caller must check for null.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.ui;

import java.lang.ref.WeakReference;

import us.zoom.libtools.utils.DebugUtils;

/**
 * Holds two targets through weak references.
 */
public class WeakTargetHolder<T, V> {

    /* primary target */
    private WeakReference<T> target;

    /* secondary target */
    private WeakReference<V> secondaryTarget;

    /**
     * to set primary target object
     * @param target {T}
     */
    public void setTarget(T target) {
        // A null argument is reported through DebugUtils; if that call returns, the current target
        // is left unchanged.
        if (target == null) {
            DebugUtils.throwNullPointer("setTarget");
            return;
        }
        if (this.target == null) {
            this.target = new WeakReference<>(target);
        } else {
            this.target.clear();
            this.target = new WeakReference<>(target);
        }
    }

    /**
     * to set secondary target object
     * @param target {V}
     */
    public void setSecondaryTarget(V target) {
        if (target == null) {
            DebugUtils.throwNullPointer("setTargetV");
            return;
        }
        if (this.secondaryTarget == null) {
            this.secondaryTarget = new WeakReference<>(target);
        } else {
            this.secondaryTarget.clear();
            this.secondaryTarget = new WeakReference<>(target);
        }
    }

    protected V getSecondaryTarget() {
        return secondaryTarget == null ? null : secondaryTarget.get();
    }

    protected T getTarget() {
        return target == null ? null : target.get();
    }

    /**
     * Clears both references but keeps the fields, so the setters still work afterwards.
     */
    public void clearTargets() {
        if (target != null) {
            target.clear();
        }
        if (secondaryTarget != null) {
            secondaryTarget.clear();
        }
    }
}
