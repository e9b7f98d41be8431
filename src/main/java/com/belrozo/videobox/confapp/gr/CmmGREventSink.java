/*
 * Singleton holding the one join-or-leave backstage state object. GRMgr resets and refills this
 * same object whenever my own move ends, so every reader sees the latest move's result.
 */
package com.belrozo.videobox.confapp.gr;

import android.app.Activity;

import com.belrozo.videobox.conference.helper.ConfActivityHelper;

/**
 * Stand-in for the meeting engine's webinar-backstage (green room) event sink (no native engine
 * here): it holds the state of the current move into or out of the backstage; the stand-in meeting
 * has no backstage, so no move begins unless the UI starts one.
 */
public class CmmGREventSink {
    private static final CmmGREventSink instance = new CmmGREventSink();

    private final ZmJoinOrLeaveGrState joinOrLeaveGrState = new ZmJoinOrLeaveGrState();

    public static CmmGREventSink getInstance() {
        return instance;
    }

    /** A move into the backstage was begun while the app was in the background: none is, without a backstage. */
    public boolean isGRJoinInBack() {
        // Always false here, so callers never take the background-join path.
        return false;
    }

    /** Brings the meeting screen back to finish the move into the backstage. */
    public void goConfForGRjoin(Activity activity) {
        // Hands the given activity to ConfActivityHelper, which switches to the meeting screen.
        ConfActivityHelper.switchToConfActivity(activity);
    }

    public ZmJoinOrLeaveGrState getJoinOrLeaveGrStateInfo() {
        return joinOrLeaveGrState;
    }
}
