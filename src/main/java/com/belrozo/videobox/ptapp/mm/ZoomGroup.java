/*
 * Holds a group chat's id, its changeable name, description and public flag, and its member list,
 * and derives the names shown for it. When the group has no name of its own, its members' screen
 * names take its place, either all joined or cut to a maximum with a count of the rest. getMembers
 * hands out the live list, so changes made through it show at once in the counts and names.
 * modify, package-private, changes name, description and public flag together.
 */
package com.belrozo.videobox.ptapp.mm;

import android.content.Context;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.utils.im.IMUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a chat group of the client engine (no native engine here): its id, name and whether it is a
 * channel (room) rather than a plain group chat, and its members.
 */
public class ZoomGroup {
    private final String groupId;
    private String groupName;
    /**
     * This one flag answers isRoom, isPublicRoom and the public bit of getGroupProperty, so every
     * channel here is public.
     */
    private boolean room;
    private String groupDesc = "";
    private final List<ZoomBuddy> members = new ArrayList<>();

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

    /** Whether the group is a public channel. */
    public boolean isPublicRoom() {
        return room;
    }

    /** Asks the chat server for the admins' cards again: there is no server here. */
    public void refreshAdminVcard() {
    }

    public boolean isRoom() {
        return room;
    }

    /** The group's name, or its members' names when it has none. */
    public String getGroupDisplayName(Context context) {
        // An empty name counts as none, the same test that hasChatTopic uses.
        if (groupName != null && !groupName.isEmpty()) {
            return groupName;
        }
        // e.g. members Ann and Bo with no name give "Ann, Bo"; a group with no members and no name
        // gives an empty string.
        StringBuilder names = new StringBuilder();
        for (ZoomBuddy member : members) {
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(member.getScreenName());
        }
        return names.toString();
    }

    /** Up to a number of the members' names, and how many others there are (without me, if asked). */
    public IMProtos.MucNameList getChatTopicDisplayNameList(boolean withoutMyself, int max) {
        IMProtos.MucNameList.Builder list = IMProtos.MucNameList.newBuilder();
        int others = 0;
        for (ZoomBuddy member : members) {
            if (withoutMyself && IMUtils.isMyself(member.getJid())) {
                continue;
            }
            // The first members in list order fill the slots and the rest are only counted; e.g.
            // max 2 over A, B, C, D gives names A, B and 2 others, and a max of 0 or less lists no
            // names and counts everyone.
            if (list.getMembersCount() < max) {
                list.addMembers(member.getScreenName());
            } else {
                others++;
            }
        }
        return list.setCountOther(others).build();
    }

    public List<ZoomBuddy> getMembers() {
        return members;
    }

    public int getBuddyCount() {
        return members.size();
    }

    public ZoomBuddy getBuddyAt(int index) {
        return index >= 0 && index < members.size() ? members.get(index) : null;
    }

    /** Whether the group has a name of its own (else its members' names stand for it). */
    public boolean hasChatTopic() {
        return groupName != null && !groupName.isEmpty();
    }

    /** Up to max of the members' names (without me, if asked), joined, with how many others there are. */
    public String getChatTopicDisplayNameListHelper(boolean withoutMyself, int max) {
        IMProtos.MucNameList list = getChatTopicDisplayNameList(withoutMyself, max);
        String names = String.join(", ", list.getMembersList());
        // " +N" is appended only when some members were left out, e.g. "A, B +2"; otherwise the
        // result is just the names.
        return list.getCountOther() > 0 ? names + " +" + list.getCountOther() : names;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    /** The group's classification level: none here. */
    public String getGroupClassificationID() {
        return "";
    }

    /** The group's properties: every group is a multi-user chat; a channel is public. */
    public IMProtos.GroupProperty getGroupProperty() {
        // A null name becomes empty before it is set on the builder.
        return IMProtos.GroupProperty.newBuilder().setName(getGroupName() == null ? "" : getGroupName())
                .setIsMuc(true).setIsPublic(room).setIsNewMemberCanSeeMessageHistory(true).build();
    }

    /** Renames the group, with its description, and makes it a channel when public. */
    void modify(String name, String desc, boolean isPublic) {
        this.groupName = name;
        // A null description is stored as empty, so getGroupDesc never returns null.
        this.groupDesc = desc == null ? "" : desc;
        this.room = isPublic;
    }
}
