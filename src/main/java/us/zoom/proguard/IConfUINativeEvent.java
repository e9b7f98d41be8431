/*
 * The UI-facing set of event methods. Every method returns whether it handled its input, and
 * hasConfUICommands is a separate query with no input.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * The meeting UI's side of the engine events: users, chat messages, UI commands and native messages,
 * each answering whether it was handled.
 */
public interface IConfUINativeEvent {
    boolean hasConfUICommands();

    /**
     * The boolean here is named isReaded, while the matching method of IConfUICommandHandler names
     * it needRefreshAll.
     */
    boolean onChatMessagesReceived(int instType, boolean isReaded, List<ChatMessageItem> messages);

    /**
     * The co-host flag is a boolean here rather than the int of
     * IConfNativeEventHandler.onUserEvent, and newCoHostId is an int.
     */
    boolean onUserEvents(int instType, boolean isCoHostChangedNotify, int newCoHostId, List<PListUserEvent> userevents);

    boolean onUserStatusChanged(int instType, int status, long userId, int reason);

    boolean onUsersStatusChanged(int instType, boolean isCoHostChangedNotify, int newCoHostId, List<Long> userIds);

    <T> boolean sendUICommand(@NonNull UICommand<T> uiCommand);

    <T> boolean onConfNativeMsg(@NonNull ConfNativeMsg<T> msg);
}
