/*
 * Holds a chat group's id and name for the list screens. The object is built only through
 * initWithZoomGroup, which copies both values from the engine's ZoomGroup once.
 */
package com.belrozo.videobox.view.mm;

import com.belrozo.videobox.ptapp.mm.ZoomGroup;

/** A chat group as the chat screens list it: its id and name; groups here are not end-to-end encrypted. */
public class MMZoomGroup {
    private String groupId;
    private String groupName;

    public static MMZoomGroup initWithZoomGroup(ZoomGroup group) {
        MMZoomGroup item = new MMZoomGroup();
        item.groupId = group.getGroupID();
        // The name is copied, not read live, so a later rename of the group is not reflected in
        // this object.
        item.groupName = group.getGroupName();
        return item;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public boolean isE2E() {
        // Always false, whatever the group.
        return false;
    }
}
