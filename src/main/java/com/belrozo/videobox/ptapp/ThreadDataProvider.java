/*
 * Looks up a thread's root message through the ZoomMessenger's sessions. When it exists,
 * getThreadData builds a result with a fresh random request id. That result is returned to the
 * caller and also posted to the main thread, where ThreadDataUI hands it to its listeners.
 */
package com.belrozo.videobox.ptapp;

import android.os.Handler;
import android.os.Looper;

import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.UUID;

/**
 * Stand-in for the client engine's thread store (no native engine or chat server here): the messenger's
 * messages are all cached, so loading a thread that holds a known message is answered at once through
 * ThreadDataUI; for an unknown one no request is sent (null).
 */
public class ThreadDataProvider {
    private final ZoomMessenger messenger;

    public ThreadDataProvider(ZoomMessenger messenger) {
        this.messenger = messenger;
    }

    /**
     * Returns null when either the session or the message inside it is unknown, so callers need
     * only one null check.
     */
    public ZoomMessage getMessagePtr(String sessionId, String messageId) {
        ZoomChatSession session = messenger.getSessionById(sessionId);
        return session == null ? null : session.getMessageById(messageId);
    }

    public IMProtos.ThreadDataResult getThreadData(String sessionId, int count, String threadId, long time, int dir) {
        // An unknown thread gets null back and no callback is ever posted.
        if (getMessagePtr(sessionId, threadId) == null) {
            return null;
        }
        IMProtos.ThreadDataResult result = IMProtos.ThreadDataResult.newBuilder().setChannelId(sessionId)
                .setStartThread(threadId).setXmsReqId(UUID.randomUUID().toString()).build();
        // Posting rather than calling directly lets the caller keep the returned request id before
        // listeners see the result, even when it already runs on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> ThreadDataUI.getInstance().OnGetThreadData(result));
        return result;
    }
}
