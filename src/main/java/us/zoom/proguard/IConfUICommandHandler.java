/*
 * Only handleUICommand must be implemented. The four event methods default to false, so a handler
 * that overrides none of them reports every user and chat event it receives as unhandled.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Handles the UI commands it registered for; answers whether it handled one. A handler registered for the
 * user and chat event types (USER_EVENTS, USER_STATUS_CHANGED, USERS_STATUS_CHANGED, CHAT_MESSAGES_RECEIVED)
 * gets those events too.
 */
public interface IConfUICommandHandler {
    <T> boolean handleUICommand(@NonNull UICommand<T> command);

    /**
     * Override this and return true once the messages are dealt with. The default false leaves
     * them reported as unhandled.
     */
    default boolean onChatMessagesReceived(int instType, boolean needRefreshAll, List<ChatMessageItem> messages) {
        return false;
    }

    default boolean onUserEvents(int instType, boolean needRefreshAll, int eventType, List<PListUserEvent> events) {
        return false;
    }

    /** A user's status changed (the engine's user status command); true when handled. */
    default boolean onUserStatusChanged(int instType, int cmd, long userId, int userAction) {
        return false;
    }

    /**
     * Like onUserEvents, but it carries only user ids rather than full PListUserEvent entries.
     */
    default boolean onUsersStatusChanged(int instType, boolean needRefreshAll, int event, List<Long> userIds) {
        return false;
    }
}
