/*
 * Gallery content UI for mode 1 that uses only the base subscriptions and its own log tag.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.ui.gallery;

public class NormalGalleryContentUI extends BaseGalleryContentUI {

    public NormalGalleryContentUI() {
        super(1);
    }

    @Override
    protected String getTag() {
        return "ZmNormalGalleryContentUI";
    }
}
