/*
 * Eager singleton that owns one RTCShareRawData for the whole process; e() returns the singleton,
 * and f() returns that same share object on every call.
 */
package us.zoom.internal;

/**
 * Stand-in for the meeting engine's SDK conference object (no native engine here): e() gives the
 * conference, f() its share raw-data part, through which an external share source is registered and
 * its frames are sent.
 */
public class RTCConference {
    private static final RTCConference instance = new RTCConference();

    private final RTCShareRawData shareRawData = new RTCShareRawData();

    public static RTCConference e() {
        return instance;
    }

    public RTCShareRawData f() {
        return shareRawData;
    }
}
