/*
 * Wraps one value together with a handled flag that the first read sets.
 */
package us.zoom.proguard;

/**
 * A value posted once through LiveData: reading its content marks it handled, so an observer that
 * receives the same event again (after a configuration change) can skip it.
 */
public class LiveEvent<T> {
    private final T content;
    /**
     * Set by the first getContent and never cleared, so it stays true from then on.
     */
    private boolean hasBeenHandled;

    public LiveEvent(T content) {
        this.content = content;
    }

    /**
     * Reading this flag does not mark the event handled, so checking it before getContent is how a
     * repeat is skipped.
     */
    public boolean getHasBeenHandled() {
        return hasBeenHandled;
    }

    public T getContent() {
        hasBeenHandled = true;
        return content;
    }
}
