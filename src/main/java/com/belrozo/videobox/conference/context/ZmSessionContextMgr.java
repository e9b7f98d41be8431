/*
 * Forwards an activity's lifecycle to UISessionManager: create attaches its sessions, start
 * notifies them, destroy detaches them. Resume, pause and stop do nothing. Activities that are not
 * ZMActivity are ignored throughout.
 */
package com.belrozo.videobox.conference.context;

import android.app.Activity;

import us.zoom.uicommon.activity.ZMActivity;

/**
 * The meeting's activities by session type: an activity's UI sessions (UISessionManager) live from its
 * creation to its destruction.
 */
public class ZmSessionContextMgr {
    private static final ZmSessionContextMgr INSTANCE = new ZmSessionContextMgr();

    public static ZmSessionContextMgr getInstance() {
        return INSTANCE;
    }

    public void onActivityCreate(Activity activity, ZmContextGroupSessionType type) {
        if (activity instanceof ZMActivity) {
            // Attaching replaces any group the activity already had, since attachSessions detaches
            // first.
            UISessionManager.getInstance().attachSessions((ZMActivity) activity, type);
        }
    }

    public void onActivityStart(Activity activity) {
        if (activity instanceof ZMActivity) {
            // Runs at every start, so sessions hear onActivityAttached each time the activity
            // comes back.
            UISessionManager.getInstance().onActivityStart((ZMActivity) activity);
        }
    }

    /**
     * Resume, pause and stop are not passed on to the sessions.
     */
    public void onActivityResume(Activity activity) {
    }

    public void onActivityPause(Activity activity) {
    }

    public void onActivityStop(Activity activity) {
    }

    public void onActivityDestroy(Activity activity) {
        if (activity instanceof ZMActivity) {
            // Without this call UISessionManager keeps the activity and its sessions in its maps.
            UISessionManager.getInstance().detachSessions((ZMActivity) activity);
        }
    }
}
