/*
 * Pairs a RoomDevice with an int index; both fields are final, so an entry is fixed once built and
 * is only read afterwards.
 */
package com.belrozo.videobox.conference.viewmodel.model.ui;

import com.belrozo.videobox.ptapp.RoomDevice;

public class RoomDeviceEntry {
    final RoomDevice device;
    final int index;

    public RoomDeviceEntry(RoomDevice device, int index) {
        this.device = device;
        this.index = index;
    }

    public RoomDevice getDevice() {
        return device;
    }

    public int getIndex() {
        return index;
    }
}
