/*
 * Copies four properties from an IPBXFile into a plain object at the moment from is called. Later
 * downloads or path changes on the file are not reflected until from is called again.
 */
package us.zoom.proguard;

import com.belrozo.videobox.sip.server.IPBXFile;

/** What the SMS screens read of a message's file: its type, whether it is downloaded, and its paths. */
public class PbxFileInfo {
    private int fileType;
    private boolean downloaded;
    private String localPath;
    private String previewPath;

    public static PbxFileInfo from(IPBXFile file) {
        if (file == null) {
            // A null file gives a null result, so callers must check before reading.
            return null;
        }
        // Fields are set directly because the class has no setters; from is the only way to fill
        // one.
        PbxFileInfo info = new PbxFileInfo();
        info.fileType = file.getFileType();
        info.downloaded = file.isFileDownloaded();
        info.localPath = file.getLocalPath();
        info.previewPath = file.getPreviewPath();
        return info;
    }

    public int getFileType() {
        return fileType;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getPreviewPath() {
        return previewPath;
    }
}
