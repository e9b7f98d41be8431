package us.zoom.proguard;

/** The result of my joining or leaving a webinar's backstage (ON_UI_JOIN_LEAVE_BACKSTAGE_RESULT). */
public class BackstageResult {
    private final boolean join;
    private final boolean success;

    public BackstageResult(boolean join, boolean success) {
        this.join = join;
        this.success = success;
    }

    public boolean isJoin() {
        return join;
    }

    public boolean isSuccess() {
        return success;
    }
}
