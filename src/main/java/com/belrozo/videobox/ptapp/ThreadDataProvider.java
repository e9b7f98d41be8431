package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.ptapp.mm.ZoomMessage;

/**
 * Stand-in for the client engine's thread store (no native engine or chat server here): no message is
 * cached and no thread can be loaded, so getThreadData sends no request (null).
 */
public class ThreadDataProvider {
    public ZoomMessage getMessagePtr(String sessionId, String messageId) {
        return null;
    }

    public IMProtos.ThreadDataResult getThreadData(String sessionId, int count, String threadId, long time, int dir) {
        return null;
    }
}
