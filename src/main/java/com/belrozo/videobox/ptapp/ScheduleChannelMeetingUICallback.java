/*
 * Holds a fixed handle of 1 that ScheduleChannelMeetingMgr uses to treat this callback as
 * registered; every instance returns the same value.
 */
package com.belrozo.videobox.ptapp;

/**
 * Receiver of the engine's channel meeting events, registered with ScheduleChannelMeetingMgr by its handle.
 * Stand-in for the native engine (no native library here): the handle only marks the callback as registered.
 */
public class ScheduleChannelMeetingUICallback {
    private final long nativeHandle = 1;

    public long getNativeHandle() {
        return nativeHandle;
    }
}
