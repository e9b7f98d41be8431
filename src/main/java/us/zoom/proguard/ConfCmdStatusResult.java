package us.zoom.proguard;

import androidx.annotation.NonNull;

/**
 * A conference command status reported by the meeting engine: the command and its result.
 */
public class ConfCmdStatusResult extends ConfCmdStatus {
    public ConfCmdStatusResult(int cmd, long ret) {
        super(cmd, ret);
    }

    @NonNull
    @Override
    public String toString() {
        return "ConfCmdStatusResult{cmd=" + getCmd() + ", ret=" + getRet() + "}";
    }
}
