/*
 * An immutable value that the deep-link code fills once and hands on. All four fields are fixed by
 * the constructor and are only read after that.
 */
package us.zoom.proguard;

/** The message a chat deep link resolved to, with the thread it belongs to. */
public class DeepLinkResult {
    /**
     * The ids are kept exactly as passed, and a null is not replaced.
     */
    private final String threadId;
    private final String messageId;
    /**
     * Both times are stored as given; the class never converts or compares them.
     */
    private final long threadTime;
    private final long serverTime;

    public DeepLinkResult(String threadId, String messageId, long threadTime, long serverTime) {
        this.threadId = threadId;
        this.messageId = messageId;
        this.threadTime = threadTime;
        this.serverTime = serverTime;
    }

    public String getThreadId() {
        return threadId;
    }

    public String getMessageId() {
        return messageId;
    }

    public long getThreadTime() {
        return threadTime;
    }

    public long getServerTime() {
        return serverTime;
    }
}
