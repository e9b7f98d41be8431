package com.belrozo.videobox.confapp.bo;

/**
 * A breakout room as the meeting engine gives it: its id and name.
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
