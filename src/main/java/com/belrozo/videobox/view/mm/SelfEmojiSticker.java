/*
 * An emoji item for a sticker. It copies the sticker's id, path and status from StickerData once,
 * at construction, and the sticker id serves as the item's id.
 */
package com.belrozo.videobox.view.mm;

import us.zoom.proguard.BaseEmojiItem;
import us.zoom.proguard.StickerData;

public class SelfEmojiSticker extends BaseEmojiItem {
    public String stickerId;
    public String stickerPath;
    public int stickerStatus;

    public SelfEmojiSticker(StickerData sticker) {
        stickerId = sticker.getStickerId();
        stickerPath = sticker.getStickerPath();
        stickerStatus = sticker.getStickerStatus();
    }

    @Override
    public String getId() {
        return stickerId;
    }

}
