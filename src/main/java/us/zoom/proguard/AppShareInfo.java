/*
 * An immutable wrapper around one app id, set in the constructor and returned unchanged.
 */
package us.zoom.proguard;

/** An app the host program asks the meeting to share (by its id). */
public class AppShareInfo {
    private final String appId;

    public AppShareInfo(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
