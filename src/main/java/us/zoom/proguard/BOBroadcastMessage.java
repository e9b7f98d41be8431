/*
 * Holds one broadcast text and the time it was received, both set once in the constructor and
 * never changed afterwards.
 */
package us.zoom.proguard;

/**
 * A message the host broadcast to the breakout rooms, with the time it was received.
 */
public class BOBroadcastMessage {
    private final String message;
    private final long receiveTime;

    public BOBroadcastMessage(String message, long receiveTime) {
        this.message = message;
        this.receiveTime = receiveTime;
    }
}
