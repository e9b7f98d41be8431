/*
 * Passes the new total page count, not the change, so the host can use it as it is.
 */
package us.zoom.proguard;

/**
 * What a gallery pager's side tells its host: the gallery has this many pages now.
 */
public interface GalleryViewPagerUICallback {
    void onPageCountChanged(int pageCount);
}
