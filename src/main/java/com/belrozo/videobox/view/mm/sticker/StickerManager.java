/*
 * Static hooks the download code calls about sticker downloads. Neither keeps any state: a
 * time-out is logged as a warning and an ended request at debug level.
 */
package com.belrozo.videobox.view.mm.sticker;

import us.zoom.core.helper.ZMLog;

/**
 * Chat stickers being downloaded, by download request. No chat server here, so none is downloading: the
 * engine's time-outs and ended downloads are only logged.
 */
public final class StickerManager {
    private static final String TAG = "StickerManager";

    /**
     * Never instantiated; all members are static.
     */
    private StickerManager() {
    }

    public static void onDownloadByFileIDTimeOut(String fileId, String reqId) {
        ZMLog.w(TAG, "sticker download timed out: file %s, request %s", fileId, reqId);
    }

    public static void removeStickerPendingDownloadByReqId(String reqId) {
        ZMLog.d(TAG, "sticker download ended: request %s", reqId);
    }
}
