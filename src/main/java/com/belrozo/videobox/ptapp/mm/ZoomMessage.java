package com.belrozo.videobox.ptapp.mm;

/**
 * Stand-in for a chat message of the client engine (no native engine here): its id, the thread it belongs
 * to (its own id for a thread root) and its times.
 */
public class ZoomMessage {
    private final String messageId;
    private final String threadId;
    private final long threadTime;
    private final long serverSideTime;

    public ZoomMessage(String messageId, String threadId, long threadTime, long serverSideTime) {
        this.messageId = messageId;
        this.threadId = threadId;
        this.threadTime = threadTime;
        this.serverSideTime = serverSideTime;
    }

    public String getMessageID() {
        return messageId;
    }

    public String getThreadID() {
        return threadId;
    }

    public long getThreadTime() {
        return threadTime;
    }

    public long getServerSideTime() {
        return serverSideTime;
    }
}
