/*
 * Holds one page address, fixed at construction and returned unchanged.
 */
package us.zoom.proguard;

/** A web page to share, by its address. */
public class WebShareInfo {
    private final String url;

    public WebShareInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
