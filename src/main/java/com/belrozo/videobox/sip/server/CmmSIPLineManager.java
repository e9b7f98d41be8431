/*
 * Gives one process-wide shared-line manager whose methods all return at once without storing
 * anything. The lines, users and calls reported to it are therefore not kept, and no later read
 * can see them.
 */
package com.belrozo.videobox.sip.server;

import java.util.List;

/**
 * Stand-in for the phone engine's shared-line manager (no phone server here): the engine reports the lines
 * shared with the user, the users they are shared with and the calls on them, which nothing here reads; with
 * no cloud phone account there is nothing to refresh.
 */
public class CmmSIPLineManager {
    private static final CmmSIPLineManager instance = new CmmSIPLineManager();

    public static CmmSIPLineManager getInstance() {
        return instance;
    }

    /**
     * Adding and removing keep no list, so removing a line that was never added is also a no-op.
     */
    public void addSharedLine(String lineId) {
    }

    public void removeSharedLine(String lineId) {
    }

    public void addSharedUserList(List<String> userIds) {
    }

    public void removeSharedUserList(List<String> userIds) {
    }

    /**
     * An update replaces nothing, because no user list is held.
     */
    public void updateSharedUserList(List<String> userIds) {
    }

    public void addLineCallItem(String callId) {
    }

    public void removeLineCallItem(String callId) {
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
