/*
 * Chooses a display name by trying the address-book screen name, then the buddy's screen name,
 * then its jid, skipping each name that is null or empty. The overloads differ only in whether the
 * address book is tried.
 */
package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.view.IMAddrBookItem;

/**
 * The name a chat contact is shown under: its address-book name when one is given, else its chat name,
 * else its id.
 */
public class BuddyNameUtil {
    public static String getBuddyDisplayName(ZoomBuddy buddy, IMAddrBookItem addrBookItem) {
        return getBuddyDisplayName(buddy, addrBookItem, true);
    }

    public static String getBuddyDisplayName(ZoomBuddy buddy, IMAddrBookItem addrBookItem, boolean useAddrBookName) {
        if (useAddrBookName && addrBookItem != null && addrBookItem.getScreenName() != null
                && !addrBookItem.getScreenName().isEmpty()) {
            return addrBookItem.getScreenName();
        }
        // With no usable address-book name and no buddy, the result is the empty string.
        if (buddy == null) {
            return "";
        }
        String name = buddy.getScreenName();
        // For example, screen name "" and jid "u1" give "u1". The jid itself is returned
        // unchecked.
        return name == null || name.isEmpty() ? buddy.getJid() : name;
    }

    /** My own name as the chats show it: my chat name (my id when I have none). */
    public static String getMyDisplayName(ZoomBuddy myself) {
        // Passing null and false skips the address book, so only the buddy's own names count.
        return getBuddyDisplayName(myself, null, false);
    }
}
