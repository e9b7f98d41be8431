/*
 * Receives the engine's offline-message and unread-count notices on one shared instance and drops
 * them; no method, clear included, keeps state, so they may be called in any order.
 */
package com.belrozo.videobox.ptapp.mm;

import java.util.List;

/**
 * The chat sessions' notices from the engine (the messages that came while I was offline are all in, at sign-in
 * and per session; a session's unread count is known): nothing reads them, so none is kept.
 */
public class ZMSessionsMgr {
    private static final ZMSessionsMgr instance = new ZMSessionsMgr();

    public static ZMSessionsMgr getInstance() {
        return instance;
    }

    public void Indicate_LoginOfflineMessageFinished() {
    }

    public void Indicate_SessionOfflineMessageFinished(String sessionId) {
    }

    public void onChatSessionUnreadCountReady(List<String> sessionIds) {
    }

    public void clear() {
    }
}
