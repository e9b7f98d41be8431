/*
 * A mutable holder of three strings, each null until its setter is called; it does no checking, so
 * the item id and the chat id hold whatever the caller gives.
 */
package com.belrozo.videobox.view.mm;

/** A row of the chat pickers: an item id (a contact's or a group's), the chat id it stands for and its name. */
public class MMBuddyItem {
    private String itemId;
    private String buddyJid;
    private String screenName;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getBuddyJid() {
        return buddyJid;
    }

    public void setBuddyJid(String buddyJid) {
        this.buddyJid = buddyJid;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }
}
