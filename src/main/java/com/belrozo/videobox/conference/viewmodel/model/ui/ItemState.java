package com.belrozo.videobox.conference.viewmodel.model.ui;

/**
 * Enabled flag and index are fixed at construction. Position and label change later, and label
 * stays null until set.
 */
public class ItemState {
    final boolean enabled;
    final int index;
    int position;
    String label;
    /** The request the state answers (3: a file to share from another app) and its address. */
    int requestType;
    String url;
    /** The user who shares now, when the state tells why I may not share (0: nobody). */
    long userId;

    public ItemState(boolean enabled, int index) {
        this.enabled = enabled;
        this.index = index;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getIndex() {
        return index;
    }

    public int getPosition() {
        return position;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** As a share permission prompt: the reason it shows (its index). */
    public int getDialogType() {
        return index;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }

    /** As a share permission prompt: the share it holds back (its request type) and what it shares (its address). */
    public int getShareSourceType() {
        return requestType;
    }

    public String getShareSourceId() {
        return url;
    }
}
