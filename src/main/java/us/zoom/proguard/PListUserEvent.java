/*
 * Immutable record of one pending participant-list event; all three values are fixed at
 * construction.
 */
package us.zoom.proguard;

/**
 * A participant-list event kept until the list is refreshed: whom it is about and the event flag.
 */
public class PListUserEvent {
    private final long userId;
    private final long uniqueUserId;
    /**
     * The flag is kept as given; this class neither checks nor interprets it.
     */
    private final int eventFlag;

    public PListUserEvent(long userId, long uniqueUserId, int eventFlag) {
        this.userId = userId;
        this.uniqueUserId = uniqueUserId;
        this.eventFlag = eventFlag;
    }

    public long getUserId() {
        return userId;
    }

    public long getUniqueUserId() {
        return uniqueUserId;
    }

    public int getEventFlag() {
        return eventFlag;
    }
}
