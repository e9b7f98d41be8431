/*
 * Wraps a user list and finds users in it by GUID with a linear scan that returns the first match.
 */
package com.belrozo.videobox.conference.jni;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;

/**
 * Stand-in for the meeting engine's list of the main meeting's users, breakout rooms included (no native
 * engine here): without open rooms it is the main meeting's user list, where users are found by GUID.
 */
public class CmmMasterUserList {
    private final CmmUserList users;

    public CmmMasterUserList(CmmUserList users) {
        this.users = users;
    }

    public CmmUser getUserByGuid(String guid) {
        for (int i = 0; i < users.getUserCount(); i++) {
            CmmUser user = users.getUserAt(i);
            // Null entries are skipped. A null guid matches no user, because equals is called on
            // the user's GUID.
            if (user != null && user.getUserGUID().equals(guid)) {
                return user;
            }
        }
        // Also null for an empty list.
        return null;
    }
}
