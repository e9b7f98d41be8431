/*
 * Maps each command type to the set of handlers registered for it, and every access is
 * synchronized on the manager. Adding creates a set on first use, and removing drops a set once it
 * is empty. getHandlers hands out a copy, so callers can iterate it while others register or
 * unregister.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Which handlers take each UI command type. A handler given at construction is registered for the
 * given types.
 */
public class UICommandSessionMgr {
    private final HashMap<ZmConfUICmdType, HashSet<IConfUICommandHandler>> handlers = new HashMap<>();

    /**
     * Both arguments must be non-null for the initial registration; otherwise the manager starts
     * empty.
     */
    public UICommandSessionMgr(@Nullable IConfUICommandHandler handler, @Nullable HashSet<ZmConfUICmdType> cmdTypes) {
        if (handler != null && cmdTypes != null) {
            addConfUICommands(handler, cmdTypes);
        }
    }

    public synchronized void addConfUICommands(@NonNull IConfUICommandHandler handler, @NonNull HashSet<ZmConfUICmdType> cmdTypes) {
        for (ZmConfUICmdType type : cmdTypes) {
            HashSet<IConfUICommandHandler> set = handlers.get(type);
            if (set == null) {
                set = new HashSet<>();
                handlers.put(type, set);
            }
            // Because this is a set, registering the same handler twice for a type keeps a single
            // entry.
            set.add(handler);
        }
    }

    public synchronized void removeConfUICommands(@NonNull IConfUICommandHandler handler, @NonNull HashSet<ZmConfUICmdType> cmdTypes) {
        for (ZmConfUICmdType type : cmdTypes) {
            HashSet<IConfUICommandHandler> set = handlers.get(type);
            if (set != null) {
                set.remove(handler);
                // Dropping empty sets keeps hasConfUICommands true only while some type still has
                // a handler.
                if (set.isEmpty()) {
                    handlers.remove(type);
                }
            }
        }
    }

    public synchronized boolean hasConfUICommands() {
        return !handlers.isEmpty();
    }

    /** A copy of the handlers of the type, null when none. */
    @Nullable
    public synchronized HashSet<IConfUICommandHandler> getHandlers(ZmConfUICmdType type) {
        HashSet<IConfUICommandHandler> set = handlers.get(type);
        return set == null ? null : new HashSet<>(set);
    }
}
