package com.belrozo.videobox.ptapp.mm;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The chat sessions as the chats list shows them: whether the messages that came while I was offline are
 * all in (at sign-in and per session), and the sessions whose unread counts are known; cleared at sign-out.
 */
public class ZMSessionsMgr {
    private static final ZMSessionsMgr instance = new ZMSessionsMgr();

    private boolean loginOfflineMessagesIn;
    private final Set<String> sessionsOfflineMessagesIn = new LinkedHashSet<>();
    private final Set<String> unreadCountReadySessions = new LinkedHashSet<>();

    public static ZMSessionsMgr getInstance() {
        return instance;
    }

    public synchronized void Indicate_LoginOfflineMessageFinished() {
        loginOfflineMessagesIn = true;
    }

    public synchronized void Indicate_SessionOfflineMessageFinished(String sessionId) {
        sessionsOfflineMessagesIn.add(sessionId);
    }

    public synchronized void onChatSessionUnreadCountReady(List<String> sessionIds) {
        if (sessionIds != null) {
            unreadCountReadySessions.addAll(sessionIds);
        }
    }

    public synchronized void clear() {
        loginOfflineMessagesIn = false;
        sessionsOfflineMessagesIn.clear();
        unreadCountReadySessions.clear();
    }
}
