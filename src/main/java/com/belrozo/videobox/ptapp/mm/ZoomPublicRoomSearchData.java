/*
 * Joins public channels for the channel directory. The messenger moves the channel into the user's
 * groups at once, and the join result is posted to ZoomPublicRoomSearchUI on the main thread after
 * a fixed delay.
 */
package com.belrozo.videobox.ptapp.mm;

import android.os.Handler;
import android.os.Looper;

import com.belrozo.videobox.ptapp.ZoomPublicRoomSearchUI;

/**
 * Stand-in for the client engine's public channel directory (no chat server here): joining a public channel
 * of the messenger makes the user a member; the result (0: joined) comes back through ZoomPublicRoomSearchUI
 * a server's round trip later, as the engine's answer would.
 */
public class ZoomPublicRoomSearchData {
    private static final long ROUND_TRIP_MS = 300;

    private final ZoomMessenger messenger;

    public ZoomPublicRoomSearchData(ZoomMessenger messenger) {
        this.messenger = messenger;
    }

    /** Sends the join request; false when there is no such public channel to join. */
    public boolean joinRoom(String roomId) {
        // Membership changes before the delayed callback, so a listener reading the messenger in
        // onJoinRoom already finds the channel joined; a failed join posts nothing.
        if (!messenger.joinPublicChannel(roomId)) {
            return false;
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> ZoomPublicRoomSearchUI.getInstance().onJoinRoom(roomId, 0),
                ROUND_TRIP_MS);
        return true;
    }
}
