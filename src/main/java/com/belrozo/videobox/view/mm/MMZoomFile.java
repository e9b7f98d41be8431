/*
 * Holds one chat file in the form the chat screens list it. Identity, name, type, size, owner and
 * last share time are fixed when the object is built. Storage source, local download state and
 * whiteboard details are kept in mutable fields. initWithZoomFile builds one from the engine's
 * ZoomFile and records a single share to that file's session. getLastedShareTime then answers per
 * session from that share list. Several integration and pending queries return fixed values.
 */
package com.belrozo.videobox.view.mm;

import com.belrozo.videobox.ptapp.mm.ZoomFile;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A file of a chat as the chat screens list it: its id, name, type (1 a picture, 2 a voice clip, 100 any
 * other file...), size, owner and the time it was last shared.
 */
public class MMZoomFile {
    private final String webFileID;
    private final String fileName;
    private final int fileType;
    private final long fileSize;
    private final String ownerJid;
    /**
     * The most recent share time across all sessions; it is also the fallback answer of
     * getLastedShareTime(String).
     */
    private final long lastedShareTime;
    // a whiteboard shared in the chat: its title, whether I may see its preview, and its preview's download
    private String whiteboardTitle;
    private boolean whiteboardPreviewAccess;
    private int fileTransferState;
    private String localPath;
    private String picturePreviewPath;
    /**
     * Starts at 0, the chat's own storage, until setStorage gives another source.
     */
    private int fileStorageSource;
    private String locationLink;
    /**
     * One entry per session the file was shared to. The list is created here and never replaced,
     * and getShareAction returns this same list.
     */
    private final List<MMZoomShareAction> shareAction = new ArrayList<>();

    public MMZoomFile(String webFileID, String fileName, int fileType, long fileSize, String ownerJid,
                      long lastedShareTime) {
        this.webFileID = webFileID;
        this.fileName = fileName;
        this.fileType = fileType;
        this.fileSize = fileSize;
        this.ownerJid = ownerJid;
        this.lastedShareTime = lastedShareTime;
    }

    public String getWebID() {
        return webFileID;
    }

    public String getFileName() {
        return fileName;
    }

    /** Where the file is kept: 0 the chat's own storage, else a third-party storage. */
    public int getFileStorageSource() {
        return fileStorageSource;
    }

    /** A file kept in a third-party storage: the storage and the file's link there. */
    public void setStorage(int fileStorageSource, String locationLink) {
        this.fileStorageSource = fileStorageSource;
        this.locationLink = locationLink;
    }

    public int getFileType() {
        return fileType;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getOwnerJid() {
        return ownerJid;
    }

    public long getLastedShareTime() {
        return lastedShareTime;
    }

    public String getWhiteboardTitle() {
        return whiteboardTitle;
    }

    public boolean hasWhiteboardPreviewAccess() {
        return whiteboardPreviewAccess;
    }

    /** The download's state (13 and 16: done). */
    public int getFileTransferState() {
        return fileTransferState;
    }

    public boolean isFileDownloaded() {
        // Needs both a recorded path and a regular file at that path; a path left behind after the
        // file was deleted reads as not downloaded.
        return localPath != null && new File(localPath).isFile();
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getPicturePreviewPath() {
        return picturePreviewPath;
    }

    /** The engine's file as the chat screens list it, shared to the session whose message holds it. */
    public static MMZoomFile initWithZoomFile(ZoomFile file) {
        MMZoomFile zoomFile = new MMZoomFile(file.getWebFileID(), file.getFileName(), file.getFileType(),
                file.getFileSize(), file.getOwnerJid(), file.getLastedShareTime());
        // The first share entry pairs the file's session with its overall last share time. For
        // that session, getLastedShareTime(sessionId) therefore equals getLastedShareTime().
        zoomFile.shareAction.add(new MMZoomShareAction(file.getSessionID(), file.getLastedShareTime()));
        zoomFile.setStorage(file.getFileStorageSource(), file.getLocationLink());
        return zoomFile;
    }

    /** The sessions the file is shared to. */
    public List<MMZoomShareAction> getShareAction() {
        // The returned list is the one this object holds, so entries a caller adds are seen by
        // getLastedShareTime(String).
        return shareAction;
    }

    /** When the file was last shared to the session (its last share anywhere when not shared there). */
    public long getLastedShareTime(String sessionId) {
        // The first entry whose sharee matches wins, so a duplicate entry for the same session
        // never changes the answer.
        for (MMZoomShareAction action : shareAction) {
            // A null sessionId matches no entry, since equals(null) is false, and falls through to
            // the overall time.
            if (action.getSharee().equals(sessionId)) {
                return action.getShareTime();
            }
        }
        // For example, with shares [s1 at 100] and an overall time of 100, asking for s2 returns
        // 100 even though the file was never shared to s2.
        return lastedShareTime;
    }

    /** The file's link in a third-party storage. */
    public String getLocationLink() {
        return locationLink;
    }

    /** A whiteboard shared in the chat shows as its preview. */
    public boolean isWhiteboardPreview() {
        // True only once a whiteboard title has been set; a file with no title is listed as an
        // ordinary file.
        return whiteboardTitle != null;
    }

    /** The shared whiteboard's link: none without a whiteboard service. */
    public String getWhiteboardLink() {
        return null;
    }

    /** A shared third-party file's link (file type 7): none here. */
    public String getFileIntegrationUrl() {
        return null;
    }

    public int getFileIntegrationType() {
        return 0;
    }

    public boolean getFileIntegrationThirdFileStorage() {
        return false;
    }

    public boolean isIntegrationType() {
        // Type 7 alone marks an integration file; the other integration queries above return fixed
        // values whatever the type.
        return fileType == 7;
    }

    /** An upload still on its way: the files here are all uploaded. */
    public boolean isPending() {
        return false;
    }

    /** The upload request of a pending file. */
    public String getReqId() {
        return null;
    }
}
