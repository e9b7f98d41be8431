package us.zoom.proguard;

/** A conference command event of a conference instance. */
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
