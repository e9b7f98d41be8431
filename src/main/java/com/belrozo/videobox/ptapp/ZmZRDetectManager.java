/*
 * A singleton that receives the ultrasound pairing-code and room-detection callbacks and only logs
 * them. onDetectZoomRoom also reports whether detection succeeded.
 */
package com.belrozo.videobox.ptapp;

import us.zoom.core.helper.ZMLog;

/**
 * Finds a meeting room system near the phone (the room plays a pairing code as ultrasound) and asks the
 * server about it. No room system is near here: the answers the engine hands on are only logged.
 */
public class ZmZRDetectManager {
    private static final String TAG = "ZmZRDetectManager";
    private static final ZmZRDetectManager instance = new ZmZRDetectManager();

    public static ZmZRDetectManager getInstance() {
        return instance;
    }

    /**
     * The code is only logged; nothing is stored or sent on.
     */
    public void onUltraSoundDetectReturnPairCode(String pairCode) {
        ZMLog.d(TAG, "pairing code heard: %s", pairCode);
    }

    /** The server's answer about the room system (error 0: found); true when a room was found. */
    public boolean onDetectZoomRoom(String senderJid, int errorCode, PTAppProtos.DetectZoomRoomResponse response) {
        ZMLog.d(TAG, "onDetectZoomRoom %s error=%d", senderJid, errorCode);
        // Both conditions are needed. Error 0 with a null response still yields false, and so does
        // any non-zero error.
        return errorCode == 0 && response != null;
    }
}
