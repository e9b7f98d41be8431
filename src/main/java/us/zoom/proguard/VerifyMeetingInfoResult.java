/*
 * Immutable pair of two engine integers, result and reason, set once in the constructor and only
 * read after that.
 */
package us.zoom.proguard;

/** The engine's answer to a check before joining: which check (result) and how it ended (reason). */
public class VerifyMeetingInfoResult {
    private final int result;
    private final int reason;

    public VerifyMeetingInfoResult(int result, int reason) {
        this.result = result;
        this.reason = reason;
    }

    public int getResult() {
        return result;
    }

    public int getReason() {
        return reason;
    }
}
