/*
 * Neither notification takes arguments, so the page has to look up for itself what changed.
 */
package us.zoom.proguard;

/**
 * What a gallery's content side tells its page: the users shown changed, or the tiles are drawn anew.
 */
public interface GalleryContentUICallback {
    void onUsersChanged();

    void onRefresh();
}
