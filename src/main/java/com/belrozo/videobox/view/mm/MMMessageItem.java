package com.belrozo.videobox.view.mm;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import us.zoom.proguard.MeetCardSummaryInfo;

/**
 * A chat message as the message views show it: the session it is in, its id, sender and time, its first
 * file, and what it carries (a meeting card), read from the messenger's message.
 */
public class MMMessageItem {
    public String sessionId;
    public String messageId;
    public String senderJid;
    public long messageTime;
    public String fileId;
    public String fileName;
    public boolean isGroupMessage;
    /** The whiteboards the message links to. */
    public java.util.List<MMZoomFile> whiteboardFiles = new java.util.ArrayList<>();
    private final ZoomMessage message;

    public MMMessageItem(ZoomMessage message, String sessionId) {
        this.message = message;
        this.sessionId = sessionId;
        this.messageId = message.getMessageID();
        this.senderJid = message.getSenderID();
        this.messageTime = message.getServerSideTime();
        if (!message.getAllMMZoomFiles().isEmpty()) {
            MMZoomFile file = message.getAllMMZoomFiles().get(0);
            this.fileId = file.getWebID();
            this.fileName = file.getFileName();
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        ZoomChatSession session = zoomMessenger == null ? null : zoomMessenger.getSessionById(sessionId);
        this.isGroupMessage = session != null && session.isGroup();
    }

    /** 4: a group chat, 5: a one-to-one chat. */
    public int getSessionType() {
        return isGroupMessage ? 4 : 5;
    }

    public MeetCardSummaryInfo getMeetingCardInfo() {
        return message.getMeetingCardSummaryInfo();
    }

    public int getMeetingCardState() {
        return message.getMeetingCardState();
    }
}
