/*
 * Wraps a CmmUser that may be null as a PListItem row and keeps the user for Q&A callers.
 */
package us.zoom.proguard;

import com.belrozo.videobox.confapp.CmmUser;

/** A webinar attendee's row as Q&A lists it: the attendee's user, when the meeting has one for it. */
public class QaUserItem extends PListItem {
    private final CmmUser user;

    public QaUserItem(CmmUser user) {
        super(user);
        this.user = user;
        // A null user leaves the node id and screen name as PListItem's constructor set them, and
        // getUserId reads that node id.
        if (user != null) {
            setNodeId(user.getNodeId());
            setScreenName(user.getScreenName());
        }
    }

    public CmmUser getUser() {
        return user;
    }

    public long getUserId() {
        return getNodeId();
    }
}
