package us.zoom.proguard;

/** A file to share by its path (with whether the path came from a share extension). */
public class ShareByPathInfo {
    private final String path;
    private final boolean extension;

    public ShareByPathInfo(String path, boolean extension) {
        this.path = path;
        this.extension = extension;
    }

    public String getPath() {
        return path;
    }

    public boolean isExtension() {
        return extension;
    }
}
