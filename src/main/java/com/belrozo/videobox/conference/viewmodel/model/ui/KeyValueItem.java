/*
 * A mutable pair of a key string and a value string plus a selected flag, all set in the
 * constructor and each changed on its own by a setter; nothing here checks for null or keeps keys
 * unique.
 */
package com.belrozo.videobox.conference.viewmodel.model.ui;

public class KeyValueItem {
    boolean selected;
    String key;
    String value;

    public KeyValueItem(String key, String value, boolean selected) {
        this.key = key;
        this.value = value;
        this.selected = selected;
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
