/*
 * Holds the outcome of one move into or out of the backstage as three flags. Setters fill the
 * flags, the getters and BackstageJoinLeaveResult overrides read them, copyFrom takes all three
 * from another instance, and reset clears them for the next move.
 */
package us.zoom.proguard;

/**
 * The result of moving into or out of the webinar backstage (green room): which way, whether it succeeded,
 * and whether the result was already sent to the meeting screen.
 */
public class MoveGrResultInfo extends BackstageJoinLeaveResult {
    private boolean join;
    private boolean succeeded;
    private boolean resultSent;

    public MoveGrResultInfo() {
        // isJoin and isSuccess are overridden below to read this class's own fields, so the two
        // flags handed to the base here never reach those getters.
        super(false, false);
    }

    @Override
    public boolean isJoin() {
        return join;
    }

    public void setJoin(boolean join) {
        this.join = join;
    }

    public boolean isSucceeded() {
        return succeeded;
    }

    /** isSucceeded, as the meeting screen's dialog session reads it. */
    @Override
    public boolean isSuccess() {
        return succeeded;
    }

    /** A move into or out of the backstage is no breakout-room move. */
    public boolean isBo() {
        return false;
    }

    public void setSucceeded(boolean succeeded) {
        this.succeeded = succeeded;
    }

    public boolean isResultSent() {
        return resultSent;
    }

    public void setResultSent(boolean resultSent) {
        this.resultSent = resultSent;
    }

    /**
     * A null argument leaves all three flags as they were rather than clearing them.
     */
    public void copyFrom(MoveGrResultInfo other) {
        if (other != null) {
            join = other.join;
            succeeded = other.succeeded;
            resultSent = other.resultSent;
        }
    }

    /**
     * After this the instance reads as a failed leave that has not been sent.
     */
    public void reset() {
        join = false;
        succeeded = false;
        resultSent = false;
    }

    @Override
    public String toString() {
        return "MoveGrResultInfo{join=" + join + ", succeeded=" + succeeded + ", resultSent=" + resultSent + '}';
    }
}
