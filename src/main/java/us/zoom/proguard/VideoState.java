package us.zoom.proguard;

import java.util.ArrayList;
import java.util.List;

/**
 * The video state the meeting reported: per conference instance, the user whose video is current and the
 * users whose video was added, in order.
 */
public class VideoState {
    private final List<ActiveUserData> addedUsers = new ArrayList<>();
    private ActiveUserData currentUser;

    public void updateUser(int confInstType, long userId) {
        currentUser = new ActiveUserData(confInstType, userId);
    }

    public void addUser(int confInstType, long userId) {
        addedUsers.add(new ActiveUserData(confInstType, userId));
    }

    public void reset() {
        currentUser = null;
        addedUsers.clear();
    }
}
