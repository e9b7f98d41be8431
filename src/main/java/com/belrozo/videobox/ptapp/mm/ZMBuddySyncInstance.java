package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.view.IMAddrBookItem;

/** The signed-in user's chat contacts as address-book items, looked up in the messenger by jid. */
public class ZMBuddySyncInstance {
    private static final ZMBuddySyncInstance instance = new ZMBuddySyncInstance();

    private final java.util.List<ZMBuddyListListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Told when contacts change: their details, or the list itself. */
    public interface ZMBuddyListListener {
        void onBuddyInfoUpdate(java.util.List<String> updatedJids, java.util.List<String> removedJids);

        void onBuddyListUpdate();
    }

    public void addListener(ZMBuddyListListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ZMBuddyListListener listener) {
        listeners.remove(listener);
    }

    public static ZMBuddySyncInstance getInsatance() {
        return instance;
    }

    /** The contact of this jid, or null (also while nobody is signed in). */
    public IMAddrBookItem getBuddyByJid(String jid) {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        return messenger == null || jid == null ? null : IMAddrBookItem.fromZoomBuddy(messenger.getBuddyWithJID(jid));
    }
}
