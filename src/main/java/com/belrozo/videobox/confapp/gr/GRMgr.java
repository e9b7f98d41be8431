/*
 * Singleton that decides who may move between the webinar and its backstage, and carries out moves
 * on the default meeting instance's users. The public calls only check permission and the user's
 * current side, then hand each user to move. move flips the user's flag, and for me also switches
 * the green room instance's connected state and the instance type. It then reports the user event
 * and, for me, pushes the result through the shared join-or-leave state. Every call returns false
 * when refused and true once its moves are made.
 */
package com.belrozo.videobox.confapp.gr;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.conference.jni.confinst.ZmBaseConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmGRConfInst;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.state.ConfStateMgr;

import org.json.JSONObject;

import us.zoom.proguard.MoveGrResultInfo;

/**
 * Stand-in for the meeting engine's green room (webinar backstage) manager (no native engine here). A
 * joined webinar whose data has "greenRoom" has a backstage; its users marked "backstage" are in it. Each
 * user is in the webinar or in its backstage (the green room instance lists the latter, under the same
 * node ids); moving users is reported to the meeting screen as their user event (updated), and my own move
 * as the join-or-leave result.
 */
public class GRMgr {
    /** The user event the engine reports for a user whose state changed (here: moved). */
    private static final int USER_EVENT_UPDATED = 2;

    private static final GRMgr instance = new GRMgr();

    public static GRMgr getInstance() {
        return instance;
    }

    private static ZmBaseConfInst webinar() {
        return ZmDefaultConfInst.getBaseDefaultConfInst();
    }

    /** The joined webinar has a backstage. */
    public boolean isGREnable() {
        ZmBaseConfInst inst = webinar();
        JSONObject meeting = inst.getMeetingData();
        // optBoolean makes data without "greenRoom" mean no backstage; the meeting must also be
        // connected and be a webinar.
        return meeting != null && inst.isConfConnected() && inst.getConfContext().isWebinar()
                && meeting.optBoolean("greenRoom");
    }

    /** I am in the backstage. */
    public boolean isInGR() {
        CmmUser me = webinar().getMyself();
        return me != null && me.isInGreenRoom();
    }

    /** I may go into the backstage myself. */
    public boolean canIJoinViaEntrance() {
        return isGREnable() && !isInGR();
    }

    /** I go into the backstage. */
    public boolean joinGR() {
        CmmUser me = webinar().getMyself();
        if (me == null || !canIJoinViaEntrance()) {
            return false;
        }
        move(me, true);
        return true;
    }

    /** I go back to the webinar from the backstage. */
    public boolean leaveGR() {
        CmmUser me = webinar().getMyself();
        if (me == null || !isInGR()) {
            return false;
        }
        move(me, false);
        return true;
    }

    /** The host (or a co-host) moves everyone in the webinar, me too if asked, into the backstage. */
    public boolean moveAllEnterGR(boolean includeMyself) {
        return moveAll(true, includeMyself);
    }

    /** The host (or a co-host) moves everyone in the backstage, me too if asked, to the webinar. */
    public boolean moveAllLeaveGR(boolean includeMyself) {
        return moveAll(false, includeMyself);
    }

    /** The host (or a co-host) moves another user of the webinar into the backstage, or back to the webinar. */
    public boolean moveUser(long nodeId, boolean enter) {
        CmmUser me = webinar().getMyself();
        CmmUser user = webinar().getUserById(nodeId);
        // Rejects myself (joinGR and leaveGR handle me), a caller who is neither host nor co-host,
        // and a user already on the requested side, so no event is sent for a move that changes
        // nothing.
        if (me == null || user == null || user == me || !isGREnable() || !(me.isHost() || me.isCoHost())
                || user.isInGreenRoom() == enter) {
            return false;
        }
        move(user, enter);
        return true;
    }

    /** The webinar's node id of a backstage user: the same node id here. */
    public long transformGRUserToWebinarUser(long nodeId) {
        return nodeId;
    }

    private boolean moveAll(boolean enter, boolean includeMyself) {
        CmmUser me = webinar().getMyself();
        if (me == null || !isGREnable() || !(me.isHost() || me.isCoHost())) {
            return false;
        }
        CmmUserList users = webinar().getUserList();
        // Walks the list from the last user to the first; users already on the target side are
        // skipped, and true is returned even when nobody moved.
        for (int i = users.getUserCount() - 1; i >= 0; i--) {
            CmmUser user = users.getUserAt(i);
            // Example: entering with includeMyself false, a host moves everyone else in the
            // webinar backstage and stays put.
            if (user.isInGreenRoom() != enter && (user != me || includeMyself)) {
                move(user, enter);
            }
        }
        return true;
    }

    private void move(CmmUser user, boolean enter) {
        // Decided before the flag changes, because only my own move switches meeting instances and
        // produces a result.
        boolean me = user == webinar().getMyself();
        user.setInGreenRoom(enter);
        if (me) {
            // Entering marks the green room instance connected with my node id, and leaving marks
            // it disconnected with node 0; the instance type is recomputed right after, before the
            // user event goes out.
            ZmGRConfInst.getInstance().getConfStatusObj().setConfConnected(enter, enter ? user.getNodeId() : 0);
            ConfInstManager.getInstance().updateConfinstType();
        }
        // Sent after the flag change, so whoever handles the event reads the user's new side.
        ConfStateMgr.getInstance().onUserEvent(1, USER_EVENT_UPDATED, user.getNodeId(), user.getNodeId(), 0);
        if (me) {
            // my move ends at once: its result goes to the meeting screen as the join-or-leave flow sends it
            MoveGrResultInfo result = new MoveGrResultInfo();
            result.setJoin(enter);
            result.setSucceeded(true);
            ZmJoinOrLeaveGrState flow = CmmGREventSink.getInstance().getJoinOrLeaveGrStateInfo();
            // Resets the shared state, stores this move's result and then has it checked, in that
            // order; the result is always marked succeeded because the move has already happened.
            flow.reset();
            flow.setMoveGrResultInfo(result);
            flow.checkGrResult();
        }
    }
}
