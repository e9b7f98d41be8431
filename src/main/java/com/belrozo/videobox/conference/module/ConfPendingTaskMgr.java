/*
 * Queues Runnables from any thread under the instance's lock until runPending drains them.
 */
package com.belrozo.videobox.conference.module;

import java.util.ArrayList;
import java.util.List;

/**
 * Work that waits for the meeting to be ready; runPending runs it in the order it was added.
 */
public class ConfPendingTaskMgr {
    private static final ConfPendingTaskMgr instance = new ConfPendingTaskMgr();

    private final List<Runnable> pending = new ArrayList<>();

    public static ConfPendingTaskMgr getInstance() {
        return instance;
    }

    public synchronized void addPending(Runnable task) {
        pending.add(task);
    }

    public synchronized int getPendingCount() {
        return pending.size();
    }

    public void runPending() {
        List<Runnable> tasks;
        synchronized (this) {
            // The list is copied and emptied under the lock and the tasks then run outside it, so
            // a task may add new pending work without blocking; that work waits for the next
            // runPending.
            tasks = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
    }
}
