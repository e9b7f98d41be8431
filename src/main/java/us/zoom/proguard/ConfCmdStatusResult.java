/*
 * Immutable command status that carries a long result next to the command number.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

/**
 * A conference command status reported by the meeting engine: the command and its result.
 */
public class ConfCmdStatusResult implements ConfCmdStatus {
    private final int cmd;
    private final long ret;

    public ConfCmdStatusResult(int cmd, long ret) {
        this.cmd = cmd;
        this.ret = ret;
    }

    public int getCmd() {
        return cmd;
    }

    public long getRet() {
        return ret;
    }

    @NonNull
    @Override
    public String toString() {
        // Example: command 3 with result 0 prints ConfCmdStatusResult{cmd=3, ret=0}, even for a
        // ConfCmdStatusInfo instance.
        return "ConfCmdStatusResult{cmd=" + cmd + ", ret=" + ret + "}";
    }
}
