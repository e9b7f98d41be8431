/*
 * Immutable engine answer for one meeting app; getText picks whichever of the two strings was
 * filled.
 */
package us.zoom.proguard;

/**
 * The engine's answer about one meeting app: whether it came, the app, and its icon or learn-more
 * link (the one asked for; the other is empty).
 */
public class ConfAppInfo {
    private final boolean result;
    private final String appId;
    private final String icon;
    private final String learnMoreLink;

    public ConfAppInfo(boolean result, String appId, String icon, String learnMoreLink) {
        this.result = result;
        this.appId = appId;
        this.icon = icon;
        this.learnMoreLink = learnMoreLink;
    }

    public String getAppId() {
        return appId;
    }

    public String getIcon() {
        return icon;
    }

    public String getLearnMoreLink() {
        return learnMoreLink;
    }

    /** What the answer carries: the icon, else the learn-more link. */
    public String getText() {
        // A null or empty icon falls back to the link: icon "" with link "u" gives "u", while icon
        // "i" gives "i" whatever the link is.
        return icon == null || icon.isEmpty() ? learnMoreLink : icon;
    }
}
