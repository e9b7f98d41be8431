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
}
