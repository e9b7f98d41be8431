/*
 * Adds a session type and a log tag to BaseUISession and narrows UI command handling to a single
 * abstract method. The base class's handleUICommand always forwards here, so subclasses implement
 * onUICommand instead.
 */
package com.belrozo.videobox.conference.context;

import androidx.annotation.NonNull;

import us.zoom.proguard.ConfSessionEnv;
import us.zoom.proguard.UICommand;
import us.zoom.proguard.UISessionRegistry;

/**
 * A UI session of the meeting's context (BaseUISession) that names its session type and takes the UI commands it
 * registers in onUICommand.
 */
public abstract class ConfContextSession extends BaseUISession {

    public ConfContextSession(UISessionRegistry uiRegistry, ConfSessionEnv env) {
        // The registry goes to the base as the UI command executor and the env as the inner
        // message executor.
        super(uiRegistry, env);
    }

    /**
     * Which slot of UISessionType the subclass stands for.
     */
    protected abstract ZmUISessionType getSessionType();

    protected abstract String getLogTag();

    /** A UI command of a type the session registered; true when handled. */
    protected abstract <T> boolean onUICommand(UICommand<T> command);

    @Override
    public <T> boolean handleUICommand(@NonNull UICommand<T> cmd) {
        // Every UI command the base receives is forwarded unchanged; the subclass's return value
        // decides whether it counts as handled.
        return onUICommand(cmd);
    }
}
