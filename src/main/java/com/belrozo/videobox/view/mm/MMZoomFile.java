package com.belrozo.videobox.view.mm;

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
    private final long lastedShareTime;
    // a whiteboard shared in the chat: its title, whether I may see its preview, and its preview's download
    private String whiteboardTitle;
    private boolean whiteboardPreviewAccess;
    private int fileTransferState;
    private String localPath;
    private String picturePreviewPath;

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

    /** Where the file is kept: 1, the chat's own storage (no third-party storage here). */
    public int getFileStorageSource() {
        return 1;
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
        return localPath != null && new java.io.File(localPath).isFile();
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getPicturePreviewPath() {
        return picturePreviewPath;
    }
}
