package us.zoom.proguard;

/**
 * The result of moving into or out of the webinar backstage (green room): whether it succeeded, and
 * whether the result was already sent to the meeting screen.
 */
public class MoveGrResultInfo {
    private boolean succeeded;
    private boolean resultSent;

    public boolean isSucceeded() {
        return succeeded;
    }

    /** isSucceeded, as the meeting screen's dialog session reads it. */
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

    public void copyFrom(MoveGrResultInfo other) {
        if (other != null) {
            succeeded = other.succeeded;
            resultSent = other.resultSent;
        }
    }

    public void reset() {
        succeeded = false;
        resultSent = false;
    }

    @Override
    public String toString() {
        return "MoveGrResultInfo{succeeded=" + succeeded + ", resultSent=" + resultSent + '}';
    }
}
