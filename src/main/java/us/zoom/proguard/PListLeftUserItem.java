/*
 * Snapshot of a departed user, taken from the user at construction. Equality and hashing use the
 * node id only, so list operations treat two rows of the same user as one.
 */
package us.zoom.proguard;

import com.belrozo.videobox.confapp.CmmUser;

/** A participant-list row for a user who left the meeting. Rows of the same user are equal. */
public class PListLeftUserItem extends PListItem {
    private final String avatarPath;
    private final String e2eId;

    /**
     * Unlike the base, this constructor reads the user directly and needs a non-null user.
     */
    public PListLeftUserItem(CmmUser user) {
        super(user);
        setNodeId(user.getNodeId());
        setScreenName(user.getScreenName());
        avatarPath = user.getSmallPicPath();
        // The conf user id and device id are joined with no separator.
        e2eId = user.getConfUserID() + user.getUserDeviceId();
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public String getE2eId() {
        return e2eId;
    }

    @Override
    public boolean equals(Object o) {
        // Only the node id is compared, so rows with different names or avatars for the same node
        // id are equal; hashCode uses the same id to stay consistent.
        return o instanceof PListLeftUserItem && ((PListLeftUserItem) o).getNodeId() == getNodeId();
    }

    @Override
    public int hashCode() {
        return Long.hashCode(getNodeId());
    }
}
