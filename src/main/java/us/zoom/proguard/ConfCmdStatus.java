package us.zoom.proguard;

/** A conference command's status as the meeting UI gets it (CONF_CMD_STATUS_CHANGED): the command and its result. */
public class ConfCmdStatus implements CmdStatusInfo {
    private final int cmd;
    private final long ret;

    public ConfCmdStatus(int cmd, long ret) {
        this.cmd = cmd;
        this.ret = ret;
    }

    @Override
    public int getCmd() {
        return cmd;
    }

    public long getRet() {
        return ret;
    }
}
