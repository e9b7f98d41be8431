/*
 * Base row of the participant list. It fixes the user's GUID at construction, keeps node id and
 * name settable for subclasses, and carries one sort record per row. isSameUser and matchesFilter
 * compare against those settable fields, so they only work after a subclass has filled them.
 */
package us.zoom.proguard;

import com.belrozo.videobox.confapp.CmmUser;

/**
 * A row of the participants list. The base keeps the user's GUID (the waiting list finds rows by it);
 * node id and name are set by the subclass that knows which of them the row shows.
 */
public class PListItem {
    /**
     * Stays 0 until a subclass sets it, so before that isSameUser only matches a user whose node
     * id is 0.
     */
    private long nodeId;
    private String screenName;
    private final String guid;
    /**
     * Created once per row and reused on every sort, so the values written into it persist between
     * sorts.
     */
    private final UserSortInfo sortInfo = new UserSortInfo();

    public PListItem(CmmUser user) {
        // A null user is allowed here and leaves the GUID null; rows built that way cannot be
        // found by GUID.
        guid = user == null ? null : user.getUserGUID();
    }

    /** What the list comparator sorts this row by, filled just before sorting. */
    public UserSortInfo getSortInfo() {
        return sortInfo;
    }

    /** The row stands for this user (same node id). */
    public boolean isSameUser(CmmUser user) {
        // Only node ids are compared, so a null user never matches.
        return user != null && user.getNodeId() == nodeId;
    }

    /** The search box's text is in the row's name (no text matches every row). */
    public boolean matchesFilter(String filter) {
        // Matching is a case-insensitive substring test; for example, the filter "ann" matches
        // "Joanne". A row with no name matches only an empty or null filter.
        return filter == null || filter.isEmpty()
                || (screenName != null && screenName.toLowerCase().contains(filter.toLowerCase()));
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
