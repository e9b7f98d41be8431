/*
 * Routes UI commands, native messages, and user and chat events to handlers registered per
 * ZmConfUICmdType, using one UICommandSessionMgr that addUiCommands and removeUiCommands update.
 * Each dispatch method looks up the handlers for one command type, offers the event to every one
 * of them, and returns true if at least one reported it handled.
 */
package com.belrozo.videobox.conference.state;

import us.zoom.proguard.ChatMessageItem;
import us.zoom.proguard.PListUserEvent;
import java.util.List;
import java.util.ArrayList;
import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.context.ConfNativeMsgMapping;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.ArrayList;
import java.util.HashSet;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.proguard.UICommand;
import us.zoom.proguard.UICommandInfo;
import us.zoom.proguard.UICommandSessionMgr;
import us.zoom.proguard.IConfUICommandHandler;
import us.zoom.proguard.ConfNativeMsg;
import us.zoom.proguard.ConfNativeMsgInfo;

/**
 * UI事件管理对象
 */
public class ConfUiCommandMgr {
    private static final String TAG = "ZmWindowManagerSessionMgr";

    private static ConfUiCommandMgr INSTANCE = new ConfUiCommandMgr();

    private final UICommandSessionMgr sessionMgr = new UICommandSessionMgr(null, null);

    private ConfUiCommandMgr() {
    }

    public static ConfUiCommandMgr getInstance() {
        return INSTANCE;
    }

    public void removeUiCommands(@NonNull IConfUICommandHandler handler,
            @NonNull HashSet<ZmConfUICmdType> cmdTypes) {
        ZMLog.d(TAG, "removeConfUICommands: " + handler);
        sessionMgr.removeConfUICommands(handler, cmdTypes);
    }

    /**
     * Registrations live in sessionMgr, which the dispatch methods query by command type.
     */
    public void addUiCommands(@NonNull IConfUICommandHandler handler, @NonNull HashSet<ZmConfUICmdType> cmdTypes) {
        ZMLog.d(TAG, "addConfUICommands: " + handler);
        sessionMgr.addConfUICommands(handler, cmdTypes);
    }

    public boolean hasUiCommands() {
        return sessionMgr.hasConfUICommands();
    }

    /** Hands the command to every handler registered for its type; true if one of them handled it. */
    public <T> boolean dispatch(@NonNull UICommand<T> command) {
        // No handler is skipped once one returns true: all of them are called, and the flag only
        // records that at least one took the command.
        HashSet<IConfUICommandHandler> handlers = sessionMgr.getHandlers(command.getCmdInfo().getType());
        boolean handled = false;
        if (handlers != null) {
            for (IConfUICommandHandler handler : handlers) {
                if (handler.handleUICommand(command)) {
                    handled = true;
                }
            }
        }
        return handled;
    }

    /** Hands a user status change to every handler registered for user status commands. */
    public boolean dispatchUserStatusChanged(int instType, int cmd, long userId, int userAction) {
        HashSet<IConfUICommandHandler> handlers = sessionMgr.getHandlers(ZmConfUICmdType.USER_STATUS_CHANGED);
        boolean handled = false;
        if (handlers != null) {
            // Looping over a copy lets a handler add or remove registrations inside its callback
            // without changing the set being walked.
            for (IConfUICommandHandler handler : new ArrayList<>(handlers)) {
                if (handler.onUserStatusChanged(instType, cmd, userId, userAction)) {
                    handled = true;
                }
            }
        }
        return handled;
    }

    public <T> boolean dispatchConfNativeMsg(@NonNull ConfNativeMsg<T> msg) {
        // With no registrations at all, the message is not even mapped to a command type.
        if (!sessionMgr.hasConfUICommands()) {
            return false;
        }
        T data = msg.getData();
        ConfNativeMsgInfo nativeMsg = msg.getMsgInfo();
        // A native message type with no entry in nativeMsgToUICmd is reported through DebugUtils
        // and answered false.
        ZmConfUICmdType cmdType = ConfNativeMsgMapping.nativeMsgToUICmd.get(nativeMsg.getMsgType());
        if (cmdType == null) {
            ZMLog.e(TAG, "onConfNativeMsg");
            DebugUtils.throwNullPointer("onConfNativeMsg");
            return false;
        }
        HashSet<IConfUICommandHandler> handlers = sessionMgr.getHandlers(cmdType);
        boolean handledCmd = false;
        if (handlers != null && !handlers.isEmpty()) {
            // One UICommand is built, only when a handler exists, and all handlers receive that
            // same object and payload.
            UICommand<T> uiCommand = new UICommand<>(new UICommandInfo(nativeMsg.getInstType(), cmdType), data);
            for (IConfUICommandHandler handler : handlers) {
                boolean handledInner = handler.handleUICommand(uiCommand);
                if (handledInner) {
                    handledCmd = true;
                }
            }
        }
        return handledCmd;
    }

    /** The engine's user and chat events, to the handlers registered for their type; true if one took them. */
    public boolean dispatchUserEvents(int instType, boolean needRefreshAll, int eventType, List<PListUserEvent> events) {
        boolean handled = false;
        for (IConfUICommandHandler handler : handlersOf(ZmConfUICmdType.USER_EVENTS)) {
            // Calling the handler before || makes it run for every handler; with handled first,
            // the handlers after the first true answer would be skipped.
            handled = handler.onUserEvents(instType, needRefreshAll, eventType, events) || handled;
        }
        return handled;
    }

    public boolean dispatchUsersStatusChanged(int instType, boolean needRefreshAll, int event, List<Long> userIds) {
        boolean handled = false;
        for (IConfUICommandHandler handler : handlersOf(ZmConfUICmdType.USERS_STATUS_CHANGED)) {
            handled = handler.onUsersStatusChanged(instType, needRefreshAll, event, userIds) || handled;
        }
        return handled;
    }

    public boolean dispatchChatMessages(int instType, boolean needRefreshAll, List<ChatMessageItem> messages) {
        boolean handled = false;
        for (IConfUICommandHandler handler : handlersOf(ZmConfUICmdType.CHAT_MESSAGES_RECEIVED)) {
            handled = handler.onChatMessagesReceived(instType, needRefreshAll, messages) || handled;
        }
        return handled;
    }

    /**
     * Returns a copy that is empty when nothing is registered, so callers can loop without a null
     * check and handlers may change registrations mid-loop.
     */
    private List<IConfUICommandHandler> handlersOf(ZmConfUICmdType type) {
        HashSet<IConfUICommandHandler> handlers = sessionMgr.getHandlers(type);
        return handlers == null ? new ArrayList<>() : new ArrayList<>(handlers);
    }
}
