/*
 * The event type is stored as the base command, so getEventType and getStatusCode always return
 * the same number, and ret keeps the result.
 */
package us.zoom.proguard;

/**
 * A conference status event of the meeting engine, as its UI parts read it: the event (status) code and its result.
 */
public class ConfStatusEvent extends ConfCmdStatusInfo {

    public ConfStatusEvent(int eventType, long ret) {
        super(eventType, ret);
    }

    public int getEventType() {
        return getCmd();
    }

    public int getStatusCode() {
        return getCmd();
    }
}
