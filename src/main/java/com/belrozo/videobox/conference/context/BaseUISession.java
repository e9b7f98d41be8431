/*
 * Holds an activity for the span between attach and detach and gives every hook a default that
 * does nothing or declines by returning false. A subclass therefore overrides only the commands,
 * messages and results it handles. The executors are fixed at construction. attach sets the
 * activity before onSessionAttached runs, and detach runs onActivityDetached before clearing it,
 * so both hooks see the activity fields set.
 */
package com.belrozo.videobox.conference.context;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.ConfInnerMsg;
import us.zoom.proguard.ConfInnerMsgExecutor;
import us.zoom.proguard.ConfUICmdExecutor;
import us.zoom.proguard.IConfUICommandHandler;
import us.zoom.proguard.UICommand;
import us.zoom.uicommon.activity.ZMActivity;

/**
 * A part of a meeting activity's UI (its dialogs, its tips...) that UISessionManager creates for the
 * activity and attaches to it: while attached it takes the meeting's UI commands and the screens' inner
 * messages of the types it registers with its executors.
 */
public class BaseUISession implements IConfUICommandHandler {
    @Nullable
    protected final ConfUICmdExecutor mUICmdExecutor;
    @Nullable
    protected final ConfInnerMsgExecutor mInnerMsgExecutor;
    /** mUICmdExecutor, as the participant list's and thumbnail's sessions name it. */
    @Nullable
    protected final ConfUICmdExecutor uiRegistry;
    /** The activity while attached (both names are the same activity). */
    @Nullable
    protected ZMActivity mActivity;
    @Nullable
    protected ZMActivity activity;

    /**
     * The same UI command executor is stored under both field names, so mUICmdExecutor and
     * uiRegistry are always the same object.
     */
    public BaseUISession(@Nullable ConfUICmdExecutor uiCmdExecutor, @Nullable ConfInnerMsgExecutor innerMsgExecutor) {
        mUICmdExecutor = uiCmdExecutor;
        uiRegistry = uiCmdExecutor;
        mInnerMsgExecutor = innerMsgExecutor;
    }

    /**
     * Both activity fields are set before onSessionAttached, so the hook and anything it calls can
     * already use them.
     */
    public void attach(@NonNull ZMActivity activity, @NonNull ZmContextGroupSessionType type) {
        mActivity = activity;
        this.activity = activity;
        onSessionAttached(activity, type);
    }

    /**
     * onActivityDetached runs first, while mActivity and activity still point at the activity;
     * both are cleared afterwards.
     */
    public void detach(@NonNull ZMActivity activity) {
        onActivityDetached(activity);
        mActivity = null;
        this.activity = null;
    }

    /**
     * Runs once per attach, with the group type the session was created for.
     */
    public void onSessionAttached(@NonNull ZMActivity activity, @NonNull ZmContextGroupSessionType type) {
    }

    /** The activity started (its views are laid out): called at each start while the session is attached. */
    public void onActivityAttached(@NonNull ZMActivity activity) {
    }

    /**
     * Runs once per detach, before the session drops its activity.
     */
    public void onActivityDetached(@NonNull ZMActivity activity) {
    }

    /** An inner message of a type this session registered; true when handled. */
    public <T> boolean handleInnerMsg(@NonNull ConfInnerMsg<T> innerMsg) {
        // Declines by default, so a caller dispatching the message sees it as unhandled.
        return false;
    }

    @Override
    public <T> boolean handleUICommand(@NonNull UICommand<T> cmd) {
        // Declines by default; ConfContextSession overrides this to forward to onUICommand.
        return false;
    }

    @Override
    public boolean onUserStatusChanged(int confStatus, int statusCode, long userId, int userAction) {
        // Declines by default: a session that does not override this reports the user status
        // change as unhandled.
        return false;
    }

    /** The attached activity's result of a screen it started; true when handled. */
    public boolean onActivityResult(@NonNull ZMActivity activity, int requestCode, int resultCode, @Nullable Intent data) {
        // Declines by default, so UISessionManager.onActivityResult moves on to the next session.
        return false;
    }
}
