package us.zoom.proguard;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The meeting's video state: the user whose video is active and the users whose video started, per
 * conference instance type and user id.
 */
public class VideoState {
    private int activeConfInstType = -1;
    private long activeUserId;
    private final Set<String> videoUsers = new LinkedHashSet<>();

    /** The user's video is the active one now. */
    public void updateUser(int confInstType, long userId) {
        activeConfInstType = confInstType;
        activeUserId = userId;
    }

    /** The user's video started. */
    public void addUser(int confInstType, long userId) {
        videoUsers.add(confInstType + ":" + userId);
    }

    public void reset() {
        activeConfInstType = -1;
        activeUserId = 0;
        videoUsers.clear();
    }
}
