/*
 * Keeps one shared listener registry, and requestRelease calls onRequestRelease on every
 * registered listener. Adding and removing are synchronized, and null or duplicate listeners are
 * ignored.
 */
package com.belrozo.videobox.conference.model.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Meeting-wide events for the parts that draw it: a request that every render view lets its renderer go (when the
 * meeting ends or its screen is torn down).
 */
public class ConfEventManager {
    private static final ConfEventManager INSTANCE = new ConfEventManager();

    private final List<ConfEventListener> listeners = new ArrayList<>();

    public static ConfEventManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(ConfEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(ConfEventListener listener) {
        listeners.remove(listener);
    }

    public void requestRelease() {
        List<ConfEventListener> all;
        synchronized (this) {
            // The list is copied under the lock and the listeners are called outside it, so a
            // listener can add or remove listeners during its callback without a
            // ConcurrentModificationException and without holding the lock.
            all = new ArrayList<>(listeners);
        }
        for (ConfEventListener listener : all) {
            listener.onRequestRelease();
        }
    }

    public interface ConfEventListener {
        void onRequestRelease();
    }
}
