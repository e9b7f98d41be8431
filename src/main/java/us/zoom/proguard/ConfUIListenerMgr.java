/*
 * Keeps two kinds of handler registration for the meeting's screens. Each command entry point that
 * adds a handler ends in registerListener, which hands it to ConfUiCommandMgr, and each that
 * removes one ends in unregisterListener. Inner message handlers live in a static map from message
 * type to a set of handlers, filled by registerInnerHandler, emptied by unregisterInnerHandler and
 * read by dispatchInnerMsg, which UISessionManager calls for each inner message it sends.
 */
package us.zoom.proguard;

import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.handler.InnerMsgHandlerBase;
import java.util.ArrayList;
import java.util.HashMap;
import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.state.ConfUiCommandMgr;

import java.util.HashSet;

/**
 * Registers a UI part's handler for the meeting's UI commands of the given types (ConfUiCommandMgr dispatches
 * them), and removes it again.
 */
public class ConfUIListenerMgr {
    /**
     * Passes the handler and its command types straight to the command manager, which decides what
     * a repeated registration does.
     */
    public static void registerListener(Object owner, ZmUISessionType sessionType,
            @NonNull IConfUICommandHandler handler, @NonNull HashSet<ZmConfUICmdType> cmdTypes) {
        ConfUiCommandMgr.getInstance().addUiCommands(handler, cmdTypes);
    }

    public static void unregisterListener(Object owner, ZmUISessionType sessionType,
            @NonNull IConfUICommandHandler handler, @NonNull HashSet<ZmConfUICmdType> cmdTypes, boolean removeAll) {
        ConfUiCommandMgr.getInstance().removeUiCommands(handler, cmdTypes);
    }

    /**
     * An alias of registerListener, as are addConfUIListener, registerUIHandler,
     * addUICommandHandler and register.
     */
    public static void registerUIListener(Object owner, ZmUISessionType sessionType,
            @NonNull IConfUICommandHandler handler, @NonNull HashSet<ZmConfUICmdType> cmdTypes) {
        registerListener(owner, sessionType, handler, cmdTypes);
    }

    public static void unregisterUIListener(Object owner, ZmUISessionType sessionType,
            @NonNull IConfUICommandHandler handler, @NonNull HashSet<ZmConfUICmdType> cmdTypes) {
        // The removal entry points that take no removeAll pass false for it.
        unregisterListener(owner, sessionType, handler, cmdTypes, false);
    }

    public static void addConfUIListener(Object owner, ZmUISessionType sessionType,
            @NonNull IConfUICommandHandler handler, @NonNull HashSet<ZmConfUICmdType> cmdTypes) {
        registerListener(owner, sessionType, handler, cmdTypes);
    }

    public static void removeConfUIListener(Object owner, ZmUISessionType sessionType,
            @NonNull IConfUICommandHandler handler, @NonNull HashSet<ZmConfUICmdType> cmdTypes) {
        unregisterListener(owner, sessionType, handler, cmdTypes, false);
    }

    public static void removeConfUIListener(Object owner, ZmUISessionType sessionType,
            @NonNull IConfUICommandHandler handler, @NonNull HashSet<ZmConfUICmdType> cmdTypes, boolean removeAll) {
        unregisterListener(owner, sessionType, handler, cmdTypes, removeAll);
    }

    public static void registerUIHandler(Object owner, ZmUISessionType sessionType,
            @NonNull IConfUICommandHandler handler, @NonNull HashSet<ZmConfUICmdType> cmdTypes) {
        registerListener(owner, sessionType, handler, cmdTypes);
    }

    public static void unregisterUIHandler(Object owner, ZmUISessionType sessionType,
            @NonNull IConfUICommandHandler handler, @NonNull HashSet<ZmConfUICmdType> cmdTypes, boolean removeAll) {
        unregisterListener(owner, sessionType, handler, cmdTypes, removeAll);
    }

    public static void addUICommandHandler(Object owner, ZmUISessionType sessionType,
            @NonNull IConfUICommandHandler handler, @NonNull HashSet<ZmConfUICmdType> cmdTypes) {
        registerListener(owner, sessionType, handler, cmdTypes);
    }

