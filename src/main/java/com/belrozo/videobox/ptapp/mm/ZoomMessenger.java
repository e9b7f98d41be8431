/*
 * Holds one signed-in user's chat world in memory: contacts, joined groups, joinable public
 * channels, chat sessions with their messages and files, starred sessions, notification choices
 * and contact groups. The JSON constructor fills these in a fixed order. Contacts come first, so
 * that groups can resolve their members. Then come groups, channels, files and messages, and files
 * and messages attach only to sessions already made. Making a group, adding members or renaming
 * posts a notice to ZoomMessengerUI on the main looper, so listeners hear of the change only after
 * the call has returned. The file manager, search, thread provider and public room search are each
 * handed this instance and read its sessions back.
 */
package com.belrozo.videobox.ptapp.mm;

import android.os.Handler;
import android.os.Looper;

import com.belrozo.videobox.ptapp.ChatProtos;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.ThreadDataProvider;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;

import com.belrozo.videobox.view.mm.MMZoomFile;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import us.zoom.proguard.MeetCardSummaryInfo;

/**
 * Stand-in for the client engine's chat messenger (no native engine or chat server here): a signed-in user
 * with contacts, groups (and the public channels that can be found and joined), chat sessions, their
 * messages and files and starred sessions kept in memory, read from the signed-in user's entry of the
 * engine's data file; nothing leaves the device.
 */
public class ZoomMessenger {
    private final ZoomBuddy myself;
    /**
     * Contacts in data-file order; getBuddyAt indexes into this list and getBuddyWithJID scans it
     * linearly.
     */
    private final List<ZoomBuddy> buddies = new ArrayList<>();
    /**
     * Any id may be starred, whether or not a session with that id exists.
     */
    private final Set<String> starredSessions = new HashSet<>();
    private boolean poppedRequestTips;
    private boolean needMigrateDB;
    private final ZoomPersonalFolderMgr personalFolderMgr = new ZoomPersonalFolderMgr(1);
    /**
     * Joined groups and channels keyed by group id, in insertion order; a public channel moves
     * here from publicChannels when joined.
     */
    private final Map<String, ZoomGroup> groups = new LinkedHashMap<>();
    private final Map<String, ZoomGroup> publicChannels = new LinkedHashMap<>();
    /**
     * One session per contact jid and per group id, in the order they were made; getSessionAt
     * numbers sessions by this order.
     */
    private final Map<String, ZoomChatSession> sessions = new LinkedHashMap<>();
    private final ZoomPublicRoomSearchData publicRoomSearchData = new ZoomPublicRoomSearchData(this);
    private final DeepLinkV2Manager deepLinkManager = new DeepLinkV2Manager(1);
    private final MMFileContentMgr fileContentMgr = new MMFileContentMgr(this);
    private final SearchMgr searchMgr = new SearchMgr(this);
    private final ThreadDataProvider threadDataProvider = new ThreadDataProvider(this);
    /**
     * Only groups whose type has been set have an entry.
     */
    private final Map<String, Integer> groupNotificationTypes = new HashMap<>();
    private final Map<String, List<String>> buddyGroups = new LinkedHashMap<>();
    private final List<IMProtos.ChatClassificationInfo> classificationLevels = new ArrayList<>();

    public ZoomMessenger(ZoomBuddy myself) {
        this.myself = myself;
    }

