/*
 * Keeps one chat's messages in arrival order, keyed by message id, together with an ordered list
 * of pinned ids, and derives pins and thread comments from them. A session is a group chat exactly
 * when it has a ZoomGroup; the buddy and the group are fixed at construction. Callers get copies
 * of the message lists, so they may iterate while messages are added, but the ZoomMessage objects
 * themselves are shared.
 */
package com.belrozo.videobox.ptapp.mm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a chat session of the client engine (no native engine or chat server here): a one-to-one
 * chat with a buddy or a group chat, with its messages kept in memory.
 */
public class ZoomChatSession {
    private final String sessionId;
    private final ZoomBuddy sessionBuddy;
    private final ZoomGroup sessionGroup;
    /**
     * Insertion order gives arrival order; adding a message with an id already present replaces it
     * but keeps its first position.
     */
    private final Map<String, ZoomMessage> messages = new LinkedHashMap<>();
    /**
     * Oldest pin first, each id at most once; only ids present in messages get in.
     */
    private final List<String> pinnedMessageIds = new ArrayList<>();

    public ZoomChatSession(String sessionId, ZoomBuddy sessionBuddy, ZoomGroup sessionGroup) {
        this.sessionId = sessionId;
        this.sessionBuddy = sessionBuddy;
        this.sessionGroup = sessionGroup;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isGroup() {
        return sessionGroup != null;
    }

    /** The other party of a one-to-one chat, null for a group. */
    public ZoomBuddy getSessionBuddy() {
        return sessionBuddy;
    }

    public ZoomGroup getSessionGroup() {
        return sessionGroup;
    }

    public ZoomMessage getMessageById(String messageId) {
        return messages.get(messageId);
    }

    /** The messages in the order they came. */
    public List<ZoomMessage> getMessages() {
        return new ArrayList<>(messages.values());
    }

    /** Whether the user marked a message unread: none is marked. */
    public boolean isMessageMarkUnread(String messageId) {
        return false;
    }

    public void addMessage(ZoomMessage message) {
        messages.put(message.getMessageID(), message);
    }

    public void clearAllMessages() {
        messages.clear();
        // Pins are cleared with the messages, so no pinned id is left without its message.
        pinnedMessageIds.clear();
    }

    /** Pins a message of the session to its top; the last pinned is the one shown. */
    public void pinMessage(String messageId) {
        if (messages.containsKey(messageId)) {
            // Removing first moves a re-pinned message to the end; e.g. pinning a, b and then a
            // again gives pins in the order b, a.
            pinnedMessageIds.remove(messageId);
            pinnedMessageIds.add(messageId);
        }
    }

    /** The messages pinned in the session, the latest first. */
    public List<ZoomMessage> getPinHistory() {
        List<ZoomMessage> pins = new ArrayList<>();
        for (String id : pinnedMessageIds) {
            // Inserting each at index 0 reverses the order; e.g. pins b, a give history a, b.
            pins.add(0, messages.get(id));
        }
        return pins;
    }

    /** The comments of a thread (the messages answering its root), in the order they came. */
    public List<ZoomMessage> getComments(String threadId) {
        List<ZoomMessage> comments = new ArrayList<>();
        for (ZoomMessage message : messages.values()) {
            // The root carries the thread id as its own message id, so it is left out; a null
            // thread id gives an empty list.
            if (threadId != null && threadId.equals(message.getThreadID())
                    && !threadId.equals(message.getMessageID())) {
                comments.add(message);
            }
        }
        return comments;
    }
}
