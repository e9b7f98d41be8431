/*
 * Holds one optional address-book cache contact and one optional IMAddrBookItem side by side; both
 * start null and are only read or replaced through plain getters and setters, with no checks.
 */
package com.belrozo.videobox.fragment.mm;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.view.IMAddrBookItem;

class ContactHolder {
    @Nullable
    private ABContactsCache.Contact contact;

    @Nullable
    private IMAddrBookItem addrBookItem;

    public void setContact(ABContactsCache.Contact contact) {
        this.contact = contact;
    }

    public ABContactsCache.Contact getContact() {
        return contact;
    }

    public IMAddrBookItem getAddrBookItem() {
        return addrBookItem;
    }

    public void setAddrBookItem(IMAddrBookItem addrBookItem) {
        this.addrBookItem = addrBookItem;
    }
}