    /** The messenger of a signed-in user of the engine's data file: {jid, name, email, contacts, groups,
     * publicChannels, files (id, session, name, type, size, owner, time; storage and link when another
     * storage keeps it)}. */
    public ZoomMessenger(JSONObject user) {
        // Missing top-level fields become empty strings through optString.
        this(new ZoomBuddy(user.optString("jid"), user.optString("name"), user.optString("email")));
        JSONArray contacts = user.optJSONArray("contacts");
        for (int i = 0; contacts != null && i < contacts.length(); i++) {
            JSONObject contact = contacts.optJSONObject(i);
            ZoomBuddy buddy = new ZoomBuddy(contact.optString("jid"), contact.optString("name"),
                    contact.optString("email"));
            buddies.add(buddy);
            // Each contact gets a session under its own jid, with no group.
            sessions.put(buddy.getJid(), new ZoomChatSession(buddy.getJid(), buddy, null));
        }
        // Groups are read after contacts because readGroup resolves member jids through
        // getBuddyWithJID; a member who is neither the user nor a listed contact is dropped.
        JSONArray groupList = user.optJSONArray("groups");
        for (int i = 0; groupList != null && i < groupList.length(); i++) {
            ZoomGroup group = readGroup(groupList.optJSONObject(i), false);
            groups.put(group.getGroupID(), group);
            sessions.put(group.getGroupID(), new ZoomChatSession(group.getGroupID(), null, group));
        }
        // Public channels get no session until joinPublicChannel makes one.
        JSONArray channels = user.optJSONArray("publicChannels");
        for (int i = 0; channels != null && i < channels.length(); i++) {
            ZoomGroup channel = readGroup(channels.optJSONObject(i), true);
            publicChannels.put(channel.getGroupID(), channel);
        }
        JSONArray files = user.optJSONArray("files");
        for (int i = 0; files != null && i < files.length(); i++) {
            JSONObject file = files.optJSONObject(i);
            // A file whose session id matches no contact or group is skipped.
            ZoomChatSession session = sessions.get(file.optString("session"));
            if (session != null) {
                MMZoomFile zoomFile = new MMZoomFile(file.optString("id"), file.optString("name"),
                        file.optInt("type"), file.optLong("size"), file.optString("owner"), file.optLong("time"));
                zoomFile.setStorage(file.optInt("storage"), file.optString("link", null));
                // Each file becomes its own message in its session, with the file's id as the
                // message id, its owner as the sender and its last share time as the time.
                ZoomMessage message = new ZoomMessage(file.optString("id"), zoomFile.getOwnerJid(), 10,
                        "", zoomFile.getLastedShareTime());
                message.addFile(zoomFile);
                session.addMessage(message);
            }
        }
        // Messages are added after the file messages, and like them only to sessions that already
        // exist.
        readMessages(user.optJSONArray("messages"));
        JSONArray levels = user.optJSONArray("classificationLevels");
        for (int i = 0; levels != null && i < levels.length(); i++) {
            JSONObject level = levels.optJSONObject(i);
            classificationLevels.add(IMProtos.ChatClassificationInfo.newBuilder().setId(level.optString("id"))
                    .setName(level.optString("name")).setDescription(level.optString("description"))
                    .setColor(level.optInt("color")).build());
        }
    }

    /**
     * The data file's messages: {id, session, sender, type (0 text), body, time, thread (the thread a comment
     * answers), pinned, card (a meeting card's title, summary, start, end), meeting (a scheduled meeting's topic,
     * number, host, start, end)}.
     */
    private void readMessages(JSONArray messages) {
        for (int i = 0; messages != null && i < messages.length(); i++) {
            JSONObject json = messages.optJSONObject(i);
            ZoomChatSession session = sessions.get(json.optString("session"));
            if (session != null) {
                String id = json.optString("id");
                // The thread defaults to the message's own id, so a message without "thread" heads
                // its own thread, while {"id":"m2","thread":"m1"} answers m1.
                ZoomMessage message = new ZoomMessage(id, json.optString("thread", id), json.optString("sender"),
                        json.optInt("type"), json.optString("body"), json.optLong("time"));
                JSONObject card = json.optJSONObject("card");
                if (card != null) {
                    MeetCardSummaryInfo info = new MeetCardSummaryInfo();
                    info.title = card.optString("title");
                    info.summary = card.optString("summary");
                    info.startTime = card.optLong("start");
                    info.endTime = card.optLong("end");
                    message.setMeetingCardSummaryInfo(info);
                }
                JSONObject meeting = json.optJSONObject("meeting");
                if (meeting != null) {
                    message.setScheduleMeetingInfo(IMProtos.ScheduleMeetingInfo.newBuilder()
                            .setTopic(meeting.optString("topic")).setNumber(meeting.optLong("number"))
                            .setHostId(meeting.optString("host")).setStartTime(meeting.optLong("start"))
                            .setEndTime(meeting.optLong("end")).build());
                }
                session.addMessage(message);
                // The pin is set only after the message has been added to the session.
                if (json.optBoolean("pinned")) {
                    session.pinMessage(id);
                }
            }
        }
    }

