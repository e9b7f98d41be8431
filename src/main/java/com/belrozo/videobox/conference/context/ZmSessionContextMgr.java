package com.belrozo.videobox.conference.context;

import android.app.Activity;

import androidx.annotation.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

import us.zoom.uicommon.activity.ZMActivity;

/**
 * The meeting's activities by session type, and which of them is in front (resumed). An activity's UI
 * sessions (UISessionManager) live from its creation to its destruction.
 */
public class ZmSessionContextMgr {
    private static final ZmSessionContextMgr INSTANCE = new ZmSessionContextMgr();

    private final Map<Activity, ZmContextGroupSessionType> activities = new LinkedHashMap<>();
    @Nullable
    private Activity front;

    public static ZmSessionContextMgr getInstance() {
        return INSTANCE;
    }

    public void onActivityCreate(Activity activity, ZmContextGroupSessionType type) {
        activities.put(activity, type);
        if (activity instanceof ZMActivity) {
            UISessionManager.getInstance().attachSessions((ZMActivity) activity, type);
        }
    }

    public void onActivityStart(Activity activity) {
        if (activity instanceof ZMActivity) {
            UISessionManager.getInstance().onActivityStart((ZMActivity) activity);
        }
    }

    public void onActivityResume(Activity activity) {
        front = activity;
    }

    public void onActivityPause(Activity activity) {
        if (front == activity) {
            front = null;
        }
    }

    public void onActivityStop(Activity activity) {
    }

    public void onActivityDestroy(Activity activity) {
        onActivityPause(activity);
        activities.remove(activity);
        if (activity instanceof ZMActivity) {
            UISessionManager.getInstance().detachSessions((ZMActivity) activity);
        }
    }
}
