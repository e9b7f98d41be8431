/*
 * Keeps one shared registry of listeners for meeting-data changes; adding the same listener twice
 * keeps a single entry, and removing one that is not registered does nothing.
 */
package com.belrozo.videobox.conference.model.data;

import java.util.ArrayList;
import java.util.List;

/** The parts that want to hear when the meeting's data changes (the join preview's virtual-background entry). */
public class ConfDataNotifier {
    private static final ConfDataNotifier INSTANCE = new ConfDataNotifier();
    private final List<ConfEventListener> listeners = new ArrayList<>();

    public static ConfDataNotifier getInstance() {
        return INSTANCE;
    }

    public void addListener(ConfEventListener listener) {
        // The duplicate check uses equals, so two equal listeners count as one.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ConfEventListener listener) {
        listeners.remove(listener);
    }

    public interface ConfEventListener {
        void onConfDataChanged();
    }
}
