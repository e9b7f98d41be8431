/*
 * Fans the messenger's contact events out to registered listeners as one of two notices: a detail
 * change for named jids, with a separate removed list, or a change of the whole list. Each event
 * method picks one notice and forwards it, ignoring arguments that notice does not carry. The
 * single shared instance also resolves a jid to an IMAddrBookItem through the signed-in messenger.
 * Listeners sit in a copy-on-write list, so one may add or remove itself during a delivery without
 * disturbing that round.
 */
package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The signed-in user's contacts as the chat screens show them, looked up by chat id in the messenger.
 */
public class ZMBuddySyncInstance {
    private static final ZMBuddySyncInstance instance = new ZMBuddySyncInstance();

    /**
     * Each delivery iterates a snapshot, so a listener removed during a round still gets that
     * round's call, and one added during it waits for the next.
     */
    private final List<ZMBuddyListListener> listeners = new CopyOnWriteArrayList<>();

    /** Told when contacts change: their details, or the list itself. */
    public interface ZMBuddyListListener {
        void onBuddyInfoUpdate(List<String> updatedJids, List<String> removedJids);

        void onBuddyListUpdate();
    }

    public void addListener(ZMBuddyListListener listener) {
        // Adding the same listener twice has no effect, so it is told once per notice.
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

    private void notifyInfoUpdate(List<String> updated, List<String> removed) {
        // Null lists become one shared empty list, so listeners never receive null; e.g.
        // on_RemoveBuddy passes updated as null, and listeners get an empty updated list.
        List<String> none = Collections.emptyList();
        for (ZMBuddyListListener listener : listeners) {
            listener.onBuddyInfoUpdate(updated == null ? none : updated, removed == null ? none : removed);
        }
    }

    private void notifyInfoUpdate(String jid) {
        // A null jid sends nothing rather than a list holding null.
        if (jid != null) {
            notifyInfoUpdate(Collections.singletonList(jid), null);
        }
    }

    private void notifyListUpdate() {
        for (ZMBuddyListListener listener : listeners) {
            listener.onBuddyListUpdate();
        }
    }

    // The messenger's contact events: a contact's details change (presence, card, picture, a
    // subscription answered, blocking), or the list itself changes (contacts or groups added or
    // removed, the phone's address book, a full refresh).

    public void Indicate_BlockedUsersAdded(List<String> jids) {
        // Blocking and unblocking change how the named contacts are shown, not who is in the list,
        // so both send detail updates.
        notifyInfoUpdate(jids, null);
    }

    public void Indicate_BlockedUsersRemoved(List<String> jids) {
        notifyInfoUpdate(jids, null);
    }

    public void Indicate_BlockedUsersUpdated() {
        notifyListUpdate();
    }

    public void Indicate_BuddyAdded(String jid, List<String> groupIds) {
        notifyListUpdate();
    }

    public void Indicate_BuddyGroupAdded() {
        notifyListUpdate();
    }

    public void Indicate_BuddyGroupMembersAdded(String groupId, List<String> jids) {
        notifyListUpdate();
    }

    /**
     * Only the flag decides; the groups object is never read, and false sends nothing.
     */
    public void Indicate_BuddyGroupMembersChanged(PTAppProtos.ChangedBuddyGroups groups,
                                                  boolean changed) {
        if (changed) {
            notifyListUpdate();
        }
    }

    public void Indicate_BuddyGroupMembersRemoved(String groupId, List<String> jids) {
        notifyListUpdate();
    }

    public void Indicate_BuddyGroupMembersUpdated(List<String> jids) {
        notifyInfoUpdate(jids, null);
    }

    public void Indicate_BuddyGroupsRemoved(List<String> groupIds) {
        notifyListUpdate();
    }

    public void Indicate_BuddyPresenceChanged(String jid) {
        notifyInfoUpdate(jid);
    }

    public void Indicate_GetContactsPresence(List<String> jids, List<String> otherJids) {
        // Both presence lists are merged into one update and a null one is skipped; e.g. [a] and
        // null give [a], and two nulls give an empty update that still reaches every listener.
        List<String> all = new ArrayList<>();
        if (jids != null) {
            all.addAll(jids);
        }
        if (otherJids != null) {
            all.addAll(otherJids);
        }
        notifyInfoUpdate(all, null);
    }

    public void Indicate_OnlineBuddies(List<String> jids) {
        notifyInfoUpdate(jids, null);
    }

    public void Indicate_VCardInfoReady(String jid) {
        notifyInfoUpdate(jid);
    }

    public void indicate_BuddyInfoUpdatedWithJID(String jid) {
        notifyInfoUpdate(jid);
    }

    /**
     * Both clearing and a full refresh tell listeners to reload the whole list.
     */
    public void clearAllBuddies() {
        notifyListUpdate();
    }

    public void refreshAllBuddy() {
        notifyListUpdate();
    }

    /** A personal contact group was synced (type: add, remove, rename...): the list changed. */
    public void notifyPersonalGroupSync(int type, String groupId, List<String> jids, String newName,
                                        String requestId) {
        notifyListUpdate();
    }

    public void onPersonalGroupResponse(byte[] data) {
        notifyListUpdate();
    }

    public void onAddBuddyByJid(String jid) {
        notifyListUpdate();
    }

    public void onNotifySubscribeRequestUpdated(String jid) {
        notifyInfoUpdate(jid);
    }

    /**
     * An accepted subscription puts the contact into the list, so it is a list change, while a
     * denial only changes the asker's details.
     */
    public void onNotifySubscriptionAccepted(String jid) {
        notifyListUpdate();
    }

    public void onNotifySubscriptionDenied(String jid) {
        notifyInfoUpdate(jid);
    }

    public void onPhoneABEvent() {
        notifyListUpdate();
    }

    public void onSearchBuddyPicDownloaded(String jid) {
        notifyInfoUpdate(jid);
    }

    /** A contact was removed: on success (result 0) the listeners drop it. */
    public void on_RemoveBuddy(String jid, int result) {
        // A failed removal (nonzero) or a null jid sends nothing; success sends an empty updated
        // list and only this jid as removed.
        if (result == 0 && jid != null) {
            notifyInfoUpdate(null, Collections.singletonList(jid));
        }
    }
}
