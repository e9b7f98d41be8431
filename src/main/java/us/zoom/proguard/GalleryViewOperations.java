/*
 * Takes no arguments, so the page refreshes from its own current state.
 */
package us.zoom.proguard;

/**
 * What a gallery page's render proxy does for the page: show the page's users anew.
 */
public interface GalleryViewOperations {
    void onSubscriptionUpdate();
}
