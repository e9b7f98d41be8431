/*
 * Copies a user's node id and screen name once, at construction, into final fields, so the item
 * keeps those values even if the user changes later.
 */
package com.belrozo.videobox.confapp.meeting;

import com.belrozo.videobox.confapp.CmmUser;

/** A participant offered as the new host when the host leaves. */
public class SelectHostItem {
    private final long nodeId;
    private final String screenName;

    public SelectHostItem(CmmUser user) {
        nodeId = user.getNodeId();
        screenName = user.getScreenName();
    }

    public long getNodeId() {
        return nodeId;
    }

    public String getScreenName() {
        return screenName;
    }
}
