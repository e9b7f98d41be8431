package com.belrozo.videobox.confapp.gr;

/**
 * Stand-in for the meeting engine's green room (webinar backstage) manager (no native engine here): the
 * stand-in meeting is no webinar, so the green room is not enabled and nobody is in it.
 */
public class GRMgr {
    private static final GRMgr instance = new GRMgr();

    public static GRMgr getInstance() {
        return instance;
    }

    public boolean isGREnable() {
        return false;
    }

    public boolean isInGR() {
        return false;
    }

    public boolean canIJoinViaEntrance() {
        return false;
    }

    public boolean joinGR() {
        return false;
    }

    public boolean leaveGR() {
        return false;
    }

    public boolean moveAllEnterGR(boolean includeMyself) {
        return false;
    }

    public boolean moveAllLeaveGR(boolean includeMyself) {
        return false;
    }

    public long transformGRUserToWebinarUser(long nodeId) {
        return nodeId;
    }
}
