/*
 * Resolves a phone number to a bean that holds a display name and, for chat contacts, the
 * ZoomBuddy. It looks first in the messenger and then, when asked, in the address book cache.
 * Every hit is stored in a per-number map whatever useCache says, while misses are never stored,
 * so a number nobody has is searched again each time. All public lookups go through
 * getZoomBuddyBean and differ only in whether they read the map and whether they search the
 * address book.
 */
package com.belrozo.videobox.sip;

import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import us.zoom.libtools.utils.StringUtils;

/**
 * Finds who a phone number belongs to: a chat contact of the messenger with that number, else a contact
 * of the phone's address book. The "with cache" lookups keep what they found per number.
 */
public class ZMPhoneSearchHelper {
    private static final ZMPhoneSearchHelper instance = new ZMPhoneSearchHelper();

    /**
     * A ConcurrentHashMap lets lookups from several threads share the map; it holds no null keys
     * or values, which the empty-number check and the non-null put keep.
     */
    private final Map<String, CmmSIPZoomBuddyBean> cache = new ConcurrentHashMap<>();

    /** A number with who has it: a chat contact (buddy), or only a name from the address book (no buddy). */
    public static class CmmSIPZoomBuddyBean {
        private final String name;
        private final String number;
        private final ZoomBuddy buddy;

        CmmSIPZoomBuddyBean(String name, String number, ZoomBuddy buddy) {
            this.name = name;
            this.number = number;
            this.buddy = buddy;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public ZoomBuddy getBuddy() {
            return buddy;
        }
    }

    public static ZMPhoneSearchHelper getInstance() {
        return instance;
    }

    private static ZoomBuddy findBuddy(String number) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        // When there is no messenger yet, or the number is empty, the result is null and the
        // messenger is not asked.
        return zoomMessenger == null || StringUtils.isEmptyOrNull(number)
                ? null : zoomMessenger.getBuddyWithPhoneNumber(number);
    }

    /**
     * Who has the number: the chat contact with it, else (with searchAddressBook) the address book's
     * contact; null when nobody. With useCache, an earlier answer for the number is given again.
     */
    public CmmSIPZoomBuddyBean getZoomBuddyBean(String number, boolean useCache, boolean searchAddressBook) {
        if (StringUtils.isEmptyOrNull(number)) {
            return null;
        }
        if (useCache && cache.containsKey(number)) {
            // containsKey followed by get: only non-null beans are stored, so a present key always
            // yields a bean.
            return cache.get(number);
        }
        CmmSIPZoomBuddyBean bean = null;
        ZoomBuddy buddy = findBuddy(number);
        if (buddy != null) {
            // A chat contact wins over the address book: its screen name is used and the address
            // book is not searched.
            bean = new CmmSIPZoomBuddyBean(buddy.getScreenName(), number, buddy);
        } else if (searchAddressBook) {
            ABContactsCache.Contact contact = ABContactsCache.getInstance().getFirstContactByPhoneNumber(number);
            if (contact != null) {
                // An address-book hit has only a name; its buddy stays null.
                bean = new CmmSIPZoomBuddyBean(contact.displayName, number, null);
            }
        }
        if (bean != null) {
            // Stored even when useCache is false, so a fresh lookup refreshes the entry that later
            // cached calls read.
            cache.put(number, bean);
        }
        return bean;
    }

    public IMAddrBookItem getIMAddrBookItemByNumber(String number) {
        return IMAddrBookItem.fromZoomBuddy(findBuddy(number));
    }

    /** The chat contact with the number, as the contact lists show it (an earlier answer for the number is given again). */
    public IMAddrBookItem getBuddyByNumberWithCache(String number) {
        CmmSIPZoomBuddyBean bean = getZoomBuddyBean(number, true, false);
        return bean == null ? null : IMAddrBookItem.fromZoomBuddy(bean.getBuddy());
    }

    /** The name of who has the number (chat contact or address book), null when nobody. */
    public String getDisplayNameByNumber(String number) {
        // Searches afresh each time but still updates the map.
        return getDisplayNameWithCache(number, false);
    }

    public String getDisplayNameWithCache(String number, boolean useCache) {
        CmmSIPZoomBuddyBean bean = getZoomBuddyBean(number, useCache, true);
        return bean == null ? null : bean.getName();
    }
}
