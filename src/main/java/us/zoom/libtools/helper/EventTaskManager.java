/*
 * Every push, post, queue and add variant ends in queue. Under the manager's lock, queue drops
 * pending actions of the same name, appends the new one, and then drains the list if the element
 * is active. runPending takes actions from the front one at a time and releases the lock before
 * running each. It stops as soon as the element goes inactive and leaves the rest for the next
 * setActive(true).
 */
package us.zoom.libtools.helper;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;

import us.zoom.core.event.EventAction;
import us.zoom.core.event.IUIElement;

/**
 * The queue of EventActions of one UI element (a ZMActivity or dialog fragment): while the element
 * is active an action runs on the main thread at once, otherwise it waits until the element becomes
 * active again. A named action replaces a pending action of the same name.
 */
public class EventTaskManager {
    private final IUIElement element;
    private final ArrayList<EventAction> pending = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean active;

    public EventTaskManager(IUIElement element) {
        this.element = element;
    }

    public void post(EventAction action) {
        queue(action.getName(), action);
    }

    public void push(EventAction action) {
        queue(action.getName(), action);
    }

    public void push(String name, EventAction action) {
        queue(name, action);
    }

    /** As push; keepPending keeps the pending actions of the same name before it instead of replacing them. */
    public void push(String name, EventAction action, boolean keepPending) {
        // A null name skips the scan in queue and keeps the action unwrapped; e.g. two actions
        // named "x" queued this way both stay pending, yet a later push of "x" without keepPending
        // removes both, since each keeps its own name.
        queue(keepPending ? null : name, action);
    }

    public void pushTask(String name, EventAction action, boolean keepPending) {
        push(name, action, keepPending);
    }

    public void pushNamed(String name, EventAction action) {
        queue(name, action);
    }

    public void pushTask(String name, EventAction action) {
        queue(name, action);
    }

    public void postTask(String name, EventAction action) {
        queue(name, action);
    }

    public void addTask(String name, EventAction action) {
        queue(name, action);
    }

    public void addAction(String name, EventAction action) {
        queue(name, action);
    }

    public void queueTask(String name, EventAction action) {
        queue(name, action);
    }

    /** As push(name, action, keepPending). */
    public void queueTask(String name, EventAction action, boolean keepPending) {
        push(name, action, keepPending);
    }

    public void queueTask(EventAction action) {
        queue(action.getName(), action);
    }

    public void postEvent(String name, EventAction action) {
        queue(name, action);
    }

    /** Called by the owner when it becomes active (resumed) or inactive (paused). */
    public void setActive(boolean active) {
        this.active = active;
        // Going active drains whatever queued up while inactive; going inactive only stops further
        // runs.
        if (active) {
            runPending();
        }
    }

    public boolean isActive() {
        return active;
    }

    public synchronized int getPendingCount() {
        return pending.size();
    }

    public synchronized void clear() {
        pending.clear();
    }

    private void queue(String name, EventAction action) {
        // A null action is dropped silently, so the list never holds null and runPending needs no
        // check.
        if (action == null) {
            return;
        }
        synchronized (this) {
            if (name != null) {
                Iterator<EventAction> it = pending.iterator();
                while (it.hasNext()) {
                    EventAction old = it.next();
                    if (name.equals(old.getName())) {
                        it.remove();
                    }
                }
            }
            // Wrapping lets a later replacement by this name find the action; e.g. push("refresh",
            // a), where a is named "r", stores Named("refresh", a), which a later push("refresh",
            // b) removes.
            pending.add(name == null || name.equals(action.getName()) ? action : new Named(name, action));
        }
        if (active) {
            // On the main thread the list drains at once; from any other thread the drain is
            // posted to the main looper, so actions queued off the main thread run on it.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runPending();
            } else {
                handler.post(this::runPending);
            }
        }
    }

    private void runPending() {
        while (active) {
            EventAction next;
            synchronized (this) {
                if (pending.isEmpty()) {
                    return;
                }
                // Running outside the lock lets an action queue further actions; on the main
                // thread that nested queue call drains the list itself before this loop resumes.
                next = pending.remove(0);
            }
            next.run(element);
        }
    }

    /** An action queued under another name than its own. */
    private static class Named extends EventAction {
        private final EventAction action;

        Named(String name, EventAction action) {
            super(name);
            this.action = action;
        }

        @Override
        public void run(IUIElement element) {
            action.run(element);
        }
    }
}
