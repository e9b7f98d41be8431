/*
 * Mutable bean filled through setters. Fields start at null, 0 or false until set, and no value is
 * checked.
 */
package us.zoom.proguard;

/** What a chat deep link points at: a session (chat or channel) and optionally one message in it. */
public class DeepLinkParams {
    private String sessionId;
    /**
     * Null until set. Nothing here ties it to serverTime, so the two can be set independently.
     */
    private String messageId;
    private long serverTime;
    private boolean group;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /** Server time of the linked message, 0 when the link names no message. */
    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }
}
