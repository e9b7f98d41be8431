/*
 * Gallery content UI for mode 3 that uses only the base subscriptions and its own log tag.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.ui.gallery;

public class SpotlightGalleryContentUI extends BaseGalleryContentUI {

    public SpotlightGalleryContentUI() {
        super(3);
    }

    @Override
    protected String getTag() {
        return "ZmSpotlightGalleryContentUI";
    }
}
