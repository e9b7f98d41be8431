/*
 * Finds, deletes and shares chat files by walking every session of the given ZoomMessenger, each
 * session's messages and the MMZoomFile list each message holds, so the files have no store of
 * their own. Lookups wrap a found MMZoomFile in a ZoomFile that also remembers the session. Delete
 * and share change the session's messages at once and return a random request id. They then post
 * the matching ZoomMessengerUI callback to the main looper, so listeners hear of the change on a
 * later main-thread turn, after the caller already has the id.
 */
package com.belrozo.videobox.ptapp.mm;

import android.os.Handler;
import android.os.Looper;

import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.view.mm.MMZoomFile;

import java.util.UUID;

/**
 * Stand-in for the client engine's chat file manager (no native engine or file server here): the files are
 * the ones the messenger's sessions hold in their messages; a deleted file leaves its messages and the
 * deletion is told through ZoomMessengerUI, as the engine's answer would be.
 */
public class MMFileContentMgr {
    /**
     * Source of every session and of my own jid, given by whoever builds this manager.
     */
    private final ZoomMessenger messenger;

    MMFileContentMgr(ZoomMessenger messenger) {
        this.messenger = messenger;
    }

    /** The file with that id, or null when no session holds it. */
    public ZoomFile getFileWithWebFileID(String webFileId) {
        if (webFileId == null) {
            return null;
        }
        // The search is linear over all sessions and messages and returns the first match, so a
        // file id held in several sessions resolves to the session met first.
        for (ZoomChatSession session : messenger.sessions()) {
            for (ZoomMessage message : session.getMessages()) {
                for (MMZoomFile file : message.getAllMMZoomFiles()) {
                    if (webFileId.equals(file.getWebID())) {
                        // A new wrapper on every call; it reads the live MMZoomFile, so later
                        // changes to that file show through it.
                        return new ZoomFile(file, session.getSessionId());
                    }
                }
            }
        }
        return null;
    }

    /** Releases a file object got from getFileWithWebFileID (nothing native to free here). */
    public void destroyFileObject(ZoomFile file) {
    }

    /**
     * Deletes a file from the session's messages; the request id, or null when the session holds no such
     * file. Indicate_FileDeleted follows with result 0.
     */
    public String deleteFile(MMZoomFile file, String sessionId) {
        ZoomChatSession session = messenger.getSessionById(sessionId);
        if (file == null || session == null) {
            return null;
        }
        boolean removed = false;
        // Every message of the session is scanned, so every copy of the file in this session goes,
        // while the messages themselves stay even when emptied; the |= keeps removed true once any
        // message has lost a file.
        for (ZoomMessage message : session.getMessages()) {
            removed |= message.getAllMMZoomFiles().removeIf(f -> f.getWebID().equals(file.getWebID()));
        }
        if (!removed) {
            return null;
        }
        String reqId = UUID.randomUUID().toString();
        // Posting rather than calling directly lets the caller receive and store the request id
        // before its answer arrives.
        new Handler(Looper.getMainLooper()).post(() ->
                ZoomMessengerUI.getInstance().Indicate_FileDeleted(reqId, file.getWebID(), 0));
        return reqId;
    }

    /**
     * Shares a file to a session: posted there by me as a file message; the request id, or null when there is
     * no such file or session. Indicate_FileShared follows with result 0.
     */
    public String shareFile(String webFileId, String sessionId) {
        ZoomFile file = getFileWithWebFileID(webFileId);
        ZoomChatSession session = messenger.getSessionById(sessionId);
        if (file == null || session == null) {
            return null;
        }
        // The same time serves as the message time and as the new file's share time, so the shared
        // copy sorts as newest in a time-ordered search.
        long now = System.currentTimeMillis();
        String reqId = UUID.randomUUID().toString();
        // The request id doubles as the new message's id, type 10 marks a file message, and my jid
        // as sender makes it my thread root.
        ZoomMessage message = new ZoomMessage(reqId, messenger.getMyself().getJid(), 10, "", now);
        // The copy is a new MMZoomFile built field by field, but it keeps the same web id, so
        // lookups by that id can find either copy.
        message.addFile(new MMZoomFile(file.getWebFileID(), file.getFileName(), file.getFileType(),
                file.getFileSize(), file.getOwnerJid(), now));
        session.addMessage(message);
        new Handler(Looper.getMainLooper()).post(() -> ZoomMessengerUI.getInstance().Indicate_FileShared(reqId,
                webFileId, sessionId, sessionId, message.getMessageID(), 0));
        return reqId;
    }

    /** The file at the index (0 first) of the session's message, or null when the message holds none there. */
    public ZoomFile getFileWithMsgIDAndFileIndex(String sessionId, String messageId, long fileIndex) {
        ZoomChatSession session = messenger.getSessionById(sessionId);
        ZoomMessage message = session == null ? null : session.getMessageById(messageId);
        // An unknown session, an unknown message or an index outside 0 to size-1 all give null;
        // e.g. with two files, index 1 is the second file and index 2 is null.
        if (message == null || fileIndex < 0 || fileIndex >= message.getAllMMZoomFiles().size()) {
            return null;
        }
        return new ZoomFile(message.getAllMMZoomFiles().get((int) fileIndex), sessionId);
    }
}
