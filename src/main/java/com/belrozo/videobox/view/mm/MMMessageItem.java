/*
 * Its constructor snapshots a messenger message into public fields. It looks up the session, the
 * signed-in user and the sender through the messenger to fill the group, comment, direction and
 * name fields. Several fields hold the same value under different names, so each row view can read
 * the one it uses. The remaining flags start at their defaults and are set by callers after
 * construction. File, meeting and schedule details are not copied; they are read on demand from
 * the kept message.
 */
package com.belrozo.videobox.view.mm;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.MeetCardSummaryInfo;

/**
 * A chat message as the message views show it: the session it is in, its id, sender and time, its first
 * file, and what it carries (a meeting card), read from the messenger's message.
 */
public class MMMessageItem {
    /**
     * As passed in; it is also the key for the session lookup behind isGroupMessage and
     * commentCount.
     */
    public String sessionId;
    public String messageId;
    public String senderJid;
    /**
     * The server-side time; timestamp and serverSideTime get the same value.
     */
    public long messageTime;
    /**
     * Null when the message carries no files.
     */
    public String fileId;
    /** The web id of the message's first file (fileId). */
    public String fileWebId;
    /** The message's id on the chat server: the one id the messenger keeps (messageId). */
    public String messageXMPPId;
    /**
     * The first file's name; null when there are no files.
     */
    public String fileName;
    /**
     * Also false when the messenger or the session cannot be found, which makes getSessionType
     * report 5.
     */
    public boolean isGroupMessage;
    /** The sender as the rows name it: jid, screen name, contact and the message's time, under each row's name. */
    public String fromJid;
    public String fromScreenName;
    public String senderName;
    public String screenName;
    public IMAddrBookItem fromContact;
    public IMAddrBookItem addrBookItem;
    public long timestamp;
    public long serverSideTime;
    /**
     * True unless the sender's jid equals the signed-in user's. With no messenger or no self
     * buddy, every message counts as incoming.
     */
    public boolean isIncoming;
    public boolean isExternalUser;
    public boolean isZoomRoom;
    /** 0: active, 1: deactivated, 2: deleted account. */
    public int accountStatus;
    public boolean hideAvatar;
    /** Where the row is listed: the starred list, the pin history or pinned list, a thread. */
    public boolean isInStarredList;
    public boolean inStarredList;
    public boolean isInPinHistory;
    public boolean inPinHistory;
    public boolean isInPinnedList;
    public boolean isThreadComment;
    public boolean isFromThread;
    public boolean fromThread;
    public boolean showPostInfo;
    public boolean showPostedBy;
    public boolean isPinned;
    public boolean isPinMessage;
    public String pinnerJid;
    public boolean isStarred;
    /**
     * The size of the session's comment list for this message id; 0 when the session cannot be
     * found.
     */
    public long commentCount;
    public boolean isHighlighted;
    public boolean isSelected;
    /** The @names in the text. */
    public List<MMMessageItemAtNameSpan> atNameSpans = new ArrayList<>();
    /** 0 text, 2 voice, 10 file, 19 meeting card, 60 scheduled meeting... (the message's type). */
    public int messageType;
    /** A system event line (someone joined, left...) with its kind. */
    public boolean isEventMessage;
    public int eventType;
    /** When the text was last edited (0: never). */
    public long editTime;
    /** How the row is drawn: outlined, emphasized, read-only, as a preview, joined to the previous message. */
    public boolean isOutlined;
    public boolean isEmphasized;
    public boolean isReadOnly;
    public boolean isPreviewMode;
    public boolean isContinuousMessage;
    public int backgroundStyle;
    /** A meeting's chat moved to this chat (not a card posted in it). */
    public boolean isMeet2ChatMessage;
    /** The files of the message by index and web id. */
    public List<ZoomMessage.FileID> fileIds = new ArrayList<>();
    /** What copying the message copies. */
    private String copyContent;
    /** The whiteboards the message links to. */
    public List<MMZoomFile> whiteboardFiles = new ArrayList<>();
    /**
     * Kept so the getters can read file, meeting and schedule data when asked, without copying it
     * here.
     */
    private final ZoomMessage chatMessage;
    /** The message's text. */
    public CharSequence message;

