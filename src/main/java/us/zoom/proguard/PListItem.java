package us.zoom.proguard;

import com.belrozo.videobox.confapp.CmmUser;

/**
 * A row of the participants list. The base keeps the user's GUID (the waiting list finds rows by it);
 * node id and name are set by the subclass that knows which of them the row shows.
 */
public class PListItem {
    private long nodeId;
    private String screenName;
    private final String guid;

    public PListItem(CmmUser user) {
        guid = user == null ? null : user.getUserGUID();
    }

    public long getNodeId() {
        return nodeId;
    }

    public void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getGuid() {
        return guid;
    }
}
