/*
 * Identifies a participant as an instance type plus user id, fit for use as a map key; the extra
 * getters return the same two fields under other names.
 */
package us.zoom.proguard;

import java.util.Objects;

/**
 * A participant of one conference instance: the instance type and the user (node) id.
 */
public class ActiveUserData {
    private final int confInstType;
    private final long userId;

    public ActiveUserData(int confInstType, long userId) {
        this.confInstType = confInstType;
        this.userId = userId;
    }

    public int getConfInstType() {
        return confInstType;
    }

    public int getInstType() {
        return confInstType;
    }

    /**
     * Returns the instance type, as getConfInstType and getInstType do.
     */
    public int getIndex() {
        return confInstType;
    }

    public long getUserId() {
        return userId;
    }

    public long getNodeId() {
        return userId;
    }

    @Override
    public boolean equals(Object o) {
        // Any ActiveUserData, subclasses included, is equal when both fields match.
        if (!(o instanceof ActiveUserData)) {
            return false;
        }
        ActiveUserData other = (ActiveUserData) o;
        return confInstType == other.confInstType && userId == other.userId;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal objects share a hash.
        return Objects.hash(confInstType, userId);
    }
}
