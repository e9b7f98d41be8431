/*
 * A read-only holder for a contact request, built only by the static factory, which copies the
 * request's numbers and wraps its sender in an address book item.
 */
package com.belrozo.videobox.view;

import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.ptapp.mm.ZoomSubscribeRequest;

/** A contact request as the contact screens list it: its status, type, extension and who sent it. */
public class ZoomSubscribeRequestItem {
    private int requestStatus;
    private int requestType;
    private int extension;
    private IMAddrBookItem imAddrBookItem;

    /** The request with its sender as a contact (the messenger's, else one made of the request's id and name). */
    public static ZoomSubscribeRequestItem fromSubcribeRequest(ZoomSubscribeRequest request, ZoomMessenger messenger) {
        // A null request gives a null item, not an empty one.
        if (request == null) {
            return null;
        }
        ZoomSubscribeRequestItem item = new ZoomSubscribeRequestItem();
        item.requestStatus = request.getRequestStatus();
        item.requestType = request.getRequestType();
        item.extension = request.getExtension();
        // Lookup is by the request's jid; with no messenger or no match, a buddy built from the
        // request's jid and name stands in, so the sender item is made either way.
        ZoomBuddy buddy = messenger == null ? null : messenger.getBuddyWithJID(request.getJid());
        item.imAddrBookItem = IMAddrBookItem.fromZoomBuddy(
                buddy != null ? buddy : new ZoomBuddy(request.getJid(), request.getName()));
        return item;
    }

    public int getRequestStatus() {
        return requestStatus;
    }

    public int getRequestType() {
        return requestType;
    }

    public int getExtension() {
        return extension;
    }

    public IMAddrBookItem getIMAddrBookItem() {
        return imAddrBookItem;
    }
}
