package us.zoom.proguard;

import android.os.Handler;
import android.os.Looper;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.bo.BOObject;
import com.belrozo.videobox.confapp.bo.BOUI;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmGalleryDataCache;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmBoMasterConfInst;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Breakout rooms of the meeting engine as the meeting screen sees them (stand-in: no native engine). The
 * rooms come from the joined meeting's "breakoutRooms" in the meetings data file ({selfSelect, joinDirectly,
 * countdown, endAllOnTimeUp, endAllSeconds, durationSeconds, rooms: [{bid, name, users: [node ids]}]}; node id 1
 * is me): they run from the join, and with a duration their elapsed and scheduled time is reported each second.
 * Joining a room moves me there: the main meeting stays connected as the breakout master instance and the
 * meeting instance holds me and the room's users, reconnected as the meeting reports. Ending all rooms stops them after the set
 * seconds, one stopping tick a second, and brings everyone back to the main session. The host's requests (join
 * a room, end all) are played by a test's own call; my help request from a room goes to the main meeting's host.
 */
public class BOHelper {
    /** Control status of the rooms: none, running, stopping, ended (BO_CONTROL_STATUS). */
    public static final int BO_STATUS_NONE = 0;
    /**
     * Set by loadRooms only when at least one room was read; joins, host invites and endBOSessions
     * act only in this state.
     */
    public static final int BO_STATUS_STARTED = 2;
    /**
     * Lasts from endBOSessions until its last delayed step; isBOActive still counts it as active.
     */
    public static final int BO_STATUS_STOPPING = 3;
    /**
     * Set by endRooms after the room lists are emptied; the next loadRooms resets the status to
     * none.
     */
    public static final int BO_STATUS_ENDED = 4;
    /** Join type of a meeting whose users choose their room (BO_JOIN_REASON_SELF_CHOOSE_ROOM). */
    private static final int JOIN_TYPE_SELF_CHOOSE = 2;
    /**
     * My id in the rooms' user lists, and the id the master instance connects with when the
     * meeting has no myself.
     */
    private static final long MY_NODE_ID = 1;

    /**
     * Parallel to roomUsers: index i of both lists is the same room, so every add, skip and clear
     * touches both.
     */
    private static final List<BOObject> rooms = new ArrayList<>();
    private static final List<List<Long>> roomUsers = new ArrayList<>();
    private static int status = BO_STATUS_NONE;
    private static boolean selfSelect;
    /**
     * Never null, so the opt reads of the other settings give false or 0 when the meeting has no
     * breakoutRooms object.
     */
    private static JSONObject settings = new JSONObject();
    /**
     * Countdown length for ending all rooms; 60 when the key is absent.
     */
    private static int endAllSeconds = 60;
    private static String savedBid;
    /**
     * Created lazily on the main looper and shared by the run-time tick and the stopping steps, so
     * one removeCallbacksAndMessages in loadRooms cancels both kinds.
     */
    private static Handler handler;
    private static int elapsedSeconds;
    /** The rooms' run time, one report a second while they run and I am in the meeting. */
    private static final Runnable runTimeTick = new Runnable() {
        @Override
        public void run() {
            // The tick stops reposting itself once the rooms leave the running state or the
            // meeting is not connected, and only loadRooms posts it again.
            if (status == BO_STATUS_STARTED && ConfInstManager.getInstance().getConfStatusObj().isConfConnected()) {
                // Pre-increments, so the first report, one second after loading, is 1, then 2, 3
                // and so on; the duration is 0 when missing.
                BOUI.getInstance().onBORunTimeElapsed(++elapsedSeconds, settings.optInt("durationSeconds"));
                handler.postDelayed(this, 1000);
            }
        }
    };