    public MMMessageItem(ZoomMessage message, String sessionId) {
        this.chatMessage = message;
        this.message = message.getBody();
        this.sessionId = sessionId;
        this.messageId = message.getMessageID();
        // The same id is stored as the chat server id; nothing here tells the two apart.
        this.messageXMPPId = messageId;
        this.senderJid = message.getSenderID();
        this.messageTime = message.getServerSideTime();
        this.timestamp = messageTime;
        this.serverSideTime = messageTime;
        this.fromJid = senderJid;
        // Each file gets its position as its index; for example, two files give FileIDs (0, first
        // web id) and (1, second web id). The file list is fetched again on every pass.
        for (int i = 0; i < message.getAllMMZoomFiles().size(); i++) {
            fileIds.add(new ZoomMessage.FileID(i, message.getAllMMZoomFiles().get(i).getWebID()));
        }
        if (!message.getAllMMZoomFiles().isEmpty()) {
            MMZoomFile file = message.getAllMMZoomFiles().get(0);
            this.fileId = file.getWebID();
            this.fileWebId = fileId;
            this.fileName = file.getFileName();
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        // A missing messenger or session does not stop construction; the group and comment fields
        // just stay at false and 0.
        ZoomChatSession session = zoomMessenger == null ? null : zoomMessenger.getSessionById(sessionId);
        this.isGroupMessage = session != null && session.isGroup();
        this.commentCount = session == null ? 0 : session.getComments(messageId).size();
        // Any non-zero meet card chat type marks the message as a moved meeting chat.
        this.isMeet2ChatMessage = message.getMeetCardChatType() != 0;
        this.messageType = message.getMessageType();
        ZoomBuddy myself = zoomMessenger == null ? null : zoomMessenger.getMyself();
        // For example, if the signed-in jid is "a", a sender "b" makes the message incoming and a
        // sender "a" does not.
        this.isIncoming = myself == null || !myself.getJid().equals(senderJid);
        ZoomBuddy sender = zoomMessenger == null ? null : zoomMessenger.getBuddyWithJID(senderJid);
        // When the sender is not a known buddy, all the name and contact fields stay null, and
        // rows must cope with that.
        if (sender != null) {
            fromScreenName = senderName = screenName = sender.getScreenName();
            fromContact = addrBookItem = IMAddrBookItem.fromZoomBuddy(sender);
        }
    }

    public ZoomMessage getChatMessage() {
        return chatMessage;
    }

    /**
     * fileIndex is the index stored in fileIds, passed through unchanged.
     */
    public ZoomMessage.FileInfo getFileInfo(long fileIndex) {
        return chatMessage.getFileInfo(fileIndex);
    }

    public ZoomMessage.FileTransferInfo getFileTransferInfo(long fileIndex) {
        return chatMessage.getFileTransferInfo(fileIndex);
    }

    /** No link can be made to an end-to-end encrypted message. */
    public boolean isLinkUnsupported() {
        return chatMessage.isE2EMessage();
    }

    /**
     * isSentByMe, isFromMyself and isMessageFromSelf all return the same negation of isIncoming.
     */
    public boolean isSentByMe() {
        return !isIncoming;
    }

    /** A row names its sender unless it continues the same sender's previous message. */
    public boolean shouldShowScreenName() {
        return !isContinuousMessage;
    }

    public boolean isIncomingMessage() {
        return isIncoming;
    }

    public boolean isFromMyself() {
        return !isIncoming;
    }

    public boolean isMessageFromSelf() {
        return !isIncoming;
    }

    public void setCopyContent(String copyContent) {
        this.copyContent = copyContent;
    }

    public IMProtos.ScheduleMeetingInfo getScheduleMeetingInfo() {
        return chatMessage.getScheduleMeetingInfo();
    }

    /** When the scheduled meeting started (its timer counts from it). */
    public long getMeetingStartTime() {
        IMProtos.ScheduleMeetingInfo info = chatMessage.getScheduleMeetingInfo();
        // 0 when the message has no schedule info.
        return info == null ? 0 : info.getStartTime();
    }

    /** 4: a group chat, 5: a one-to-one chat. */
    public int getSessionType() {
        return isGroupMessage ? 4 : 5;
    }

    public MeetCardSummaryInfo getMeetingCardInfo() {
        return chatMessage.getMeetingCardSummaryInfo();
    }

    public int getMeetingCardState() {
        return chatMessage.getMeetingCardState();
    }
}
