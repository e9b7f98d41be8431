package com.zalribex.ismygym.utils;

import java.util.concurrent.atomic.AtomicInteger;

public class DispatchGroup {

    public interface Listener {
        void onNotify();
    }
    private AtomicInteger count = new AtomicInteger(0);

    private Listener listener = null;

    // Call to signal that we are going to start working
    public synchronized void enter() {
        count.incrementAndGet();
    }

    // Call to signal that we are done working
    public synchronized void leave() {
        // Extra leave calls beyond the matching enter calls are ignored, so the count never goes
        // negative and the listener cannot fire twice for one group.
        if (count.get() <= 0) { return; }

        // The listener runs while this object's lock is held; if it calls enter or leave from
        // another thread it will block until the listener returns.
        if (count.decrementAndGet() == 0) {
            if(listener != null)
                listener.onNotify();

        }
    }

    /**
     * Only the last listener set is kept. If the count is already 0 nothing fires now; the
     * listener is called only when a later leave brings the count back to 0.
     */
    public synchronized void notifyDispatch(Listener listener) {
        this.listener = listener;
    }
}
