package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.ptapp.ChatProtos;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.ThreadDataProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the client engine's chat messenger (no native engine or chat server here): a signed-in user
 * with contacts and starred sessions kept in memory; nothing is sent.
 */
public class ZoomMessenger {
    private final ZoomBuddy myself;
    private final List<ZoomBuddy> buddies = new ArrayList<>();
    private final Set<String> starredSessions = new HashSet<>();
    private boolean poppedRequestTips;
    private boolean needMigrateDB;
    private final ZoomPersonalFolderMgr personalFolderMgr = new ZoomPersonalFolderMgr(1);

    public ZoomMessenger(ZoomBuddy myself) {
        this.myself = myself;
    }

    public ZoomBuddy getMyself() {
        return myself;
    }

    public ZoomBuddy getBuddyWithJID(String jid) {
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
        return getBuddyWithJID(jid) != null && (myself == null || !myself.getJid().equals(jid));
    }

    /** Contacts are all of my own organisation here. */
    public boolean isRealSameOrg(String jid) {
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

    /** No chat server: the connection is never good. */
    public boolean isConnectionGood() {
        return false;
    }

    public int getGroupCount() {
        return 0;
    }

    public int getSubscribeRequestCount() {
        return 0;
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

    public String emojiVersionGetJsonStr() {
        return "";
    }

    /** The signed-in user's personal contact folders. */
    public ZoomPersonalFolderMgr getZoomPersonalFolderMgr() {
        return personalFolderMgr;
    }

    /** No chat server: the user is in no chat session or group, and no thread can be loaded. */
    public ZoomChatSession getSessionById(String sessionId) {
        return null;
    }

    public ZoomChatSession findSessionById(String sessionId) {
        return getSessionById(sessionId);
    }

    public ZoomGroup getGroupById(String groupId) {
        return null;
    }

    public ThreadDataProvider getThreadDataProvider() {
        return null;
    }

    public ZoomPublicRoomSearchData getPublicRoomSearchData() {
        return null;
    }

    /** Asks for the preview of a channel; the request id, or null when no request could be sent. */
    public String fetchPreviewGroupInfo(String groupId) {
        return null;
    }

    /** A local system line in a session (e.g. "joined the channel"): there is no session to hold it. */
    public void insertSystemMessage(String sessionId, String senderJid, String body, long time, boolean unread,
                                    int type, String extra, long serverTime, long threadTime, boolean notify) {
    }

    /** Sends a chat message; the pending message id, or null when it can't be sent (no chat server). */
    public String sendMessage(ChatProtos.MessageInput messageInput) {
        return null;
    }

    /** Asks to download a file of a third-party storage; the request id, or "" when no request could be sent. */
    public String download3rdStorageFileByUrl(PTAppProtos.Download3rdStorageFileByUrlParam param) {
        return "";
    }

    /** The third-party storage type a group's files go to (0: the chat's own storage). */
    public int groupFileStorageType(String groupId) {
        return 0;
    }

    /** The link to give others for a shared third-party file: its own link here. */
    public String getCorrectFileLinkForFileIntegrationShare(ChatProtos.FileIntegrationShareInfo shareInfo) {
        return shareInfo == null ? "" : shareInfo.getPreviewUrl();
    }
}
