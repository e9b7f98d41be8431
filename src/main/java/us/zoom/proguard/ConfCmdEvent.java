/*
 * Immutable pair naming the conference instance type a command came from and the command's number,
 * both set once in the constructor.
 */
package us.zoom.proguard;

/**
 * A meeting command event: the command and the conference instance it came from.
 */
public class ConfCmdEvent {
    private final int confInstType;
    private final int cmd;

    public ConfCmdEvent(int confInstType, int cmd) {
        this.confInstType = confInstType;
        this.cmd = cmd;
    }

    public int getConfInstType() {
        return confInstType;
    }

    public int getCmd() {
        return cmd;
    }
}
