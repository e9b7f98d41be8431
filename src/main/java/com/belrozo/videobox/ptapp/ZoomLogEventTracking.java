package com.belrozo.videobox.ptapp;

import us.zoom.core.helper.ZMLog;

/**
 * Stand-in for the client's usage event tracking (the events go to the meeting service's analytics,
 * which is not here): events are only logged.
 */
public class ZoomLogEventTracking {
    private static final String TAG = "ZoomLogEventTracking";

    /** A reaction button was tapped (the event id names the reaction). */
    public static void eventTrackTapReactions(int eventId) {
        ZMLog.d(TAG, "tap reactions %d", eventId);
    }
}
