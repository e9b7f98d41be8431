package com.belrozo.videobox.sip.server;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the phone engine's shared-line manager (no phone server here): the lines shared with the
 * user, the users they are shared with and the calls on them, as the engine reports them; with no cloud
 * phone account there is nothing to refresh.
 */
public class CmmSIPLineManager {
    private static final CmmSIPLineManager instance = new CmmSIPLineManager();

    private final Set<String> sharedLines = new LinkedHashSet<>();
    private final Set<String> sharedUsers = new LinkedHashSet<>();
    private final Set<String> lineCallItems = new LinkedHashSet<>();

    public static CmmSIPLineManager getInstance() {
        return instance;
    }

    public synchronized void addSharedLine(String lineId) {
        sharedLines.add(lineId);
    }

    public synchronized void removeSharedLine(String lineId) {
        sharedLines.remove(lineId);
    }

    public synchronized void addSharedUserList(List<String> userIds) {
        sharedUsers.addAll(userIds);
    }

    public synchronized void removeSharedUserList(List<String> userIds) {
        sharedUsers.removeAll(userIds);
    }

    /** The users' details changed; the set of users stays. */
    public synchronized void updateSharedUserList(List<String> userIds) {
        sharedUsers.addAll(userIds);
    }

    public synchronized void addLineCallItem(String callId) {
        lineCallItems.add(callId);
    }

    public synchronized void removeLineCallItem(String callId) {
        lineCallItems.remove(callId);
    }

    /** My own line's details: none without a cloud phone account. */
    public void updateSelfInfo() {
    }

    /** The users an intercom call may reach: none without a cloud phone account. */
    public void checkPBXIntercomCallUsers() {
    }

    /** Reads the lines again after the phone account's details came: none without a cloud phone account. */
    public void refreshLines() {
    }
}
