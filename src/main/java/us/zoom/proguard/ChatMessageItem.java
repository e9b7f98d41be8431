/*
 * Immutable value for one in-meeting chat message, filled by a single constructor call from the
 * engine's callback fields. Sender and receiver are numeric user ids paired with display names,
 * and the timestamp is kept exactly as passed in.
 */
package us.zoom.proguard;

/**
 * One in-meeting chat message as the engine reports it.
 */
public class ChatMessageItem {
    private final boolean isNew;
    private final String messageId;
    private final long fromUserId;
    private final String fromUserName;
    private final long toUserId;
    private final String toUserName;
    private final String content;
    private final long timeStamp;

    public ChatMessageItem(boolean isNew, String messageId, long fromUserId, String fromUserName, long toUserId,
            String toUserName, String content, long timeStamp) {
        this.isNew = isNew;
        this.messageId = messageId;
        this.fromUserId = fromUserId;
        this.fromUserName = fromUserName;
        this.toUserId = toUserId;
        this.toUserName = toUserName;
        this.content = content;
        this.timeStamp = timeStamp;
    }

    public boolean isNew() {
        return isNew;
    }

    public String getMessageId() {
        return messageId;
    }

    public long getFromUserId() {
        return fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public long getToUserId() {
        return toUserId;
    }

    public String getToUserName() {
        return toUserName;
    }

    public String getContent() {
        return content;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * Alias of getFromUserId, so sender-based callers and from-based callers read the same id.
     */
    public long getSenderId() {
        return getFromUserId();
    }

    /**
     * Alias of getToUserId.
     */
    public long getReceiverId() {
        return getToUserId();
    }
}
