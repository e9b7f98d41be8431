/*
 * Synchronized list of IListener entries kept in registration order; every method locks on the
 * list object itself.
 */
package us.zoom.core.data;

import java.util.ArrayList;

import us.zoom.core.interfaces.IListener;

/**
 * The listeners registered with an event sink, each held once; getAll gives a copy so a listener
 * may remove itself while the event is being delivered.
 */
public class ListenerList {
    private final ArrayList<IListener> listeners = new ArrayList<>();

    public synchronized void add(IListener listener) {
        // Null is ignored and a listener already present is not added again, so registering twice
        // still means one delivery per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void remove(IListener listener) {
        listeners.remove(listener);
    }

    public synchronized IListener[] getAll() {
        return listeners.toArray(new IListener[0]);
    }

    public synchronized int size() {
        return listeners.size();
    }

    public synchronized void clear() {
        listeners.clear();
    }
}