    /** The engine joined a meeting: its breakout rooms, running, and me in the main session. */
    public static void loadRooms(JSONObject meeting) {
        rooms.clear();
        roomUsers.clear();
        savedBid = null;
        status = BO_STATUS_NONE;
        if (handler != null) {
            // Drops any pending run-time tick or stopping step from the previous meeting, so none
            // can report on or end the new rooms.
            handler.removeCallbacksAndMessages(null);
        }
        JSONObject bo = meeting == null ? null : meeting.optJSONObject("breakoutRooms");
        settings = bo == null ? new JSONObject() : bo;
        selfSelect = settings.optBoolean("selfSelect");
        endAllSeconds = settings.optInt("endAllSeconds", 60);
        JSONArray list = settings.optJSONArray("rooms");
        // With no rooms the status stays none and no timer starts.
        if (list == null || list.length() == 0) {
            return;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject room = list.optJSONObject(i);
            // A non-object entry is skipped for both lists, which keeps them aligned.
            if (room == null) {
                continue;
            }
            rooms.add(new BOObject(room.optString("bid"), room.optString("name")));
            List<Long> ids = new ArrayList<>();
            JSONArray users = room.optJSONArray("users");
            for (int j = 0; users != null && j < users.length(); j++) {
                // optLong gives 0 for an entry that is not a number.
                ids.add(users.optLong(j));
            }
            roomUsers.add(ids);
        }
        // Example: two rooms read set the status to running and reset the count; with
        // durationSeconds 1800 the first tick comes one second later.
        status = BO_STATUS_STARTED;
        elapsedSeconds = 0;
        if (settings.optInt("durationSeconds") > 0) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.postDelayed(runTimeTick, 1000);
        }
    }

    /** The meeting screen is ready: a room I was in that no longer runs sends me back. */
    public static void updateBOStatus() {
        // indexOf gives -1 both for a room no longer listed and for a null savedBid, so either
        // case sends me back while the meeting is a breakout one.
        if (ConfHelper.isInBOMeeting() && indexOf(savedBid) < 0) {
            returnToMainSession();
        }
    }

    public static int getStatus() {
        return status;
    }

    public static boolean isBOStarted() {
        return status == BO_STATUS_STARTED;
    }

    /** I run the rooms (host or co-host of the main meeting) and they run or are stopping. */
    public static boolean isBOActive() {
        return (status == BO_STATUS_STARTED || status == BO_STATUS_STOPPING) && isMasterHostOrCoHost();
    }

    private static boolean isMasterHostOrCoHost() {
        // In a room the main meeting is the master instance, otherwise the default one, so the
        // check always looks at my role in the main meeting.
        IConfInst master = ConfHelper.isInBOMeeting() ? ZmBoMasterConfInst.getInstance()
                : ConfInstManager.getInstance().getDefaultConfInst();
        CmmUser me = master.getMyself();
        return me != null && (me.isHost() || me.isCoHost());
    }

    /** In a breakout room one can go back to the main session. */
    public static boolean canLeaveBO() {
        return ConfHelper.isInBOMeeting();
    }

    /** The host in a breakout room can end the whole meeting. */
    public static boolean canEndBOMeeting() {
        return ConfHelper.isInBOMeeting() && ConfHelper.canEndMeeting();
    }

    public static int getBOJoinTypeFromMeeting() {
        // 2 when users may choose their room, 0 otherwise.
        return selfSelect ? JOIN_TYPE_SELF_CHOOSE : 0;
    }

    public static boolean canChooseBORoom() {
        return getBOJoinTypeFromMeeting() == JOIN_TYPE_SELF_CHOOSE && isBOStarted();
    }

    /** I may take the host's invite to a room: one I choose, or one the rooms data assigns me to. */
    public static boolean canSwitchBO() {
        // An assigned room counts only while the rooms run; type 1 finds it by my node id in the
        // rooms' user lists.
        return canChooseBORoom() || (isBOStarted() && getBOObjectByType(1) != null);
    }

    public static boolean isJoinDirectly() {
        return settings.optBoolean("joinDirectly");
    }

    public static boolean isCountdownEnabled() {
        return settings.optBoolean("countdown");
    }

    public static boolean shouldEndAllBOOnTimeUp() {
        return settings.optBoolean("endAllOnTimeUp");
    }

    public static boolean isNewAttendeeWaitUnassigned() {
        return false;
    }

    public static int getEndAllBOSeconds() {
        return endAllSeconds;
    }

    public static int getBOGroupCount() {
        return rooms.size();
    }

    public static BOObject getBOObjectAt(int index) {
        // Null for any out-of-range index, including the -1 that indexOf gives for an unknown bid.
        return index >= 0 && index < rooms.size() ? rooms.get(index) : null;
    }

    /** Type 1: the room I am assigned to; 2 and 3: the room I am in. */
    public static BOObject getBOObjectByType(int type) {
        // Type 1 scans the user lists by position, relying on rooms and roomUsers having the same
        // length and order; the first room listing my node id wins.
        if (type == 1) {
            for (int i = 0; i < rooms.size(); i++) {
                if (roomUsers.get(i).contains(MY_NODE_ID)) {
                    return rooms.get(i);
                }
            }
            return null;
        }
        return getBOObjectAt(indexOf(savedBid));
    }

    public static BOObject getBOObject(int type) {
        return getBOObjectByType(type);
    }

    public static String getBONameByBID(String bid) {
        BOObject room = getBOObjectAt(indexOf(bid));
        // Empty rather than null for an unknown or null bid.
        return room == null ? "" : room.getMeetingName();
    }

    /** The name of the room I am in. */
    public static String getBOMeetingName(int type) {
        // The type does not pick the room: the name is always that of savedBid, empty in the main
        // session.
        return getBONameByBID(savedBid);
    }

    /** The host of the main meeting. */
    public static String getBOMasterName() {
        CmmUser host = getMasterHost();
        // Empty when the main meeting has no host.
        return host == null ? "" : host.getScreenName();
    }

    private static CmmUser getMasterHost() {
        // Returns the first user flagged as host in the main meeting's list, null when there is
        // none.
        IConfInst master = ConfHelper.isInBOMeeting() ? ZmBoMasterConfInst.getInstance()
                : ConfInstManager.getInstance().getDefaultConfInst();
        CmmUserList users = master.getUserList();
        for (int i = 0; i < users.getUserCount(); i++) {
            if (users.getUserAt(i).isHost()) {
                return users.getUserAt(i);
            }
        }
        return null;
    }

    /**
     * The host asks me to join a running room (a test's own call plays the host): a start request in the main
     * session, a switch request in another room.
     */
    public static boolean hostAsksToJoin(String bid) {
        BOObject room = getBOObjectAt(indexOf(bid));
        CmmUser host = getMasterHost();
        // Returns false with no callback when the bid is unknown, the main meeting has no host or
        // the rooms are not running.
        if (room == null || host == null || status != BO_STATUS_STARTED) {
            return false;
        }
        // Being in a room picks the switch request, the main session the start request; both carry
        // the host's node id cast to int.
        if (ConfHelper.isInBOMeeting()) {
            BOUI.getInstance().onBOSwitchRequestReceived(room, (int) host.getNodeId());
        } else {
            BOUI.getInstance().onBOStartRequestReceived(room, (int) host.getNodeId());
        }
        return true;
    }

    public static String getMasterNodeInfo(long nodeId) {
        // Looks in the master instance first, then the default one, so a main-meeting user is
        // found from inside a room too; empty when neither has the id.
        CmmUser user = ZmBoMasterConfInst.getInstance().getUserById(nodeId);
        if (user == null) {
            user = ConfInstManager.getInstance().getDefaultConfInst().getUserById(nodeId);
        }
        return user == null ? "" : user.getScreenName();
    }

    public static String getSavedBid() {
        return savedBid;
    }

    private static int indexOf(String bid) {
        // A null bid never matches; with duplicate bids the first room wins.
        for (int i = 0; bid != null && i < rooms.size(); i++) {
            if (bid.equals(rooms.get(i).getBID())) {
                return i;
            }
        }
        return -1;
    }

    public static boolean joinBO(String bid) {
        // Same as the two-argument forms with mode 0; all three overloads end in joinBOSession.
        return joinBOSession(bid, 0);
    }

    public static boolean joinBO(String bid, int reason) {
        return joinBOSession(bid, reason);
    }

    public static boolean joinBOWithType(String bid, int type) {
        return joinBOSession(bid, type);
    }

    /**
     * Moves me into the running room: the main meeting's users stay in the master instance, the meeting
     * instance holds me and the room's users, which its gallery shows.
     */
    public static boolean joinBOSession(String bid, int mode) {
        int index = indexOf(bid);
        // Only a known room can be joined, and only while the rooms run; otherwise nothing
        // changes.
        if (index < 0 || status != BO_STATUS_STARTED) {
            return false;
        }
        ZmBoMasterConfInst master = ZmBoMasterConfInst.getInstance();
        IConfInst meeting = ConfInstManager.getInstance().getDefaultConfInst();
        // In a room the default instance holds only that room, so the full main-meeting list comes
        // from the master instance; this lets me switch rooms without losing the main users.
        List<CmmUser> mainUsers = ConfHelper.isInBOMeeting() ? usersOf(master.getUserList()) : usersOf(meeting.getUserList());
        CmmUser me = meeting.getMyself();
        // Refills the master instance with the main meeting's users and marks it connected as me,
        // node 1 when the meeting has no myself.
        master.getUserList().clear();
        for (CmmUser user : mainUsers) {
            master.getUserList().addUser(user);
        }
        master.getConfStatusObj().setConfConnected(true, me == null ? MY_NODE_ID : me.getNodeId());
        meeting.getUserList().clear();
        for (CmmUser user : mainUsers) {
            if (user == me || roomUsers.get(index).contains(user.getNodeId())) {
                meeting.getUserList().addUser(user);
            }
        }
        // Set before the gallery and connection callbacks, so listeners asking for the current
        // room already get the new one.
        savedBid = bid;
        ZmGalleryDataCache.getInstance().onGalleryDataChanged(meeting.getConfinstType());
        meeting.reportConnected();
        BOUI.getInstance().onBOControlStatusChanged(status);
        return true;
    }

    private static List<CmmUser> usersOf(CmmUserList list) {
        List<CmmUser> users = new ArrayList<>();
        for (int i = 0; i < list.getUserCount(); i++) {
            users.add(list.getUserAt(i));
        }
        return users;
    }

    /** Back from a room: the meeting instance holds the main meeting's users again. */
    public static void returnToMainSession() {
        ZmBoMasterConfInst master = ZmBoMasterConfInst.getInstance();
        // Only a joined room leaves the master connected; otherwise there is nothing to restore
        // and the call returns at once.
        if (!master.isConfConnected()) {
            return;
        }
        IConfInst meeting = ConfInstManager.getInstance().getDefaultConfInst();
        // Copied before the master list is cleared, since afterwards this copy is the only source
        // of the main users.
        List<CmmUser> mainUsers = usersOf(master.getUserList());
        meeting.getUserList().clear();
        for (CmmUser user : mainUsers) {
            meeting.getUserList().addUser(user);
        }
        master.getUserList().clear();
        master.getConfStatusObj().setConfConnected(false, 0);
        // Cleared before the callbacks, so they see me in the main session.
        savedBid = null;
        ZmGalleryDataCache.getInstance().onGalleryDataChanged(meeting.getConfinstType());
        meeting.reportConnected();
    }

    /**
     * The host ends all rooms (I as host, or a test's own call playing the host): they stop after the given
     * seconds, with one stopping tick a second, then end and everyone is back in the main session. In a room
     * that I don't run, I am asked to leave it (the stop request).
     */
    public static boolean endBOSessions(final int delaySeconds) {
        // Only running rooms can be ended, so a second call while stopping returns false.
        if (status != BO_STATUS_STARTED) {
            return false;
        }
        status = BO_STATUS_STOPPING;
        BOUI.getInstance().onBOControlStatusChanged(status);
        if (ConfHelper.isInBOMeeting() && !isBOActive()) {
            BOUI.getInstance().onBOStopRequestReceived(delaySeconds);
        }
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Posts one step per second; example with 3: ticks show 2 at one second and 1 at two
        // seconds, and the rooms end at three seconds.
        for (int i = 1; i <= delaySeconds; i++) {
            final int left = delaySeconds - i;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (left > 0) {
                        BOUI.getInstance().onBOStoppingTick(left);
                    } else {
                        endRooms();
                    }
                }
            }, i * 1000L);
        }
        // With zero or negative seconds the loop posts nothing and the rooms end at once.
        if (delaySeconds <= 0) {
            endRooms();
        }
        return true;
    }

    private static void endRooms() {
        // Brings me back first, before the rooms are cleared and their end is reported.
        returnToMainSession();
        // The bids are collected before the lists are cleared, so the last callback receives the
        // ended rooms' ids as a read-only list.
        List<String> bids = new ArrayList<>();
        for (BOObject room : rooms) {
            bids.add(room.getBID());
        }
        rooms.clear();
        roomUsers.clear();
        status = BO_STATUS_ENDED;
        BOUI.getInstance().onBOControlStatusChanged(status);
        BOUI.getInstance().OnBORChangedWhenStarted(Collections.unmodifiableList(bids));
    }

    /** A help request that reaches me as host: the stand-in has nothing to show for it. */
    public static void handleHelpRequest(String bid, int action) {
    }

    /** My help request from a room goes to the host of the main meeting, who is told (0); with no host, none can help (1). */
    public static void askForHelp() {
        BOUI.getInstance().onHelpRequestHandleResultReceived(savedBid != null && getMasterHost() != null ? 0 : 1);
    }

    public static boolean isValidUserList(List<String> added, List<String> deleted, List<String> updated) {
        // True when any of the three lists is given, even an empty one.
        return added != null || deleted != null || updated != null;
    }

    public static boolean isUserListChanged(List<String> added, List<String> updated) {
        // Only a non-empty added or updated list counts; deletions alone do not.
        return (added != null && !added.isEmpty()) || (updated != null && !updated.isEmpty());
    }

    public static String formatDuration(int seconds) {
        return DateTimeUtil.formatCountdown(seconds);
    }
}
