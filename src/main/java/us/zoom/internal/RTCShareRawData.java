/*
 * Both overloads return 0 in every case. The one-argument a records the event handler handle and
 * replaces any handle recorded before, so only one handle is held at a time.
 */
package us.zoom.internal;

import java.nio.ByteBuffer;

/**
 * Stand-in for the meeting engine's share raw-data part of the SDK conference (no native engine here):
 * keeps the handle of the registered event handler; frames sent have no meeting to go to and are
 * dropped. Results are engine codes, 0 for success.
 */
public class RTCShareRawData {
    private long eventHandlerHandle;

    public int a(long eventHandlerHandle) {
        this.eventHandlerHandle = eventHandlerHandle;
        return 0;
    }

    public int a(long sessionHandle, ByteBuffer buf, int w, int h, int ts) {
        return 0;
    }
}
