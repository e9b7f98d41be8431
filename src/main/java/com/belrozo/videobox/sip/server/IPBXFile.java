/*
 * Describes one received SMS file with a fixed id, name, type and local path. The preview path is
 * the local path, and the downloaded check looks at the disk on every call.
 */
package com.belrozo.videobox.sip.server;

import java.io.File;

/**
 * Stand-in for a file of an SMS message in the phone engine: its id, name, type and where it was
 * downloaded (its preview is the file itself: the stand-in makes no thumbnails).
 */
public class IPBXFile {
    private final String id;
    private final String fileName;
    private final int fileType;
    private final String localPath;

    public IPBXFile(String id, String fileName, int fileType, String localPath) {
        this.id = id;
        this.fileName = fileName;
        this.fileType = fileType;
        this.localPath = localPath;
    }

    public String getID() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public int getFileType() {
        return fileType;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getPreviewPath() {
        return localPath;
    }

    public boolean isFileDownloaded() {
        // True only when a regular file exists at the path; a null path, a missing file or a
        // directory gives false.
        return localPath != null && new File(localPath).isFile();
    }
}
