/*
 * Immutable holder of a sticker's id, file path and status code, all fixed at construction. The
 * status is a plain int read back unchanged.
 */
package us.zoom.proguard;

/** A custom sticker of the chat: its id, local file and download status. */
public class StickerData {
    private final String stickerId;
    private final String stickerPath;
    private final int stickerStatus;

    public StickerData(String stickerId, String stickerPath, int stickerStatus) {
        this.stickerId = stickerId;
        this.stickerPath = stickerPath;
        this.stickerStatus = stickerStatus;
    }

    public String getStickerId() {
        return stickerId;
    }

    public String getStickerPath() {
        return stickerPath;
    }

    public int getStickerStatus() {
        return stickerStatus;
    }
}
