/*
 * An immutable pair of a path and a flag, both fixed at construction and read through getters.
 */
package us.zoom.proguard;

/** A file to share by its path, with whether a tip asks before it is shared. */
public class ShareByPathInfo {
    private final String path;
    private final boolean showTips;

    public ShareByPathInfo(String path, boolean showTips) {
        this.path = path;
        this.showTips = showTips;
    }

    public String getPath() {
        return path;
    }

    public boolean isShowTips() {
        return showTips;
    }
}
