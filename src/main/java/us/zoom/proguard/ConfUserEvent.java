/*
 * Immutable value that pairs an event type code with the id of the user it concerns. Both are set
 * only in the constructor.
 */
package us.zoom.proguard;

/**
 * A meeting user's session event: its type and the user.
 */
public class ConfUserEvent {
    private final int type;
    private final long userId;

    public ConfUserEvent(int type, long userId) {
        this.type = type;
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public long getUserId() {
        return userId;
    }
}
