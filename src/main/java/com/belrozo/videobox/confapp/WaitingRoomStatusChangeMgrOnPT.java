/*
 * A singleton that only logs the start and the completion of a waiting-room status change. It
 * holds no state, so the calls may come in any order and may repeat.
 */
package com.belrozo.videobox.confapp;

import us.zoom.core.helper.ZMLog;

/**
 * The app's side of a move into or out of a meeting's waiting room: the meeting tells it when the move
 * starts and when it is complete; meanwhile the meeting is not over.
 */
public class WaitingRoomStatusChangeMgrOnPT {
    private static final String TAG = "WaitingRoomStatusChangeMgrOnPT";
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final WaitingRoomStatusChangeMgrOnPT instance = new WaitingRoomStatusChangeMgrOnPT();

    public static WaitingRoomStatusChangeMgrOnPT getInstance() {
        return instance;
    }

    public void handleStatusChangeStart() {
        ZMLog.d(TAG, "waiting room status change started");
    }

    public void handleStatusChangeComplete() {
        ZMLog.d(TAG, "waiting room status change complete");
    }
}
