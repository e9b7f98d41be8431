package com.belrozo.videobox.ptapp.mm;

/**
 * Stand-in for the client engine's public channel directory (no native engine or chat server here): a join
 * request can't be sent, so joinRoom answers false.
 */
public class ZoomPublicRoomSearchData {
    public boolean joinRoom(String roomId) {
        return false;
    }
}
