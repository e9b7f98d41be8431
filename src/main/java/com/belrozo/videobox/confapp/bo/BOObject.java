/*
 * Holds one breakout room's id and meeting name, fixed when it is built; the room list shows the
 * name and bases its stable row ids on the id.
 */
package com.belrozo.videobox.confapp.bo;

/**
 * A breakout room of the meeting engine: its id and meeting name.
 */
public class BOObject {
    private final String bid;
    private final String meetingName;

    public BOObject(String bid, String meetingName) {
        this.bid = bid;
        this.meetingName = meetingName;
    }

    public String getBID() {
        return bid;
    }

    public String getMeetingName() {
        return meetingName;
    }
}
