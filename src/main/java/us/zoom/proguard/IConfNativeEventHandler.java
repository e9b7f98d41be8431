/*
 * The entry point for the engine's raw events. Each method returns true when it handled the event,
 * and getZmConfUINativeEventImpl exposes the IConfUINativeEvent that serves the meeting UI.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

/**
 * Takes the meeting engine's events (user status, user events, chat messages, native messages); each
 * answers whether it was handled, so that the caller stops.
 */
public interface IConfNativeEventHandler {
    @NonNull
    IConfUINativeEvent getZmConfUINativeEventImpl();

    /**
     * Every event carries instType, which says which conference instance it concerns.
     */
    boolean onUserStatusChanged(int instType, int status, long userId, int reason, boolean bUnmuteYourselfRequestForAll);

    /**
     * isCoHostChangedNotify is an int here, while IConfUINativeEvent.onUserEvents takes a boolean
     * for its co-host flag.
     */
    boolean onUserEvent(int instType, int eventType, long userId, long userData, int isCoHostChangedNotify);

    boolean onChatMessageReceived(int instType, boolean isNew, String messageId, long fromUserId,
            String fromUserName, long toUserId, String toUserName, String content, long timeStamp);

    <T> boolean onConfNativeMsg(@NonNull ConfNativeMsg<T> msg);
}
