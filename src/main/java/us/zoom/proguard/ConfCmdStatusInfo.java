package us.zoom.proguard;

/**
 * A conference command status reported by the meeting engine: the command and its result.
 */
public class ConfCmdStatusInfo {
    private final int cmd;
    private final long ret;

    public ConfCmdStatusInfo(int cmd, long ret) {
        this.cmd = cmd;
        this.ret = ret;
    }

    public int getCmd() {
        return cmd;
    }

    public long getRet() {
        return ret;
    }
}