    private ZoomGroup readGroup(JSONObject json, boolean channel) {
        // A "channel" key in the JSON overrides the passed default, which is false for "groups"
        // and true for "publicChannels".
        ZoomGroup group = new ZoomGroup(json.optString("id"), json.optString("name"),
                json.optBoolean("channel", channel));
        JSONArray members = json.optJSONArray("members");
        for (int i = 0; members != null && i < members.length(); i++) {
            ZoomBuddy member = getBuddyWithJID(members.optString(i));
            if (member != null) {
                group.getMembers().add(member);
            }
        }
        return group;
    }

    /** The account's chat option: 0, chat on (2 would be chat off; no account setting turns it off here). */
    public int imChatGetOption() {
        return 0;
    }

    public boolean isIMChatOptionChanged() {
        return false;
    }

    /** The contact with a phone number: contacts carry no phone numbers here. */
    public ZoomBuddy getBuddyWithPhoneNumber(String phoneNumber) {
        return null;
    }

    public ZoomBuddy getMyself() {
        return myself;
    }

    public ZoomBuddy getBuddyWithJID(String jid) {
        // The user is checked first, so the user's own jid resolves to myself even if a contact
        // shares it; otherwise a linear scan, null when nothing matches.
        if (myself != null && myself.getJid().equals(jid)) {
            return myself;
        }
        for (ZoomBuddy buddy : buddies) {
            if (buddy.getJid().equals(jid)) {
                return buddy;
            }
        }
        return null;
    }

    public boolean isMyFriend(String jid) {
        // True only for a listed contact whose jid is not the user's own.
        return getBuddyWithJID(jid) != null && (myself == null || !myself.getJid().equals(jid));
    }

    /** Contacts are all of my own organisation here. */
    public boolean isRealSameOrg(String jid) {
        // Unlike isMyFriend, the user's own jid also counts here.
        return getBuddyWithJID(jid) != null;
    }

    public boolean isTerminatedMember(String jid) {
        return false;
    }

    public boolean blockUserIsBlocked(String jid) {
        return false;
    }

    public boolean isStarSession(String sessionId) {
        return starredSessions.contains(sessionId);
    }

    public void starSessionSetStar(String sessionId, boolean star) {
        if (star) {
            starredSessions.add(sessionId);
        } else {
            starredSessions.remove(sessionId);
        }
    }

    /** The messenger stand-in keeps the chats itself: it is always connected. */
    public boolean isConnectionGood() {
        return true;
    }

    /** Chat links: followed by the engine, which activates the linked session. */
    public DeepLinkV2Manager getDeepLinkManager() {
        return deepLinkManager;
    }

    public int getGroupCount() {
        return groups.size();
    }

    public boolean hasBuddyInMyContact() {
        return !buddies.isEmpty();
    }

    public int getBuddyCount() {
        return buddies.size();
    }

    public ZoomBuddy getBuddyAt(int index) {
        // An out-of-range index gives null rather than throwing; with 3 contacts, both -1 and 3
        // give null.
        return index >= 0 && index < buddies.size() ? buddies.get(index) : null;
    }

    /**
     * Makes a group chat of the user and the given contacts (the other groups' members and e-mail invitees
     * are not added here: none is sent); the new group is told of through ZoomMessengerUI.onGroupAction.
     */
    public PTAppProtos.MakeGroupResult makeGroup(List<String> buddyJids, String groupName, long groupFlags,
                                                 String description, List<String> groupIds, List<String> emails) {
        // One UUID serves as the request id and, prefixed, as the group id, so the group made is
        // "grp-" plus the returned reqID.
        String reqId = UUID.randomUUID().toString();
        ZoomGroup group = new ZoomGroup("grp-" + reqId, groupName, false);
        // The user is always the first member; myself must be set, as it is read again for the
        // action below.
        group.getMembers().add(myself);
        List<String> names = new ArrayList<>();
        for (String jid : buddyJids) {
            ZoomBuddy buddy = getBuddyWithJID(jid);
            // Unknown jids and the user's own jid are skipped, so names lists only the contacts
            // actually added.
            if (buddy != null && buddy != myself) {
                group.getMembers().add(buddy);
                names.add(buddy.getScreenName());
            }
        }
        groups.put(group.getGroupID(), group);
        sessions.put(group.getGroupID(), new ZoomChatSession(group.getGroupID(), null, group));
        GroupAction action = new GroupAction(GroupAction.ACTION_MAKE_GROUP, group.getGroupID(), myself.getJid(),
                myself.getScreenName(), reqId, names, groupName, 0);
        // The notice is posted rather than called, so onGroupAction runs on the main thread after
        // makeGroup has returned and the caller already holds the request id.
        new Handler(Looper.getMainLooper()).post(() ->
                ZoomMessengerUI.getInstance().onGroupAction(action.getActionType(), action, myself.getJid()));
        return PTAppProtos.MakeGroupResult.newBuilder().setResult(true).setReqID(reqId).setValid(false).build();
    }

