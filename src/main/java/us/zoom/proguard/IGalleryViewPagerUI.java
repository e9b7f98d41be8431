/*
 * Has the same shape as IGalleryContentUI, but serves the pager: bind it with initialize, report
 * through GalleryViewPagerUICallback, and unbind it with release.
 */
package us.zoom.proguard;

import androidx.fragment.app.Fragment;

/**
 * The pager side of a gallery of one view mode: it follows the meeting's events for the fragment that hosts the
 * pager and tells its callback when the number of pages changes.
 */
public interface IGalleryViewPagerUI {
    void initialize(Fragment fragment);

    int getGalleryViewMode();

    void release();

    void setCallback(GalleryViewPagerUICallback callback);
}
