/*
 * An emoji item for a GIF, identified by the preview item id given at construction.
 */
package com.belrozo.videobox.view.mm;

import us.zoom.proguard.BaseEmojiItem;

public class SelfEmojiGif extends BaseEmojiItem {
    public String giphyPreviewItemInfoId;

    public SelfEmojiGif(String giphyPreviewItemInfoId) {
        this.giphyPreviewItemInfoId = giphyPreviewItemInfoId;
    }

    @Override
    public String getId() {
        return giphyPreviewItemInfoId;
    }

}
