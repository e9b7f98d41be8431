package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.view.IMAddrBookItem;

/** The signed-in user's chat contacts as address-book items, looked up in the messenger by jid. */
public class ZMBuddySyncInstance {
    private static final ZMBuddySyncInstance instance = new ZMBuddySyncInstance();

    public static ZMBuddySyncInstance getInsatance() {
        return instance;
    }

    /** The contact of this jid, or null (also while nobody is signed in). */
    public IMAddrBookItem getBuddyByJid(String jid) {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        return messenger == null || jid == null ? null : IMAddrBookItem.fromZoomBuddy(messenger.getBuddyWithJID(jid));
    }
}
