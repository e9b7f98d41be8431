/*
 * An immutable pair of an engine status command code and the id of the user it concerns, both set
 * once in the constructor.
 */
package com.belrozo.videobox.conference.viewmodel.model.ui;

/** A user's status command from the engine (raised hand 41, lowered hand 42...) and whom it is about. */
public class UserCmdInfo {
    private final int cmd;
    private final long userId;

    public UserCmdInfo(int cmd, long userId) {
        this.cmd = cmd;
        this.userId = userId;
    }

    public int getCmd() {
        return cmd;
    }

    public long getUserId() {
        return userId;
    }
}
