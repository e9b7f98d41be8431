/*
 * Carries an instance type and the ids of the affected users; a null list becomes an empty one, so
 * getUserIds never returns null.
 */
package us.zoom.proguard;

import java.util.ArrayList;
import java.util.List;

/**
 * The participants of one conference instance whose status changed together.
 */
public class UsersStatusInfo {
    private final int confInstType;
    private final List<Long> userIds;

    public UsersStatusInfo(int confInstType, List<Long> userIds) {
        this.confInstType = confInstType;
        this.userIds = userIds == null ? new ArrayList<Long>() : userIds;
    }

    public int getConfInstType() {
        return confInstType;
    }

    /**
     * Same value as getConfInstType; getUsers likewise returns the same list as getUserIds.
     */
    public int getInstType() {
        return confInstType;
    }

    public List<Long> getUserIds() {
        return userIds;
    }

    public List<Long> getUsers() {
        return userIds;
    }
}
