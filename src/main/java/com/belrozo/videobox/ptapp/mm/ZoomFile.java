/*
 * Reads a chat file's fields straight through from the MMZoomFile that a message holds, adding
 * only the id of the session it was found in. Only this package builds one, since the constructor
 * is package-private, and MMFileContentMgr does so for each lookup. Because it reads the live
 * file, it reflects later changes to that file.
 */
package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.view.mm.MMZoomFile;

/**
 * Stand-in for the client engine's file object (no native engine here): a chat file as the engine hands it
 * out from MMFileContentMgr, read from the file a session's message holds.
 */
public class ZoomFile {
    private final MMZoomFile file;
    /**
     * The session where the file was found, not one read from the file, so the same file reached
     * through another session reports that other session.
     */
    private final String sessionId;

    ZoomFile(MMZoomFile file, String sessionId) {
        this.file = file;
        this.sessionId = sessionId;
    }

    public String getWebFileID() {
        return file.getWebID();
    }

    public String getFileName() {
        return file.getFileName();
    }

    public int getFileType() {
        return file.getFileType();
    }

    public long getFileSize() {
        return file.getFileSize();
    }

    public String getOwnerJid() {
        return file.getOwnerJid();
    }

    public long getLastedShareTime() {
        return file.getLastedShareTime();
    }

    /** Where the file is kept (0 the chat's own storage) and its link in another storage. */
    public int getFileStorageSource() {
        return file.getFileStorageSource();
    }

    public String getLocationLink() {
        return file.getLocationLink();
    }

    /** The session whose message holds the file. */
    public String getSessionID() {
        return sessionId;
    }
}
