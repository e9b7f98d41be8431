/*
 * Four engine callbacks paired as init and uninit, for sessions and for sinks, each keyed by
 * conference instance type and a session or sink type.
 */
package us.zoom.proguard;

/**
 * What the meeting engine calls as it sets up or tears down a conference instance's sessions and
 * sinks (by instance type and session or sink type).
 */
public interface ConfInstStateHandler {
    void initConfInstSession(int confinstType, int confInstSessionType);

    void initConfInstSink(int confinstType, int sinkType);

    void unInitConfInstSession(int confinstType, int confInstSessionType);

    void unInitConfInstSink(int confinstType, int confInstSessionType);
}
