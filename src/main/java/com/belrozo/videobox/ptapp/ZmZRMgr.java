/*
 * A singleton that holds at most one paired room, guarded by the instance lock. getPairedZRInfo
 * reads it and revokeClientZRPair clears it at once. onRevokeClientZRPair clears it only when a
 * successful answer comes from the same room. The remaining callbacks log or do nothing.
 */
package com.belrozo.videobox.ptapp;

import us.zoom.core.helper.ZMLog;

/**
 * The meeting room system (a room device) the phone is paired with, as the engine reports it. No room device is here, so nothing pairs: there is no paired room until one is
 * reported, and unpairing forgets it.
 */
public class ZmZRMgr {
    private static final String TAG = "ZmZRMgr";
    private static final ZmZRMgr instance = new ZmZRMgr();

    /**
     * Null means not paired. The field is read and cleared only inside synchronized methods, so
     * readers never see a half-done change.
     */
    private PairedRoomInfo pairedRoom;

    /** The paired room: its chat id. */
    public static class PairedRoomInfo {
        private final String roomJid;

        public PairedRoomInfo(String roomJid) {
            this.roomJid = roomJid;
        }

        public String getRoomJid() {
            return roomJid;
        }
    }

    public static ZmZRMgr getInstance() {
        return instance;
    }

    public synchronized PairedRoomInfo getPairedZRInfo() {
        return pairedRoom;
    }

    /** Unpairs the phone from its room (before signing out). */
    public synchronized void revokeClientZRPair() {
        // Clears the room immediately without waiting for onRevokeClientZRPair, so a later answer
        // from the room finds nothing left to clear.
        pairedRoom = null;
    }

    /** The room (senderJid) answered an unpairing: on success it is no longer paired. */
    public synchronized void onRevokeClientZRPair(String senderJid, boolean success) {
        // Room ids are compared case-insensitively. For example, paired "RoomA" with sender
        // "rooma" and success true clears the pairing. A failure, no paired room, or another
        // room's answer leaves the pairing as it is.
        if (success && pairedRoom != null && pairedRoom.getRoomJid().equalsIgnoreCase(senderJid)) {
            pairedRoom = null;
        }
    }

    public synchronized void onListPersonalZoomRooms(PTAppProtos.PZRInfoList list) {
    }

    /** The devices signed in to my account: only this phone, so nothing to fetch. */
    public void refreshMyDeviceList() {
    }

    public void onMyDeviceListUpdate() {
        ZMLog.d(TAG, "onMyDeviceListUpdate");
    }

    public void Indicate_BuddyPresenceChanged(String jid) {
        ZMLog.d(TAG, "Indicate_BuddyPresenceChanged %s", jid);
    }

    /** The paired room opened a whiteboard (action) for the document. */
    public void pairedZRActionOnOpenZoomWhiteboard(String roomJid, int action, String docId) {
        ZMLog.d(TAG, "pairedZRActionOnOpenZoomWhiteboard %s action=%d doc=%s", roomJid, action, docId);
    }
}
