/*
 * A serializable contact record for chat lists. fromZoomBuddy fills it from a chat contact and
 * uses the contact's JID as both item id and chat id; fields it doesn't set keep their ""
 * defaults. isExtendEmailJid asks the messenger whether an address-like id belongs to a known
 * contact.
 */
package com.belrozo.videobox.view;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.io.Serializable;

/**
 * A contact as the chat screens list it: built from a chat contact (its id and name) or from a phone
 * address-book entry (an item id, a name and an extension number, no chat id).
 */
public class IMAddrBookItem implements Serializable {
    /**
     * Fixed, so serialized items stay readable as long as the fields don't change.
     */
    private static final long serialVersionUID = 1L;

    private String itemId = "";
    private String jid = "";
    private String screenName = "";
    private String accountEmail = "";
    private String extensionNumber = "";

    public static IMAddrBookItem fromZoomBuddy(ZoomBuddy buddy) {
        if (buddy == null) {
            return null;
        }
        IMAddrBookItem item = new IMAddrBookItem();
        item.itemId = buddy.getJid();
        item.jid = buddy.getJid();
        item.screenName = buddy.getScreenName();
        item.accountEmail = buddy.getEmail();
        return item;
    }

    /** An id of a contact invited by e-mail only: an address that is no chat contact's id. */
    public static boolean isExtendEmailJid(String jid) {
        if (jid == null || !jid.contains("@")) {
            return false;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        // With no messenger, every address counts as e-mail only. For example, "x@host" is e-mail
        // only unless getBuddyWithJID finds it, and an id without '@' never is.
        return zoomMessenger == null || zoomMessenger.getBuddyWithJID(jid) == null;
    }

    public String getItemId() {
        return itemId;
    }

    public String getJid() {
        return jid;
    }

    public String getBuddyJid() {
        return jid;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getAccountEmail() {
        return accountEmail;
    }

    public String getExtensionNumber() {
        return extensionNumber;
    }

    /** 0: an active account. */
    public int getAccountStatus() {
        return 0;
    }

    public boolean ismIsExtendEmailContact() {
        return isExtendEmailJid(jid);
    }

    public AvatarView.AvatarParamsBuilder getAvatarParamsBuilder() {
        // The initials' colour is seeded by the JID rather than by the screen name.
        return new AvatarView.AvatarParamsBuilder().setName(screenName, jid);
    }
}
