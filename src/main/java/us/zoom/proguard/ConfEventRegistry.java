/*
 * Only one meeting screen at a time owns the meeting's event task queue, and register replaces
 * whatever queue was set before.
 */
package us.zoom.proguard;

import com.belrozo.videobox.conference.module.ConfUIStatusMgr;

import us.zoom.uicommon.activity.ZMActivity;

/**
 * Makes a meeting screen the one that conference events run on: its event task queue becomes the
 * meeting's, until the screen goes.
 */
public class ConfEventRegistry {
    public static void register(ZMActivity activity) {
        ConfUIStatusMgr.getInstance().setEventTasks(activity.getNonNullEventTaskManagerOrThrowException());
    }

    public static void unregister(ZMActivity activity) {
        ConfUIStatusMgr mgr = ConfUIStatusMgr.getInstance();
        // Clears the queue only when it is this activity's own, so a screen that leaves after a
        // newer one registered does not wipe the newer screen's queue.
        if (mgr.getEventTasks() != null && mgr.getEventTasks() == activity.getEventTaskManager()) {
            mgr.setEventTasks(null);
        }
    }
}
