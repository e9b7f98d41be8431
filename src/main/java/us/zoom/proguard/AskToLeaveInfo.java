/*
 * An immutable instruction for leaving, built once with its three values; nothing checks them, so
 * action and confIntentWrapper may each be null, and shouldFinish returns the finish flag exactly
 * as it was given.
 */
package us.zoom.proguard;

import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMConfIntentWrapper;

/**
 * The app asks the meeting screen to leave: what to do first (an action, or none), whether the screen
 * closes, and the meeting to start after it (none when null).
 */
public class AskToLeaveInfo {
    private final ConfAction action;
    private final boolean finish;
    private final ZMConfIntentWrapper confIntentWrapper;

    public AskToLeaveInfo(ConfAction action, boolean finish, ZMConfIntentWrapper confIntentWrapper) {
        this.action = action;
        this.finish = finish;
        this.confIntentWrapper = confIntentWrapper;
    }

    public ConfAction getAction() {
        return action;
    }

    public boolean shouldFinish() {
        return finish;
    }

    public ZMConfIntentWrapper getConfIntentWrapper() {
        return confIntentWrapper;
    }
}
