/*
 * Wraps an address book item as a picker row. It copies the item id, jid and screen name into the
 * MMBuddyItem fields, so the list can match and show the row by them. The no-argument constructor
 * leaves all of them unset.
 */
package com.belrozo.videobox.view.mm;

import com.belrozo.videobox.view.IMAddrBookItem;

/**
 * A contact row of the chat pickers, with the contact it stands for; a fake item stands for a group or a
 * summary of several contacts in the picker's selection field.
 */
public class MMSelectContactsListItem extends MMBuddyItem {
    private IMAddrBookItem addrBookItem;
    private boolean fakeContactsListItem;

    public MMSelectContactsListItem() {
    }

    public MMSelectContactsListItem(IMAddrBookItem addrBookItem) {
        this.addrBookItem = addrBookItem;
        // A null address book item is accepted and leaves the copied fields unset.
        if (addrBookItem != null) {
            setItemId(addrBookItem.getItemId());
            setBuddyJid(addrBookItem.getJid());
            setScreenName(addrBookItem.getScreenName());
        }
    }

    public IMAddrBookItem getAddrBookItem() {
        return addrBookItem;
    }

    public boolean isFakeContactsListItem() {
        return fakeContactsListItem;
    }

    public void setFakeContactsListItem(boolean fakeContactsListItem) {
        this.fakeContactsListItem = fakeContactsListItem;
    }
}
