/*
 * Result of joining or leaving the backstage; isJoining reads the same join flag as the parent's
 * isJoin.
 */
package us.zoom.proguard;

/**
 * The end of joining or leaving a webinar's backstage, and whether it went through (a BackstageResult).
 */
public class BackstageJoinLeaveResult extends BackstageResult {
    public BackstageJoinLeaveResult(boolean joining, boolean success) {
        super(joining, success);
    }

    public boolean isJoining() {
        return isJoin();
    }
}
