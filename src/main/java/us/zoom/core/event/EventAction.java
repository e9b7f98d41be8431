/*
 * Abstract task with an optional name fixed at construction; the no-argument constructor leaves
 * the name null, and EventTaskManager never replaces a pending unnamed action by name.
 */
package us.zoom.core.event;

import androidx.annotation.NonNull;

/**
 * A piece of UI work queued by an event sink: run is called with the UI element once that element
 * is active. The name identifies the action (a newer action of the same name replaces a pending one).
 */
public abstract class EventAction {
    private final String name;

    public EventAction() {
        this(null);
    }

    public EventAction(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract void run(@NonNull IUIElement element);
}
