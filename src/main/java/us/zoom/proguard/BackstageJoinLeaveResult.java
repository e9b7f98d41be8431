package us.zoom.proguard;

/**
 * The end of joining or leaving a webinar's backstage, and whether it went through.
 */
public class BackstageJoinLeaveResult {
    private final boolean joining;
    private final boolean success;

    public BackstageJoinLeaveResult(boolean joining, boolean success) {
        this.joining = joining;
        this.success = success;
    }

    public boolean isJoining() {
        return joining;
    }

    public boolean isSuccess() {
        return success;
    }
}
