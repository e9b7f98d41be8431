/*
 * Gallery pager for mode 3 that registers no observers, so no event here triggers a page-count
 * update.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.ui.gallery;

import androidx.fragment.app.Fragment;

public class SpotlightGalleryViewPagerUI extends BaseGalleryViewPagerUI {
    public SpotlightGalleryViewPagerUI() {
        super(3);
    }

    @Override
    public void initialize(Fragment fragment) {
        // do nothing
    }
}
