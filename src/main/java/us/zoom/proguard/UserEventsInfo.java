/*
 * Holds one batch as given; the event list is kept without copying. screenName and count are set
 * only by the second constructor, and the first leaves them null and 0.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * A batch of the engine's user events for one conference instance (0 joined, 1 left, 2 updated), as the
 * meeting screen's user model publishes them.
 */
public class UserEventsInfo {
    private final int instType;
    private final boolean largeGroup;
    private final int eventType;
    private final List<PListUserEvent> userEvents;
    /**
     * Null from the first constructor; the second may also pass null.
     */
    @Nullable
    private String screenName;
    /**
     * 0 unless the second constructor supplied a count.
     */
    private int count;

    public UserEventsInfo(int instType, boolean largeGroup, int eventType, List<PListUserEvent> userEvents) {
        this.instType = instType;
        this.largeGroup = largeGroup;
        this.eventType = eventType;
        this.userEvents = userEvents;
    }

    /**
     * The batch as a screen reader tells it: the name of the one user it is about, or else how many users it
     * is about.
     */
    public UserEventsInfo(int instType, int eventType, List<PListUserEvent> userEvents, @Nullable String screenName,
            int count) {
        // This constructor always records largeGroup as false.
        this(instType, false, eventType, userEvents);
        this.screenName = screenName;
        this.count = count;
    }

    public int getInstType() {
        return instType;
    }

    public int getEventType() {
        return eventType;
    }

    /**
     * Returns the caller's list itself, so later changes to that list show up here.
     */
    public List<PListUserEvent> getUserEvents() {
        return userEvents;
    }

    @Nullable
    public String getScreenName() {
        return screenName;
    }

    public int getCount() {
        return count;
    }
}
