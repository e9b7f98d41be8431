/*
 * Adds the sort fields to PListItem. When a user is given, the constructor copies its node id and
 * screen name; a null user skips the copy. The sort fields are protected and have getters only, so
 * subclasses or code in the same package set them.
 */
package us.zoom.proguard;

import com.belrozo.videobox.confapp.CmmUser;

/**
 * A participants-list row for a meeting user, with what the list sorts by: its rank group, whether it
 * is a sub item (a stream of a multi-stream user, shown under its parent), low priority and when the
 * hand went up.
 */
public class ConfUserItem extends PListItem {
    protected long parentNodeId;
    protected boolean subItem;
    protected int sortRank;
    protected boolean lowPriority;
    protected long raiseHandTime;

    public ConfUserItem(CmmUser user) {
        super(user);
        // The user is still handed to PListItem before this check, so the base class sees null as
        // well.
        if (user != null) {
            setNodeId(user.getNodeId());
            setScreenName(user.getScreenName());
        }
    }

    public long getParentNodeId() {
        return parentNodeId;
    }

    public boolean isSubItem() {
        return subItem;
    }

    public int getSortRank() {
        return sortRank;
    }

    public boolean isLowPriority() {
        return lowPriority;
    }

    public long getRaiseHandTime() {
        return raiseHandTime;
    }
}
