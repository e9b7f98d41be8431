package us.zoom.proguard;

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

    public UserEventsInfo(int instType, boolean largeGroup, int eventType, List<PListUserEvent> userEvents) {
        this.instType = instType;
        this.largeGroup = largeGroup;
        this.eventType = eventType;
        this.userEvents = userEvents;
    }

    public int getInstType() {
        return instType;
    }

    public int getEventType() {
        return eventType;
    }

    public List<PListUserEvent> getUserEvents() {
        return userEvents;
    }
}
