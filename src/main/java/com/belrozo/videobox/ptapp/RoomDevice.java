/*
 * Immutable pair of a room system's shown name and its address, both set once at construction and
 * returned as given.
 */
package com.belrozo.videobox.ptapp;

/**
 * A meeting room system the client can call: its shown name and address.
 */
public class RoomDevice {
    private final String displayName;
    private final String address;

    public RoomDevice(String displayName, String address) {
        this.displayName = displayName;
        this.address = address;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAddress() {
        return address;
    }
}
