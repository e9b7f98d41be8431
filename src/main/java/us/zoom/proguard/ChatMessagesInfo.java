/*
 * Groups chat messages that arrived together with the conference instance type they belong to.
 */
package us.zoom.proguard;

import java.util.LinkedList;
import java.util.List;

/** Chat messages the meeting received together, in their conference instance. */
public class ChatMessagesInfo {
    private final int instType;
    private final LinkedList<ChatMessageItem> messages;

    public ChatMessagesInfo(int instType, List<ChatMessageItem> messages) {
        this.instType = instType;
        // Copies the list, so later changes to the caller's list do not reach this one; a null
        // list throws NullPointerException here.
        this.messages = new LinkedList<>(messages);
    }

    public int getInstType() {
        return instType;
    }

    /**
     * Returns the held list itself, so a change made through it is seen by every later reader.
     */
    public LinkedList<ChatMessageItem> getMessages() {
        return messages;
    }
}
