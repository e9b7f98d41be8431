/*
 * Singleton that the meeting tells when a move into or out of a breakout room has finished; it
 * only writes a debug log line under its tag.
 */
package com.belrozo.videobox.confapp.bo;

import us.zoom.core.helper.ZMLog;

/** The app's side of a move into or out of a breakout room: the meeting tells it when the move is complete. */
public class BOStatusChangeMgrOnPT {
    private static final String TAG = "BOStatusChangeMgrOnPT";
    private static final BOStatusChangeMgrOnPT instance = new BOStatusChangeMgrOnPT();

    public static BOStatusChangeMgrOnPT getInstance() {
        return instance;
    }

    public void handleStatusChangeCompeleted() {
        ZMLog.d(TAG, "breakout room status change complete");
    }
}
