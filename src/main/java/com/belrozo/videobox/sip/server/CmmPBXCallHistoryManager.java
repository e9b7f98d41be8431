/*
 * Offers one process-wide history lookup whose media file query returns null for every id and file
 * type, so callers must handle a missing item.
 */
package com.belrozo.videobox.sip.server;

import com.belrozo.videobox.ptapp.PhoneProtos;

/**
 * Stand-in for the phone engine's call history (no phone server here): it holds no calls, so no call
 * recording or voicemail file is found by its id.
 */
public class CmmPBXCallHistoryManager {
    private static final CmmPBXCallHistoryManager instance = new CmmPBXCallHistoryManager();

    public static CmmPBXCallHistoryManager getInstance() {
        return instance;
    }

    public PhoneProtos.CmmSIPMediaFileItemProto getMediaFileItemByID(String id, int fileType) {
        return null;
    }
}