    /** The same, for a group given a classification level (not kept here). */
    public PTAppProtos.MakeGroupResult makeGroup(List<String> buddyJids, String groupName, long groupFlags,
                                                 String description, List<String> groupIds, List<String> emails,
                                                 String classificationId) {
        // The classificationId is dropped, so the group is made just as by the other overload.
        return makeGroup(buddyJids, groupName, groupFlags, description, groupIds, emails);
    }

    /**
     * Adds contacts to a group of mine (the other groups' members and e-mail invitees are not added here: none is
     * sent); told of through ZoomMessengerUI.onGroupAction as members added by me. No result without the group.
     */
    public IMProtos.AddBuudyToGroupResult addBuddyToGroup(String groupId, List<String> buddyJids,
                                                          List<String> groupIds, List<String> emails) {
        ZoomGroup group = getGroupById(groupId);
        if (group == null) {
            return null;
        }
        String reqId = UUID.randomUUID().toString();
        List<String> names = new ArrayList<>();
        for (String jid : buddyJids) {
            ZoomBuddy buddy = getBuddyWithJID(jid);
            // Contacts already in the group are skipped, so adding [a, a, b] when b is a member
            // adds a once and names holds only a's name. The notice is posted even when names is
            // empty.
            if (buddy != null && !group.getMembers().contains(buddy)) {
                group.getMembers().add(buddy);
                names.add(buddy.getScreenName());
            }
        }
        GroupAction action = new GroupAction(GroupAction.ACTION_ADD_BUDDIES, groupId, myself.getJid(),
                myself.getScreenName(), reqId, names, group.getGroupName(), 0);
        new Handler(Looper.getMainLooper()).post(() ->
                ZoomMessengerUI.getInstance().onGroupAction(action.getActionType(), action, myself.getJid()));
        return IMProtos.AddBuudyToGroupResult.newBuilder().setResult(true).setReqID(reqId).build();
    }

    /** How many members a group (or a public channel) may have: the account's limit. */
    public int getGroupLimitCount(boolean isPublic) {
        return isPublic ? 5000 : 500;
    }

    /** How many may be invited at once: no invitation limit here (0). */
    public int getGroupInviteLimit() {
        return 0;
    }

    /**
     * Searches the chat directory for contacts by name (no directory beyond my contacts here); the answer comes
     * through ZoomMessengerUI.onSearchBuddyByKeyV2 under the id returned.
     */
    public String searchBuddyByKeyV2(String key, boolean searchAll) {
        String id = UUID.randomUUID().toString();
        new Handler(Looper.getMainLooper()).post(() ->
                ZoomMessengerUI.getInstance().onSearchBuddyByKeyV2(key, id, id, 0));
        return id;
    }

