/*
 * Wraps a CmmUser and adds the backstage flag. The node id and the avatar state come from
 * PListUserItem and are reached here under other names.
 */
package us.zoom.proguard;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.helper.ConfHelper;

/**
 * A webinar backstage row: a panelist backstage (green room user) or one on the main stage, with the id the
 * webinar knows the user by.
 */
public class GreenRoomUserItem extends PListUserItem {
    private final CmmUser user;
    private final boolean greenRoomUser;

    public GreenRoomUserItem(CmmUser user, boolean greenRoomUser) {
        super(user);
        this.user = user;
        this.greenRoomUser = greenRoomUser;
    }

    public CmmUser getUser() {
        return user;
    }

    public boolean isGreenRoomUser() {
        return greenRoomUser;
    }

    /**
     * Returns the same value as getNodeId.
     */
    public long getWebinarNodeId() {
        return getNodeId();
    }

    public boolean isMyself() {
        // Passes the node id to ConfHelper.isMyself with a fixed first argument of 1.
        return ConfHelper.isMyself(1, getNodeId());
    }

    public boolean isAvatarPathLoaded() {
        // isAvatarPathLoaded and setAvatarPathLoaded read and write the superclass's avatar flag,
        // so both pairs of names see one value.
        return isAvatarLoaded();
    }

    public void setAvatarPathLoaded(boolean loaded) {
        setAvatarLoaded(loaded);
    }
}
