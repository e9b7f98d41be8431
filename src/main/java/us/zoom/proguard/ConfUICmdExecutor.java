/*
 * Instance-level front end to the ConfUiCommandMgr singleton: the add and remove methods pass a
 * handler with its whole set of command types to the manager, and register and unregister are
 * aliases for them. The object holds no state, so every instance reaches the same registry.
 * Whatever the manager does with duplicates or unknown types applies here unchanged.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.state.ConfUiCommandMgr;

import java.util.HashSet;

/**
 * Registers a UI session for the meeting's UI commands of the given types (ConfUiCommandMgr dispatches
 * the engine's commands to it) and removes it again.
 */
public class ConfUICmdExecutor {
    public void addConfUICommands(@NonNull IConfUICommandHandler session, @NonNull HashSet<ZmConfUICmdType> cmdTypes) {
        ConfUiCommandMgr.getInstance().addUiCommands(session, cmdTypes);
    }

    public void removeConfUICommands(@NonNull IConfUICommandHandler session, @NonNull HashSet<ZmConfUICmdType> cmdTypes) {
        ConfUiCommandMgr.getInstance().removeUiCommands(session, cmdTypes);
    }

    /**
     * Alias of addConfUICommands.
     */
    public void register(@NonNull IConfUICommandHandler session, @NonNull HashSet<ZmConfUICmdType> cmdTypes) {
        addConfUICommands(session, cmdTypes);
    }

    /**
     * Alias of removeConfUICommands.
     */
    public void unregister(@NonNull IConfUICommandHandler session, @NonNull HashSet<ZmConfUICmdType> cmdTypes) {
        removeConfUICommands(session, cmdTypes);
    }
}