    /** Whether a group or channel of mine, or a public channel, already has that name. */
    public boolean checkChannelNameExists(String name) {
        // Names match case-insensitively, so "Design" matches "design". Joined groups count only
        // when hasChatTopic holds, and public channels with a null name are skipped.
        for (ZoomGroup group : groups.values()) {
            if (group.hasChatTopic() && group.getGroupName().equalsIgnoreCase(name)) {
                return true;
            }
        }
        for (ZoomGroup channel : publicChannels.values()) {
            if (channel.getGroupName() != null && channel.getGroupName().equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Changes a group's name, description and public (channel) flag; the other properties are not kept
     * here. Told through ZoomMessengerUI.onGroupAction as a name change by me; false without such a group.
     */
    public boolean modifyGroupProperty(String groupId, String name, String desc, String classificationId,
                                       boolean isPublic, boolean restrictSameOrg, boolean newMemberCanSeeHistory,
                                       boolean isAdminOnlyAddMember, boolean externalUsersCanAddExternalUsers,
                                       int announceType, List<String> announcers) {
        ZoomGroup group = getGroupById(groupId);
        // A null or empty name is rejected before anything changes, so no notice is posted.
        if (group == null || name == null || name.isEmpty()) {
            return false;
        }
        // Only the name, description and public flag are applied; the remaining arguments are
        // ignored.
        group.modify(name, desc, isPublic);
        GroupAction action = new GroupAction(GroupAction.ACTION_MODIFY_NAME, groupId, myself.getJid(),
                myself.getScreenName(), UUID.randomUUID().toString(), new ArrayList<>(), name, 0);
        new Handler(Looper.getMainLooper()).post(() ->
                ZoomMessengerUI.getInstance().onGroupAction(action.getActionType(), action, myself.getJid()));
        return true;
    }

    public int getSubscribeRequestCount() {
        return 0;
    }

    /** The contact request at the index: the messenger keeps none (no chat server sends any). */
    public ZoomSubscribeRequest getSubscribeRequestAt(int index) {
        return null;
    }

    /** Stops following the contacts' presence (the messenger has no presence to follow). */
    public void TPV2_UnsubscribePresence(List<String> jids) {
    }

    public boolean isPoppedRequestTips() {
        return poppedRequestTips;
    }

    public void setPoppedRequestTips() {
        poppedRequestTips = true;
    }

    public void setNeedMigrateDB(boolean needMigrateDB) {
        this.needMigrateDB = needMigrateDB;
    }

    public boolean isNeedMigrateDB() {
        return needMigrateDB;
    }

    public String emojiVersionGetJsonStr() {
        return "";
    }

    /** The signed-in user's personal contact folders. */
    public ZoomPersonalFolderMgr getZoomPersonalFolderMgr() {
        return personalFolderMgr;
    }

    /** A chat session of the user (a contact's id or a group's); no thread can be loaded. */
    public ZoomChatSession getSessionById(String sessionId) {
        return sessionId == null ? null : sessions.get(sessionId);
    }

    public ZoomChatSession findSessionById(String sessionId) {
        return getSessionById(sessionId);
    }

    /** The user's chat sessions, for the engine's file manager and search. */
    Collection<ZoomChatSession> sessions() {
        return sessions.values();
    }

    /** The user's chat sessions, one by one (contacts' chats and groups, in the order they came). */
    public int getChatSessionCount() {
        return sessions.size();
    }

    public ZoomChatSession getSessionAt(int index) {
        // The values are copied into a new list on every call to index by position, so looping
        // over all getChatSessionCount sessions costs quadratic time.
        return index >= 0 && index < sessions.size() ? new ArrayList<>(sessions.values()).get(index) : null;
    }

    public MMFileContentMgr getFileContentMgr() {
        return fileContentMgr;
    }

    public SearchMgr getSearchMgr() {
        return searchMgr;
    }

    /** Who may see my personal notes' files when shared (0: anyone; no account setting here). */
    public int myNotesGetOption() {
        return 0;
    }

    /** Whether the user may change the chat settings (1) or not (0); no account setting here. */
    public int editIMSettingGetOption() {
        return 0;
    }

    /** How long chat history is kept, or null when the account keeps it for ever (no retention policy here). */
    public IMProtos.TimeInterval getStorageTimeInterval(boolean isMyNotes) {
        return null;
    }

    public ZoomGroup getGroupById(String groupId) {
        return groupId == null ? null : groups.get(groupId);
    }

    /** A public channel I can find but have not joined. */
    public ZoomGroup getPublicChannelById(String channelId) {
        return channelId == null ? null : publicChannels.get(channelId);
    }

    public ThreadDataProvider getThreadDataProvider() {
        return threadDataProvider;
    }

    public ZoomPublicRoomSearchData getPublicRoomSearchData() {
        return publicRoomSearchData;
    }

    /**
     * Asks for the preview of a channel; the request id, or null when no request could be sent. The preview
     * (result 0, or 12 for a channel that can't be reached) comes back later through ZoomMessengerUI.
     */
    public String fetchPreviewGroupInfo(String groupId) {
        if (groupId == null || groupId.isEmpty()) {
            return null;
        }
        String reqId = UUID.randomUUID().toString();
        // A public channel not yet joined wins over a joined group; when neither exists, the name
        // is empty and the result is 12.
        ZoomGroup channel = publicChannels.containsKey(groupId) ? publicChannels.get(groupId) : groups.get(groupId);
        IMProtos.PrevewGroupInfo info = IMProtos.PrevewGroupInfo.newBuilder().setGroupID(groupId).setReqID(reqId)
                .setGroupName(channel == null ? "" : channel.getGroupName()).setResult(channel == null ? 12 : 0)
                .build();
        // Both notices run in one runnable, so listeners see them in this order on the main
        // thread, after reqId has been returned.
        new Handler(Looper.getMainLooper()).post(() -> {
            ZoomMessengerUI.getInstance().notify_PreviewGroupInfoReceived(info);
            ZoomMessengerUI.getInstance().notify_PreviewGroupInfoAndRoomFlagReceived(info, 0);
        });
        return reqId;
    }

    /** Makes the user a member of a public channel, with its chat session; false when there is none. */
    boolean joinPublicChannel(String channelId) {
        // The channel is removed from publicChannels, so a second join of the same id finds
        // nothing and returns false. The channel moves to groups, and its new session replaces any
        // session under that id.
        ZoomGroup channel = channelId == null ? null : publicChannels.remove(channelId);
        if (channel == null) {
            return false;
        }
        channel.getMembers().add(myself);
        groups.put(channelId, channel);
        sessions.put(channelId, new ZoomChatSession(channelId, null, channel));
        return true;
    }

    /** A local system line in a session (e.g. "joined the channel"): there is no session to hold it. */
    public void insertSystemMessage(String sessionId, String senderJid, String body, long time, boolean unread,
                                    int type, String extra, long serverTime, long threadTime, boolean notify) {
    }

    /** Sends a chat message: kept in its session as mine; its id, or null without such a session (no chat server). */
    public String sendMessage(ChatProtos.MessageInput messageInput) {
        ZoomChatSession session = getSessionById(messageInput.getSessionID());
        if (session == null) {
            return null;
        }
        String id = UUID.randomUUID().toString();
        // The message is sent as the user with the current wall-clock time; the id is random, so
        // two sends of the same input make two messages.
        session.addMessage(new ZoomMessage(id, myself.getJid(), messageInput.getMsgType(), messageInput.getBody(),
                System.currentTimeMillis()));
        return id;
    }

    /** The classification levels the account offers for chats (the data file's "classificationLevels"). */
    public List<IMProtos.ChatClassificationInfo> getClassificationLevels() {
        return classificationLevels;
    }

    /** What a group notifies me of (0 all messages, 1 mentions only, 2 nothing; 0 until set). */
    public int getGroupNotificationType(String groupId) {
        Integer type = groupNotificationTypes.get(groupId);
        // A group with no type set reads as 0.
        return type == null ? 0 : type;
    }

    public void setGroupNotificationType(String groupId, int type) {
        groupNotificationTypes.put(groupId, type);
    }

    /** Adds a contact group of mine by name; false when the name is empty or taken. */
    public boolean addBuddyGroup(String name) {
        // Names are compared after trimming, so " Work " is taken once "Work" exists; blank names
        // are rejected.
        if (name == null || name.trim().isEmpty() || buddyGroups.containsKey(name.trim())) {
            return false;
        }
        buddyGroups.put(name.trim(), new ArrayList<>());
        return true;
    }

    /** The names of my contact groups, in the order they were made. */
    public List<String> getBuddyGroupNames() {
        // A copy of the names, so changing it leaves the contact groups untouched.
        return new ArrayList<>(buddyGroups.keySet());
    }

    /** Asks to download a file of a third-party storage; the request id, or "" when no request could be sent. */
    /** Asks the chat server for a file by URL into a path; the request id, or "" when none could be sent (no server). */
    public String downloadFileByUrl(String url, String path, boolean useCache) {
        return "";
    }

    public String download3rdStorageFileByUrl(PTAppProtos.Download3rdStorageFileByUrlParam param) {
        return "";
    }

    /** The third-party storage type a group's files go to (0: the chat's own storage). */
    public int groupFileStorageType(String groupId) {
        return 0;
    }

    /** The link to give others for a shared third-party file: its own link here. */
    public String getCorrectFileLinkForFileIntegrationShare(ChatProtos.FileIntegrationShareInfo shareInfo) {
        // A null share info gives an empty string rather than a link.
        return shareInfo == null ? "" : shareInfo.getPreviewUrl();
    }
}
