/*
 * Holds a command and value pair, and getValue returns the value stored as the base class's ret.
 */
package us.zoom.proguard;

/**
 * A conference status change as the meeting screen's models read it: the command and its value.
 */
public class ConfStatusChangedData extends ConfCmdStatusInfo {

    public ConfStatusChangedData(int cmd, long value) {
        super(cmd, value);
    }

    public long getValue() {
        return getRet();
    }
}
