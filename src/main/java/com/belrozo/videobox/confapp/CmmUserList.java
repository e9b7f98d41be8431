/*
 * Keeps two lists, the users in the meeting in joining order and the users who left, both searched
 * linearly by node id. addUser skips a node id that is already present, removeUser moves the user
 * to the left list, and clear empties only the present list, so left users survive it.
 */
package com.belrozo.videobox.confapp;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the meeting engine's user list of a conference instance (no native engine here): the users in
 * the meeting, in joining order, and the users who left it.
 */
public class CmmUserList {
    private final List<CmmUser> users = new ArrayList<>();
    private final List<CmmUser> leftUsers = new ArrayList<>();

    public int getUserCount() {
        return users.size();
    }

    public CmmUser getUserAt(int index) {
        // Indexes out of range, whether negative or at least the count, give null instead of
        // throwing.
        return index >= 0 && index < users.size() ? users.get(index) : null;
    }

    public CmmUser getUserById(long nodeId) {
        return find(users, nodeId);
    }

    public CmmUser getUserByUniqueUserId(long uniqueUserId) {
        // Searches by node id, which CmmUser also returns as its unique id, so both lookups find
        // the same user.
        return find(users, uniqueUserId);
    }

    public List<CmmUser> getLeftUsers() {
        return new ArrayList<>(leftUsers);
    }

    public CmmUser getLeftUserById(long nodeId) {
        return find(leftUsers, nodeId);
    }

    public CmmUser getLeftUserByUniqueUserId(long uniqueUserId) {
        return find(leftUsers, uniqueUserId);
    }

    /** The clients in the meeting, not on hold in its waiting room; the pure phone users count when asked. */
    public int getClientWithoutOnHoldUserCount(boolean includePhoneUsers) {
        int count = 0;
        for (CmmUser user : users) {
            // For example, three users with one in the waiting room and none phone-only give 2,
            // whichever way includePhoneUsers is set.
            if (!user.inSilentMode() && (includePhoneUsers || !user.isPureCallInUser())) {
                count++;
            }
        }
        return count;
    }

    private static CmmUser find(List<CmmUser> list, long id) {
        for (CmmUser user : list) {
            if (user.getNodeId() == id) {
                return user;
            }
        }
        return null;
    }

    /** A user joins the meeting. */
    public void addUser(CmmUser user) {
        if (find(users, user.getNodeId()) == null) {
            users.add(user);
        }
    }

    /** The instance holds other users now (a breakout room or the main session again). */
    public void clear() {
        users.clear();
    }

    /** A user leaves: kept among the left users. */
    public void removeUser(long nodeId) {
        CmmUser user = find(users, nodeId);
        if (user != null) {
            users.remove(user);
            // Appended without a duplicate check, so a user who leaves, rejoins and leaves again
            // is listed twice, and the left-user lookups return the earlier entry.
            leftUsers.add(user);
        }
    }
}
