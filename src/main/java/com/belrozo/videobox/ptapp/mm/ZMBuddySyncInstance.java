package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.view.IMAddrBookItem;

/**
 * The signed-in user's contacts as the chat screens show them, looked up by chat id in the messenger.
 */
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

    /** The contact with this id, or null when nobody is signed in or no contact has it. */
    public IMAddrBookItem getBuddyByJid(String jid) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        return zoomMessenger == null ? null : IMAddrBookItem.fromZoomBuddy(zoomMessenger.getBuddyWithJID(jid));
    }
}
