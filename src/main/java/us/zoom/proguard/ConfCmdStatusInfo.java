/*
 * Adds nothing to ConfCmdStatusResult; its constructor passes the command and result straight up.
 */
package us.zoom.proguard;

/**
 * A conference command status reported by the meeting engine (the command and its result), as the
 * screens that read {@link ConfCmdStatusResult} take it.
 */
public class ConfCmdStatusInfo extends ConfCmdStatusResult {
    public ConfCmdStatusInfo(int cmd, long ret) {
        super(cmd, ret);
    }
}
