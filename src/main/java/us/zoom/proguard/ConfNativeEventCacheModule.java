/*
 * Gate for one conference instance's engine events. start and stop flip a flag, and while the flag
 * is set each event is wrapped into the list form the meeting UI's native event handler takes.
 * Each method returns whether the UI handled the event, and false before start tells the caller to
 * handle it itself. The handler is fetched from ConfStateMgr on each call.
 */
package us.zoom.proguard;

import com.belrozo.videobox.conference.state.ConfStateMgr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Passes one conference instance's user and chat events to the meeting UI once started (the engine
 * is ready); before start, or after stop, it takes none and the caller handles them.
 */
public class ConfNativeEventCacheModule {
    /**
     * Fixed at construction and stamped on every event passed on.
     */
    private final int instType;
    private boolean started;

    public ConfNativeEventCacheModule(int instType) {
        this.instType = instType;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /** Nothing is held back: events are passed on as they come. */
    public void handleCacheEvent(int instType) {
    }

    public boolean onUserStatusChanged(int status, long userId) {
        if (!started) {
            return false;
        }
        List<Long> userIds = new ArrayList<>();
        userIds.add(userId);
        // The non-short-circuit | makes both the list-based call and the single-user call run even
        // when the first returns true; the result is true if either handled the event.
        return ui().onUsersStatusChanged(instType, false, 0, userIds) | ui().onUserStatusChanged(instType, status, userId, 0);
    }

    public boolean onUserEvent(int eventType, long userId, long userData, int isCoHostChangedNotify) {
        if (!started) {
            return false;
        }
        // Wraps the one event in an immutable single-element list.
        List<PListUserEvent> events = Collections.singletonList(new PListUserEvent(userId, userData, eventType));
        // Any non-zero flag counts as a co-host change, so 2 gives true.
        return ui().onUserEvents(instType, isCoHostChangedNotify != 0, eventType, events);
    }

    public boolean onChatMessageReceived(boolean isNew, String messageId, long fromUserId, String fromUserName,
            long toUserId, String toUserName, String content, long timeStamp) {
        if (!started) {
            return false;
        }
        List<ChatMessageItem> messages = Collections.singletonList(new ChatMessageItem(isNew, messageId, fromUserId,
                fromUserName, toUserId, toUserName, content, timeStamp));
        // The second argument is the inverse of isNew, so a new message passes false.
        return ui().onChatMessagesReceived(instType, !isNew, messages);
    }

    private IConfUINativeEvent ui() {
        return ConfStateMgr.getInstance().getZmConfUINativeEventImpl();
    }
}
