/*
 * Holds tasks that must run against a foreground activity and runs them when a suitable one is in
 * front. postTask does one of three things: it queues the task, runs it at once when another
 * process is in front, or posts it to a Handler that re-checks the front activity before running
 * it. dispatchForActivity and runTasksForActivityName later drain the queue: they drop expired
 * tasks, run the matching ones and put the rest back in their original order. getInstance provides
 * the single shared instance.
 */
package us.zoom.uicommon.model;

import android.os.Handler;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ForegroundTask;
import us.zoom.uicommon.activity.ZMActivity;

public class ForegroundTaskManager {
    private static final String TAG = "ForegroundTaskManager";

    private static ForegroundTaskManager instance;
    /**
     * Pending tasks in arrival order, shared by postTask and both draining methods.
     */
    private ArrayList<ForegroundTask> pendingTasks = new ArrayList<>();
    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that first
     * calls getInstance.
     */
    private Handler handler = new Handler();

    private ForegroundTaskManager() {
    }

    public void postTask(final ForegroundTask task) {
        if (task == null) {
            return;
        }

        final ZMActivity currentActivity = ZMActivity.getFrontActivity();
        boolean isCurrentActivityMatched = currentActivity != null && currentActivity.isActive()
                && !currentActivity.isFinishing()
                && task.isValidActivity(currentActivity.getClass().getName());
        // Queue the task when no live matching activity is in front, unless the task supports
        // other processes and one is in front; for example, a finishing front activity with a task
        // that does not support other processes leads to queuing.
        if (!isCurrentActivityMatched
                && (!task.isOtherProcessSupported() || !task.hasAnotherProcessAtFront())) {
            // Single-instance tasks replace a queued task of the same name, so only the newest
            // copy is kept.
            if (!task.isMultipleInstancesAllowed()) {
                replaceTask(task);
            } else {
                pendingTasks.add(task);
            }
            return;
        }

        if (task.isOtherProcessSupported() && task.hasAnotherProcessAtFront()) {
            executeTask(task, null);
            return;
        }

        // Deferred by one Handler turn, during which the front activity may change, so run()
        // compares it again with the activity captured above and queues the task if it changed or
        // is no longer active.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ZMActivity frontActivity = ZMActivity.getFrontActivity();
                if (currentActivity != frontActivity || currentActivity == null
                        || !currentActivity.isActive() || currentActivity.isFinishing()) {
                    pendingTasks.add(task);
                    return;
                }

                // Expired tasks are dropped here, not queued.
                if (task.isExpired()) {
                    return;
                }

                executeTask(task, currentActivity);
            }
        });
    }

    // The name some callers post a task by.
    public void runTask(final ForegroundTask task) {
        postTask(task);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    synchronized public static ForegroundTaskManager getInstance() {
        if (instance == null) {
            instance = new ForegroundTaskManager();
        }

        return instance;
    }

    public boolean hasTask(String taskName) {
        for (ForegroundTask pendingTask : pendingTasks) {
            // taskName must not be null, since equals is called on it.
            if (pendingTask != null && taskName.equals(pendingTask.getName())) {
                return true;
            }
        }
        return false;
    }

    public void removeTask(ForegroundTask task) {
        pendingTasks.remove(task);
    }

    public void dispatchForActivity(ZMActivity activity) {
        if (pendingTasks.isEmpty()) {
            return;
        }

        runTasksForActivity(activity);
    }

    private void executeTask(ForegroundTask task, ZMActivity activity) {
        String taskName = task.getName();
        if (taskName != null) {
            ZMLog.d(TAG, "execute foreground task: %s, activity=%s", taskName,
                    activity != null ? activity.getClass().getName() : "[other process]");
        }

        task.run(activity);
    }

    private void replaceTask(ForegroundTask task) {
        if (task == null) {
            return;
        }

        // Removes only the first queued task with the same name and breaks right away, so the loop
        // never continues over the modified list.
        for (ForegroundTask pendingTask : pendingTasks) {
            if (pendingTask != null && pendingTask.getName() != null
                    && pendingTask.getName().equals(task.getName())) {
                pendingTasks.remove(pendingTask);
                break;
            }
        }

        pendingTasks.add(task);
    }

    public void runTasksForActivityName(String activityName) {
        if (pendingTasks.isEmpty()) {
            return;
        }

        if (activityName != null) {
            runMatchingTasks(activityName);
        }
    }

    private void runMatchingTasks(@NonNull String activityName) {
        ArrayList<ForegroundTask> unMatchedTasks = new ArrayList<>();
        ForegroundTask task;

        // Drains from the front: expired tasks are discarded, tasks that support other processes
        // and are valid for activityName run with a null activity, and the rest are re-added at
        // the end in their original order.
        while (!pendingTasks.isEmpty()) {
            task = pendingTasks.remove(0);
            if (task.isExpired()) {
                continue;
            }

            if (!task.isOtherProcessSupported() || !task.isValidActivity(activityName)) {
                unMatchedTasks.add(task);
                continue;
            }

            executeTask(task, null);
        }

        pendingTasks.addAll(unMatchedTasks);
    }

    private void runTasksForActivity(ZMActivity activity) {
        if (activity == null) {
            return;
        }

        ArrayList<ForegroundTask> unMatchedTasks = new ArrayList<>();
        ForegroundTask task;
        // Same draining pattern as runMatchingTasks, but each task valid for this activity's class
        // runs with the activity itself.
        while (!pendingTasks.isEmpty()) {
            task = pendingTasks.remove(0);
            if (task.isExpired()) {
                continue;
            }

            if (!task.isValidActivity(activity.getClass().getName())) {
                unMatchedTasks.add(task);
                continue;
            }

            executeTask(task, activity);
        }

        pendingTasks.addAll(unMatchedTasks);
    }
}
