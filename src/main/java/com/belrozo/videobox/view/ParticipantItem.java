/*
 * A mutable list row whose public fields are set directly, while its hand and parent data go
 * through setters. Setting the raise-hand time also pushes it into the cached extend item, so the
 * two values stay equal only while every change goes through setRaiseHandTime.
 */
package com.belrozo.videobox.view;

import us.zoom.proguard.ParticipantExtendItem;

/**
 * A row of the participant list: the user and their name, the group the row sorts in, whether the
 * user joined by phone, when they raised their hand, and for a child row (such as a companion
 * device) the user it belongs to.
 */
public class ParticipantItem {
    public long userId;
    public String name;
    public int sortGroup;
    /** The user joined by phone. */
    public boolean isCallUser;
    private long raiseHandTime;
    private long parentUserId;
    /**
     * Becomes true on the first setParentUserId call and nothing clears it, so even a parent id of
     * 0 marks a child row.
     */
    private boolean childItem;
    /** What ItemComparator sorts by, cached before sorting. */
    private final ParticipantExtendItem extendItem = new ParticipantExtendItem();

    public ParticipantItem(long userId, String name, int sortGroup) {
        this.userId = userId;
        this.name = name;
        this.sortGroup = sortGroup;
    }

    /** Makes this row a child of parentUserId's row. */
    public void setParentUserId(long parentUserId) {
        this.parentUserId = parentUserId;
        this.childItem = true;
    }

    /** When the user raised their hand (0 when the hand is down). */
    public void setRaiseHandTime(long raiseHandTime) {
        this.raiseHandTime = raiseHandTime;
        extendItem.setRaiseHandTime(raiseHandTime);
    }

    public long getRaiseHandTime() {
        return raiseHandTime;
    }

    public long getParentUserId() {
        return parentUserId;
    }

    public boolean isChildItem() {
        return childItem;
    }

    public ParticipantExtendItem getExtendItem() {
        return extendItem;
    }
}
