/*
 * Passes engine events to the UI command handlers through the ConfUiCommandMgr singleton, along
 * two paths. The inner IConfUINativeEvent object, which getZmConfUINativeEventImpl returns,
 * forwards each batched or UI-level event to the manager and returns the manager's answer. The
 * per-item callbacks on the delegate itself forward nothing and return false. Native messages take
 * the same dispatch call on both paths. Besides that one inner object, no state is kept.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.state.ConfUiCommandMgr;

import java.util.List;

/**
 * The meeting UI's handler of engine events, set on ConfStateMgr when the meeting UI starts: native
 * messages and UI commands go to the UI command handlers registered with ConfUiCommandMgr (the
 * screens' view models), and so do users' status changes, user events and chat.
 */
public class ConfStateDelegate implements IConfNativeEventHandler {
    /**
     * Created once for each delegate, so every caller of getZmConfUINativeEventImpl gets this same
     * instance.
     */
    private final IConfUINativeEvent uiEvents = new IConfUINativeEvent() {
        @Override
        public boolean hasConfUICommands() {
            // Read from the manager's registry on every call, so it reports whether any UI command
            // handler is registered at that moment.
            return ConfUiCommandMgr.getInstance().hasUiCommands();
        }

        @Override
        public boolean onChatMessagesReceived(int instType, boolean isReaded, List<ChatMessageItem> messages) {
            // Returns the manager's result unchanged, so whether the chat batch counts as handled
            // is decided by the registered handlers.
            return ConfUiCommandMgr.getInstance().dispatchChatMessages(instType, isReaded, messages);
        }

        @Override
        public boolean onUserEvents(int instType, boolean isCoHostChangedNotify, int newCoHostId, List<PListUserEvent> userevents) {
            return ConfUiCommandMgr.getInstance().dispatchUserEvents(instType, isCoHostChangedNotify, newCoHostId, userevents);
        }

        @Override
        public boolean onUserStatusChanged(int instType, int status, long userId, int reason) {
            return ConfUiCommandMgr.getInstance().dispatchUserStatusChanged(instType, status, userId, reason);
        }

        @Override
        public boolean onUsersStatusChanged(int instType, boolean isCoHostChangedNotify, int newCoHostId, List<Long> userIds) {
            return ConfUiCommandMgr.getInstance().dispatchUsersStatusChanged(instType, isCoHostChangedNotify, newCoHostId, userIds);
        }

        @Override
        public <T> boolean sendUICommand(@NonNull UICommand<T> uiCommand) {
            return ConfUiCommandMgr.getInstance().dispatch(uiCommand);
        }

        @Override
        public <T> boolean onConfNativeMsg(@NonNull ConfNativeMsg<T> msg) {
            return ConfUiCommandMgr.getInstance().dispatchConfNativeMsg(msg);
        }
    };

    @NonNull
    @Override
    public IConfUINativeEvent getZmConfUINativeEventImpl() {
        return uiEvents;
    }

    /**
     * Single-user status callback: it forwards nothing and returns false, so status changes reach
     * handlers only through the uiEvents methods.
     */
    @Override
    public boolean onUserStatusChanged(int instType, int status, long userId, int reason, boolean bUnmuteYourselfRequestForAll) {
        return false;
    }

    /**
     * Per-event user callback: it returns false and forwards nothing, so user events reach
     * handlers only as the list passed to uiEvents.onUserEvents.
     */
    @Override
    public boolean onUserEvent(int instType, int eventType, long userId, long userData, int isCoHostChangedNotify) {
        return false;
    }

    /**
     * Per-message chat callback: it returns false, so chat reaches handlers only as the batch
     * passed to uiEvents.onChatMessagesReceived.
     */
    @Override
    public boolean onChatMessageReceived(int instType, boolean isNew, String messageId, long fromUserId,
            String fromUserName, long toUserId, String toUserName, String content, long timeStamp) {
        return false;
    }

    /**
     * The same dispatch as uiEvents.onConfNativeMsg, so a native message reaches the handlers
     * whichever of the two objects the engine calls.
     */
    @Override
    public <T> boolean onConfNativeMsg(@NonNull ConfNativeMsg<T> msg) {
        return ConfUiCommandMgr.getInstance().dispatchConfNativeMsg(msg);
    }
}
