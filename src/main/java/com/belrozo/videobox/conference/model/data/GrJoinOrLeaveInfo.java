/*
 * Holds one immutable flag, true when moving into the backstage and false when leaving it, read
 * through isJoin and printed by toString.
 */
package com.belrozo.videobox.conference.model.data;

/**
 * A move into (join) or out of (leave) the webinar backstage (green room) that has begun.
 */
public class GrJoinOrLeaveInfo {
    private final boolean join;

    public GrJoinOrLeaveInfo(boolean join) {
        this.join = join;
    }

    public boolean isJoin() {
        return join;
    }

    @Override
    public String toString() {
        return "GrJoinOrLeaveInfo{join=" + join + '}';
    }
}
