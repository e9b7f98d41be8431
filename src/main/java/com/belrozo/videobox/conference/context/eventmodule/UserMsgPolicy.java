/*
 * Buffers chat messages in one list and delivers them to a listener in batches on each timer tick.
 * It flushes when few messages arrived since the previous tick or when the backlog grows large.
 * While FeatureFlags.isEnabled() holds, the tick swaps the timer interval to
 * BusinessConfig.uploadTimeoutMs, and when the flag turns off the base interval comes back.
 */
package com.belrozo.videobox.conference.context.eventmodule;

import java.util.ArrayList;
import java.util.List;

import us.zoom.business.BusinessConfig;
import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ChatMessageItem;
import us.zoom.proguard.FeatureFlags;

public class UserMsgPolicy extends TimedCachePolicy {
    private static final String TAG = "ZmUserMsgPolicy";
    private static final int MAX_PENDING = 400;
    private static final long RATE_DIVISOR = 5L;
    private ChatMessagesListener listener;
    private List<ChatMessageItem> pendingMessages = new ArrayList<>();
    /**
     * List size left after the previous tick, used to count the messages added since.
     */
    private long flushedCount = 0;

    public UserMsgPolicy() {
    }

    public UserMsgPolicy(int type) {
        super(type);
    }

    public UserMsgPolicy(int type, long interval) {
        super(type, interval);
    }

    public void start(ChatMessagesListener listener) {
        ZMLog.d(TAG, "start mStarted =%b", started);
        if (started) {
            return;
        }
        startTimer();
        this.listener = listener;
    }

    @Override
    public void stopTimer() {
        ZMLog.d(TAG, "end mStarted =%b", started);
        if (!started) {
            return;
        }
        super.stopTimer();
        pendingMessages.clear();
        listener = null;
    }

    public boolean cacheChatMessage(boolean deleted, String msgId, long sender,
                                    String senderDisplayName, long timestamp,
                                    String content, String rawContent,
                                    long receiver) {
        if (!started) {
            return false;
        }
        ChatMessageItem item = new ChatMessageItem(deleted, msgId, sender,
                senderDisplayName, timestamp, content, rawContent,
                receiver);
        pendingMessages.add(item);
        return true;
    }

    @Override
    protected void onTimerTick() {
        // Empty ticks return before the flag check, so the interval only switches while messages
        // are pending.
        int cnt = pendingMessages.size();
        if (cnt == 0) {
            return;
        }
        if (FeatureFlags.isEnabled()) {
            // Switch to the alternate interval once and skip this tick.
            if (interval == baseInterval) {
                // TimedCachePolicy reads interval after this method returns, so the new value
                // already sets the delay before the next tick.
                interval = BusinessConfig.uploadTimeoutMs;
                return;
            }
        } else if (interval != baseInterval) {
            interval = baseInterval;
        }
        long delta = cnt - flushedCount;
        // With the 300 ms base interval, fewer than 30 new messages counts as accelerated, and
        // more than 60 pending or reaching 400 forces an immediate flush.
        boolean accelerated = delta < interval / 10L;
        if (accelerated && cnt > interval / RATE_DIVISOR || cnt >= MAX_PENDING) {
            if (listener != null) {
                // Both delivery calls report policy type 1 rather than the type field, and the
                // list is cleared once the listener returns.
                listener.onChatMessagesReceived(1, true, pendingMessages);
            }
            pendingMessages.clear();
        } else if (accelerated) {
            if (listener != null) {
                listener.onChatMessagesReceived(1, false, pendingMessages);
            }
            pendingMessages.clear();
        }
        flushedCount = pendingMessages.size();
    }

    public void clearCachedChatMessages() {
        ZMLog.d(TAG, "clearCachedChatMessages: ");
        // Drops pending messages without delivering them and resets the baseline, so the next tick
        // counts every message as new.
        pendingMessages.clear();
        flushedCount = 0L;
    }

    public interface ChatMessagesListener {
        void onChatMessagesReceived(int policyType, boolean immediate,
                                    List<ChatMessageItem> list);
    }
}
