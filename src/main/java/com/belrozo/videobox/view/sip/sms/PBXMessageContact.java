/*
 * Immutable pair of a display name and an address-book item for one SMS party; both are fixed at
 * construction, returned as given, and either may be null.
 */
package com.belrozo.videobox.view.sip.sms;

import com.belrozo.videobox.view.IMAddrBookItem;

/** A party of an SMS session: the name shown for it and, when it is one of the user's contacts, that contact. */
public class PBXMessageContact {
    private final String screenName;
    private final IMAddrBookItem item;

    public PBXMessageContact(String screenName, IMAddrBookItem item) {
        this.screenName = screenName;
        this.item = item;
    }

    public String getScreenName() {
        return screenName;
    }

    public IMAddrBookItem getItem() {
        return item;
    }
}
