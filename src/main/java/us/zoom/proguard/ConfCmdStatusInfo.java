package us.zoom.proguard;

/**
 * A conference command status reported by the meeting engine: the command and its result.
 */
public class ConfCmdStatusInfo extends ConfCmdStatus {
    public ConfCmdStatusInfo(int cmd, long ret) {
        super(cmd, ret);
    }
}
