package com.belrozo.videobox.ptapp.mm;

/**
 * Stand-in for a chat group of the client engine (no native engine here): its id, name and whether it is a
 * channel (room) rather than a plain group chat.
 */
public class ZoomGroup {
    private final String groupId;
    private final String groupName;
    private final boolean room;

    public ZoomGroup(String groupId, String groupName, boolean room) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.room = room;
    }

    public String getGroupID() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public boolean isRoom() {
        return room;
    }
}
