/*
 * Receives meeting screen events for the meeting's modules through one shared instance; the
 * waiting room video event is only written to the debug log, and nothing else is done.
 */
package com.belrozo.videobox.conference.module;

import us.zoom.core.helper.ZMLog;

/** The meeting's modules told of what the meeting screen does: the waiting room's video started playing. */
public class ConfModuleManager {
    private static final ConfModuleManager INSTANCE = new ConfModuleManager();

    public static ConfModuleManager getInstance() {
        return INSTANCE;
    }

    public void onWaitingRoomVideoStarted() {
        ZMLog.d("ConfModuleManager", "waiting room video started");
    }
}
