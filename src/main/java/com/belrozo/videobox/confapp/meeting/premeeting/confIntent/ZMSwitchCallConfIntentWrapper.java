/*
 * Immutable holder of what a meeting switch needs: the screen name, the join or start URL action,
 * and two flags. All are set once in the constructor and exposed through plain getters.
 */
package com.belrozo.videobox.confapp.meeting.premeeting.confIntent;

/**
 * A call to switch to from the meeting I am in: my screen name for it, its join or start action
 * (URL), whether I start it, and whether the switch is confirmed; the switch dialog takes them.
 */
public class ZMSwitchCallConfIntentWrapper {
    private final String mScreenName;
    private final String mUrlAction;
    private final boolean start;
    /**
     * Exposed as isConfidence; it is only stored here, for whoever handles the switch to read.
     */
    private final boolean confidence;

    public ZMSwitchCallConfIntentWrapper(String screenName, String urlAction, boolean start, boolean confidence) {
        this.mScreenName = screenName;
        this.mUrlAction = urlAction;
        this.start = start;
        this.confidence = confidence;
    }

    public String getmScreenName() {
        return mScreenName;
    }

    public String getmUrlAction() {
        return mUrlAction;
    }

    public boolean isStart() {
        return start;
    }

    public boolean isConfidence() {
        return confidence;
    }
}
