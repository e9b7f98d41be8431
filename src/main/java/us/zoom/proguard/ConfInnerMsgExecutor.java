/*
 * Per-activity registry that maps each inner message type to the UI sessions that asked for it.
 * Sessions subscribe and unsubscribe with sets of types, and dispatch fans a message out to all
 * current subscribers of its type.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.context.BaseUISession;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;

/** Which of one activity's UI sessions take each inner message type, and hands them the messages. */
public class ConfInnerMsgExecutor {
    /**
     * LinkedHashSet keeps sessions in registration order and ignores a second registration of the
     * same session for a type.
     */
    private final HashMap<ZmConfInnerMsgType, LinkedHashSet<BaseUISession>> sessions = new HashMap<>();

    public void addConfInnerMsgTypes(@NonNull BaseUISession session, @NonNull HashSet<ZmConfInnerMsgType> msgTypes) {
        for (ZmConfInnerMsgType type : msgTypes) {
            LinkedHashSet<BaseUISession> set = sessions.get(type);
            if (set == null) {
                set = new LinkedHashSet<>();
                // Created on first use of a type; a set that later empties is kept, not removed.
                sessions.put(type, set);
            }
            set.add(session);
        }
    }

    public void removeConfInnerMsgTypes(@NonNull BaseUISession session, @NonNull HashSet<ZmConfInnerMsgType> msgTypes) {
        for (ZmConfInnerMsgType type : msgTypes) {
            LinkedHashSet<BaseUISession> set = sessions.get(type);
            if (set != null) {
                // Types the session never registered for are skipped.
                set.remove(session);
            }
        }
    }

    /** Hands the message to every session registered for its type; true when one of them handled it. */
    public <T> boolean dispatch(@NonNull ConfInnerMsg<T> msg) {
        LinkedHashSet<BaseUISession> set = sessions.get(msg.getType());
        boolean handled = false;
        if (set != null) {
            // Iterates a copy, so a session that registers or unregisters while handling a message
            // cannot break the loop with a ConcurrentModificationException.
            for (BaseUISession session : new ArrayList<>(set)) {
                // The call comes before ||, so every session still runs after another has handled
                // the message. Example: results false, true, false give true, with all three
                // sessions called.
                handled = session.handleInnerMsg(msg) || handled;
            }
        }
        return handled;
    }
}
