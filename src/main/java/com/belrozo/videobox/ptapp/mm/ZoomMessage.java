/*
 * Holds one message's identity, thread link, times, sender, type and body, plus the MMZoomFile
 * list it carries, an optional voice length, meeting-card data and scheduled-meeting data. The
 * constructors chain. The five-argument form makes a thread root by passing its own id as the
 * thread id, and the six-argument form uses one time as both thread and server time and turns a
 * null body into empty. The four-argument form leaves the sender and body empty and the type 0.
 * The index-based readers over the file list answer null for an index outside it.
 */
package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.ptapp.ChatProtos;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.view.mm.MMZoomFile;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.MeetingCardPostInfo;
import us.zoom.proguard.MeetCardSummaryInfo;

/**
 * Stand-in for a chat message of the client engine (no native engine here): its id, the thread it belongs
 * to (its own id for a thread root), its times, sender, type (0 text, 2 voice, 10 file, 19 meeting card,
 * 41 a meeting's end, 60 scheduled meeting...), body and what it carries. Messages here are never encrypted end to end.
 */
public class ZoomMessage {
    private final String messageId;
    private final String threadId;
    private final long threadTime;
    private final long serverSideTime;
    private String senderId = "";
    private int messageType;
    private CharSequence body = "";
    /**
     * getAllMMZoomFiles returns this list itself, so MMFileContentMgr removes files from it
     * directly; its order is the order of addFile calls.
     */
    private final List<MMZoomFile> files = new ArrayList<>();
    /**
     * In seconds; zero until setAudioLength is called.
     */
    private long audioLength;
    private MeetCardSummaryInfo meetingCardSummaryInfo;
    private IMProtos.ScheduleMeetingInfo scheduleMeetingInfo;

    public ZoomMessage(String messageId, String threadId, long threadTime, long serverSideTime) {
        this.messageId = messageId;
        this.threadId = threadId;
        this.threadTime = threadTime;
        this.serverSideTime = serverSideTime;
    }

    /** A new thread-root message of a sender, as the messenger keeps it when it is sent. */
    public ZoomMessage(String messageId, String senderId, int messageType, CharSequence body, long time) {
        // Passing messageId twice makes the thread id equal the message id, which
        // ZoomChatSession.getComments treats as a thread root.
        this(messageId, messageId, senderId, messageType, body, time);
    }

    /** A message of a sender in a thread (its own id for a thread root, else the root's: a comment). */
    public ZoomMessage(String messageId, String threadId, String senderId, int messageType, CharSequence body,
                       long time) {
        // The one time serves as both thread time and server-side time.
        this(messageId, threadId, time, time);
        this.senderId = senderId;
        this.messageType = messageType;
        // A null body is kept as empty, so getBody never returns null.
        this.body = body == null ? "" : body;
    }

    public String getMessageID() {
        return messageId;
    }

    public String getThreadID() {
        return threadId;
    }

    public long getThreadTime() {
        return threadTime;
    }

    public long getServerSideTime() {
        return serverSideTime;
    }

    public String getSenderID() {
        return senderId;
    }

    public int getMessageType() {
        return messageType;
    }

    public CharSequence getBody() {
        return body;
    }

    /** Every message type of this engine can be shown. */
    public boolean couldReallySupport() {
        return true;
    }

    public boolean isE2EMessage() {
        return false;
    }

    /** 7: sent (and readable). */
    public int getMessageState() {
        return 7;
    }

    public boolean IsDeletedThread() {
        return false;
    }

    /** The files the message carries (a file or voice message holds one). */
    public List<MMZoomFile> getAllMMZoomFiles() {
        return files;
    }

    public void addFile(MMZoomFile file) {
        files.add(file);
    }

    /** The file at an index of the message, or null. */
    public FileInfo getFileInfo(long index) {
        // The range check comes before the cast to int, so a negative or past-the-end index gives
        // null and the cast never truncates.
        if (index < 0 || index >= files.size()) {
            return null;
        }
        // A fresh FileInfo on every call, with the name and size copied, so changing it leaves the
        // file as it is.
        FileInfo info = new FileInfo();
        MMZoomFile file = files.get((int) index);
        info.name = file.getFileName();
        info.size = file.getFileSize();
        return info;
    }

    /** The length in seconds of the voice file at an index. */
    public long getAudioLength(long index) {
        return audioLength;
    }

    public void setAudioLength(long seconds) {
        this.audioLength = seconds;
    }

    /** No third-party file storage here. */
    public ChatProtos.FileIntegrationShareInfo getFileIntegrationShareInfo() {
        return null;
    }

    /** 0: a meeting card posted in this chat (not a meeting's chat moved here). */
    public int getMeetCardChatType() {
        return 0;
    }

    public MeetCardSummaryInfo getMeetingCardSummaryInfo() {
        return meetingCardSummaryInfo;
    }

    public void setMeetingCardSummaryInfo(MeetCardSummaryInfo info) {
        this.meetingCardSummaryInfo = info;
    }

    /** Only a meeting's chat moved to team chat is posted somewhere: none here. */
    public MeetingCardPostInfo getMeetingCardPostInfo() {
        return null;
    }

    /** 0: the card is posted (1: waiting for confirmation). */
    public int getMeetingCardState() {
        return 0;
    }

    public IMProtos.ScheduleMeetingInfo getScheduleMeetingInfo() {
        return scheduleMeetingInfo;
    }

    public void setScheduleMeetingInfo(IMProtos.ScheduleMeetingInfo info) {
        this.scheduleMeetingInfo = info;
    }

    /** A file of a message: its name and size. */
    public static class FileInfo {
        public String name;
        public long size;
    }

    /** Where a file of a message stands in its transfer (13 and 16: done, 4: failed; see MMZoomFile). */
    public static class FileTransferInfo {
        public int state;
    }

    /** The transfer of the file at an index of the message, or null. */
    public FileTransferInfo getFileTransferInfo(long index) {
        if (index < 0 || index >= files.size()) {
            return null;
        }
        FileTransferInfo info = new FileTransferInfo();
        // The state is copied at call time; a later change of the file's transfer state does not
        // show in this object.
        info.state = files.get((int) index).getFileTransferState();
        return info;
    }

    /** A file of a message by its index in the message and its web id. */
    public static class FileID {
        /**
         * The position in the message's file list, as getFileInfo and getFileTransferInfo take it.
         */
        public final long fileIndex;
        public final String fileWebID;

        public FileID(long fileIndex, String fileWebID) {
            this.fileIndex = fileIndex;
            this.fileWebID = fileWebID;
        }
    }
}
