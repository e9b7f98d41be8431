package com.belrozo.videobox.conference.viewmodel.model.ui;

/**
 * Two text fields plus a timestamp. All start unset: the texts as null and the timestamp as 0.
 */
public class TimestampedText {
    private long timestamp;
    String primaryText;
    String secondaryText;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSecondaryText() {
        return secondaryText;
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
