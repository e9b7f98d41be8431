/*
 * A lifecycle contract: initialize binds it to a fragment, setCallback sets the
 * GalleryContentUICallback, release ends the binding, and getGalleryViewMode identifies the mode.
 */
package us.zoom.proguard;

import androidx.fragment.app.Fragment;

/**
 * The content side of a gallery of one view mode (normal, spotlight, immersive): it follows the meeting's events
 * for the fragment that shows it and tells its callback when the users or the tiles change.
 */
public interface IGalleryContentUI {
    int getGalleryViewMode();

    void initialize(Fragment fragment);

    void release();

    void setCallback(GalleryContentUICallback callback);
}
