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
}
