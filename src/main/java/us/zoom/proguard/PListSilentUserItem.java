/*
 * Snapshot of a waiting user, read from the user at construction. It carries its node id as the
 * user id, plus a unique id, an avatar path and a device key. ActionItem wraps one long-press menu
 * entry as a MenuItem.
 */
package us.zoom.proguard;

import com.belrozo.videobox.confapp.CmmUser;
import us.zoom.uicommon.model.MenuItem;

/** A participant-list row for a user in the waiting room (or on hold), with its long-press menu's entries. */
public class PListSilentUserItem extends PListItem {
    private final long uniqueUserId;
    private final String avatarPath;
    private final String e2eId;

    /**
     * This constructor reads the user directly and needs a non-null user.
     */
    public PListSilentUserItem(CmmUser user) {
        super(user);
        setNodeId(user.getNodeId());
        setScreenName(user.getScreenName());
        uniqueUserId = user.getUniqueUserID();
        avatarPath = user.getSmallPicPath();
        // The conf user id and device id are joined with no separator.
        e2eId = user.getConfUserID() + user.getUserDeviceId();
    }

    /**
     * The node id set in the constructor, not the unique id.
     */
    public long getUserId() {
        return getNodeId();
    }

    public long getUniqueUserId() {
        return uniqueUserId;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    /** The key the end-to-end list counts a device's leaves by: conf user id and device id. */
    public String getE2eId() {
        return e2eId;
    }

    /** An entry of a waiting user's menu: its text and what it does (0 remove, 1 rename). */
    public static class ActionItem extends MenuItem {
        public ActionItem(String label, int action) {
            // The arguments are passed to MenuItem in swapped order: action first, then label.
            super(action, label);
        }
    }
}
