/*
 * Backs the green room conference instance with a user list rebuilt on every read from the main
 * meeting's users. getUserList refills the base class's own list object with the main-meeting
 * users flagged as in the green room, and getUserById searches that refilled list, so a lookup
 * reflects the current flags.
 */
package com.belrozo.videobox.conference.jni.confinst;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;

/**
 * Stand-in for the meeting engine's green room conference instance, type 4 (no native engine here): the
 * webinar's backstage. Its users are the webinar's users who are in the backstage now (the same users,
 * under the same node ids); I am connected to it while I am in the backstage.
 */
public class ZmGRConfInst extends ZmBaseConfInst {
    private static final ZmGRConfInst instance = new ZmGRConfInst();

    private ZmGRConfInst() {
        super(4);
    }

    public static ZmGRConfInst getInstance() {
        return instance;
    }

    @Override
    public CmmUserList getUserList() {
        // The same base list object is cleared and refilled on every call, so a list obtained
        // earlier changes under whoever holds it.
        CmmUserList list = super.getUserList();
        list.clear();
        CmmUserList webinarUsers = ZmDefaultConfInst.getBaseDefaultConfInst().getUserList();
        for (int i = 0; i < webinarUsers.getUserCount(); i++) {
            CmmUser user = webinarUsers.getUserAt(i);
            if (user.isInGreenRoom()) {
                list.addUser(user);
            }
        }
        return list;
    }

    @Override
    public CmmUser getUserById(long nodeId) {
        return getUserList().getUserById(nodeId);
    }
}
