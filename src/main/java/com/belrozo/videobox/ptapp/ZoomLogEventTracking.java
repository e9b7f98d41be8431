/*
 * Static helpers that write each usage event to the debug log under one tag, with its arguments in
 * the message. Nothing is counted, queued or sent anywhere.
 */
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
        // The id is logged as given; nothing checks it against known reactions.
        ZMLog.d(TAG, "tap reactions %d", eventId);
    }

    /** A third-party storage file was shared on (its integration type; from a message or the files list). */
    public static void eventTrackIntegrationFileShare(int integrationType, boolean fromMessage, boolean thirdFileStorage) {
        ZMLog.d(TAG, "integration file share %d %b %b", integrationType, fromMessage, thirdFileStorage);
    }

    /** A whiteboard's preview was opened (from the screen and the item named by their ids). */
    public static void eventTrackWhiteboardPreview(int location, int item) {
        // Both ids are logged raw; no lookup turns them into names.
        ZMLog.d(TAG, "whiteboard preview %d %d", location, item);
    }

    /** A chat message was deleted (for everyone on the server, or here only), with its kind and file extension. */
    public static void eventTrackDeleteMessage(boolean serverDelete, String type, String extType) {
        // serverDelete tells the two kinds of deletion apart in the log line; type and extType
        // follow it.
        ZMLog.d(TAG, "delete message %b %s %s", serverDelete, type, extType);
    }

    /** A chat file was opened from a group's or a one-to-one chat's files. */
    public static void eventTrackOpenContent(boolean isGroup) {
        // Only the group flag is recorded, not which file was opened.
        ZMLog.d(TAG, "open content, group %b", isGroup);
    }
}