    public static void removeUICommandHandler(Object owner, ZmUISessionType sessionType,
            @NonNull IConfUICommandHandler handler, @NonNull HashSet<ZmConfUICmdType> cmdTypes, boolean removeAll) {
        unregisterListener(owner, sessionType, handler, cmdTypes, removeAll);
    }

    /**
     * The inner message counterpart: the handler is keyed by inner message type, not by command
     * type.
     */
    public static void addInnerMsgHandler(Object owner, ZmUISessionType sessionType,
            @NonNull InnerMsgHandlerBase<?> handler, @NonNull HashSet<ZmConfInnerMsgType> msgTypes) {
        registerInnerHandler(owner, sessionType, handler, msgTypes);
    }

    /**
     * Delegates to unregisterInnerHandler, which takes only the handler and the listed types.
     */
    public static void removeInnerMsgHandler(Object owner, ZmUISessionType sessionType,
            @NonNull InnerMsgHandlerBase<?> handler, @NonNull HashSet<ZmConfInnerMsgType> msgTypes, boolean removeAll) {
        unregisterInnerHandler(owner, sessionType, handler, msgTypes);
    }

    public static void register(Object owner, ZmUISessionType sessionType,
            @NonNull IConfUICommandHandler handler, @NonNull HashSet<ZmConfUICmdType> cmdTypes) {
        registerListener(owner, sessionType, handler, cmdTypes);
    }

    public static void unregister(Object owner, ZmUISessionType sessionType,
            @NonNull IConfUICommandHandler handler, @NonNull HashSet<ZmConfUICmdType> cmdTypes, boolean removeAll) {
        unregisterListener(owner, sessionType, handler, cmdTypes, removeAll);
    }

    public static void registerInnerMsg(Object owner, ZmUISessionType sessionType,
            @NonNull InnerMsgHandlerBase<?> handler, @NonNull HashSet<ZmConfInnerMsgType> msgTypes) {
        registerInnerHandler(owner, sessionType, handler, msgTypes);
    }

    /** The handlers of the messages between the meeting's screens, by message type (UISessionManager sends to them). */
    private static final HashMap<ZmConfInnerMsgType, HashSet<InnerMsgHandlerBase<?>>> innerHandlers = new HashMap<>();

    /**
     * Adds the handler under each listed type. Because the values are sets, registering an equal
     * handler again for a type changes nothing, and one removal undoes it.
     */
    public static void registerInnerHandler(Object owner, ZmUISessionType sessionType,
            @NonNull InnerMsgHandlerBase<?> handler, @NonNull HashSet<ZmConfInnerMsgType> msgTypes) {
        for (ZmConfInnerMsgType type : msgTypes) {
            // The type's set is created the first time a handler is registered for that type.
            HashSet<InnerMsgHandlerBase<?>> handlers = innerHandlers.get(type);
            if (handlers == null) {
                handlers = new HashSet<>();
                innerHandlers.put(type, handlers);
            }
            handlers.add(handler);
        }
    }

    /** Hands the message to every handler registered for its type; true when one of them handled it. */
    public static <T> boolean dispatchInnerMsg(@NonNull InnerMsg<T> msg) {
        // If no handler was ever registered for the type, the result is false.
        HashSet<InnerMsgHandlerBase<?>> handlers = innerHandlers.get(msg.getMsgType());
        boolean handled = false;
        if (handlers != null) {
            // Iterates over a copy so a handler can register or unregister during dispatch without
            // a ConcurrentModificationException; the order follows the HashSet and is unspecified.
            for (InnerMsgHandlerBase<?> handler : new ArrayList<>(handlers)) {
                // The call sits before the ||, so every handler runs even after one returns true;
                // answers of false, true, false give true.
                handled = handler.handleInnerMsg(msg) || handled;
            }
        }
        return handled;
    }

    /**
     * Types with no set, and handlers missing from a set, are passed over; a set left empty keeps
     * its map entry.
     */
    public static void unregisterInnerHandler(Object owner, ZmUISessionType sessionType,
            @NonNull InnerMsgHandlerBase<?> handler, @NonNull HashSet<ZmConfInnerMsgType> msgTypes) {
        for (ZmConfInnerMsgType type : msgTypes) {
            HashSet<InnerMsgHandlerBase<?>> handlers = innerHandlers.get(type);
            if (handlers != null) {
                handlers.remove(handler);
            }
        }
    }
}
