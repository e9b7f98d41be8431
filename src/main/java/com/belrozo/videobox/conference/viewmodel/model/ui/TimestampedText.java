/*
 * Holds a primary and a secondary text with a timestamp and a requesting user's id. There is no
 * constructor, so every field starts at its default (0 or null) and is filled independently
 * through its own setter.
 */
package com.belrozo.videobox.conference.viewmodel.model.ui;

public class TimestampedText {
    private long timestamp;
    /** The user who asks (to control my camera). */
    private long requestUserId;
    String primaryText;
    String secondaryText;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public long getRequestUserId() {
        return requestUserId;
    }

    public void setRequestUserId(long requestUserId) {
        this.requestUserId = requestUserId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getPrimaryText() {
        return primaryText;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    public void setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
    }
}
