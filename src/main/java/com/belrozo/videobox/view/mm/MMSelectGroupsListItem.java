/*
 * Fills the MMBuddyItem fields from a group. The group id serves as both item id and jid, so group
 * rows are matched by the same key that picker selection uses.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;

import com.belrozo.videobox.ptapp.mm.ZoomGroup;

/** A group row of the chat pickers: the group's id (item and chat id) and its name. */
public class MMSelectGroupsListItem extends MMBuddyItem {

    public MMSelectGroupsListItem(Context context, ZoomGroup group) {
        setItemId(group.getGroupID());
        setBuddyJid(group.getGroupID());
        setScreenName(group.getGroupDisplayName(context));
    }
}
