/*
 * The two requests a page sends to its model; with the second, the model can either resubscribe or
 * switch the scene.
 */
package us.zoom.proguard;

/**
 * A gallery page's part in keeping the gallery's content subscribed: what it asks its model when the content
 * changes.
 */
public interface GalleryContentListener {
    void updateContentSubscription();

    void updateSubscriptionOrSwitchScene();
}
