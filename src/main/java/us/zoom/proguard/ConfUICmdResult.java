/*
 * Immutable pair of a command code and a success flag, both set once in the constructor.
 */
package us.zoom.proguard;

/**
 * The result of a conference UI command: the command and whether it went through.
 */
public class ConfUICmdResult {
    private final int cmd;
    private final boolean success;

    public ConfUICmdResult(int cmd, boolean success) {
        this.cmd = cmd;
        this.success = success;
    }

    public int getCmd() {
        return cmd;
    }

    public boolean isSuccess() {
        return success;
    }
}
