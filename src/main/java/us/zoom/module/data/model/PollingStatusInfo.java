/*
 * An immutable pair of a poll id and its raw status code, set once in the constructor and passed
 * on as one value.
 */
package us.zoom.module.data.model;

/**
 * A poll of the meeting changed: its id and its new status.
 */
public class PollingStatusInfo {
    private final String pollingId;
    private final int status;

    public PollingStatusInfo(String pollingId, int status) {
        this.pollingId = pollingId;
        this.status = status;
    }

    public String getPollingId() {
        return pollingId;
    }

    public int getStatus() {
        return status;
    }
}
