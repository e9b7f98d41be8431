package us.zoom.proguard;

/** The result of my joining or leaving a webinar's backstage (ON_UI_JOIN_LEAVE_BACKSTAGE_RESULT). */
public class BackstageResult extends ConfUICmdResult {
    /**
     * True for a join, false for a leave; set once.
     */
    private final boolean join;

    public BackstageResult(boolean join, boolean success) {
        super(0, success); // no engine command number: the meeting screen's own event
        this.join = join;
    }

    public boolean isJoin() {
        return join;
    }
}
