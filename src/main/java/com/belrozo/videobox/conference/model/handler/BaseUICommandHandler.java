/*
 * Gives WeakConfUIHandler a second name, so render views hold their UI command target weakly in
 * the same way.
 */
package com.belrozo.videobox.conference.model.handler;

/** A handler of the meeting's UI commands ({@link WeakConfUIHandler}) under the name the render views use. */
public abstract class BaseUICommandHandler<T> extends WeakConfUIHandler<T> {
    public BaseUICommandHandler(T target) {
        super(target);
    }
}
