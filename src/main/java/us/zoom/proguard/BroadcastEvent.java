/*
 * Same type and data as ConfBroadcastEvent, under another name.
 */
package us.zoom.proguard;

/** A broadcast to the app's other side, under the name the meeting's dialog proxy uses (ConfBroadcastEvent). */
public class BroadcastEvent extends ConfBroadcastEvent {
    public BroadcastEvent(int type, Object data) {
        super(type, data);
    }
}
