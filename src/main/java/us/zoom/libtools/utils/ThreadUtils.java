package us.zoom.libtools.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import us.zoom.core.helper.ZMLog;

public class ThreadUtils {
    private static final String logTag = "ZmThreadUtils";

    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * Pool size is twice the CPU count plus one, never below 4; e.g. 2 CPUs gives max(5, 4) = 5
     * threads, 1 CPU gives max(3, 4) = 4.
     */
    private static final int poolSize = Math.max(cpuCount * 2 + 1, 4);
    private static ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(poolSize);

    /**
     * call runnable on the shared scheduler without delay
     */
    public static ScheduledFuture<?> schedule(Runnable runnable) {
        return scheduler.schedule(runnable, 0, TimeUnit.MILLISECONDS);
    }

    /**
     * Delay is in milliseconds.
     */
    public static ScheduledFuture<?> scheduleWithDelay(Runnable runnable, long delay) {
        return scheduler.schedule(runnable, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * run a runnable with timeout mechanism: run the runnable at a new thread, join the
     * runnable's thread for timeout ms, then interrupt the runnable's thread
     *
     * @param timeout run runnable code with timeout time.
     */
    public static void runWithTimeout(Runnable runnable, long timeout, String name) {
        long startTime = System.currentTimeMillis();
        ZMLog.d(logTag, "call " + name + ", started");
        Thread thread = new Thread(runnable, name + " calling thread");
        thread.start();
        try {
            // Waits at most timeout ms; a timeout of 0 makes join wait until the thread ends.
            thread.join(timeout);
        } catch (InterruptedException e) {
            ZMLog.d(logTag, name + " called, InterruptedException happens");
        } catch (Exception e) {
            ZMLog.d(logTag, name + " called, Exception happens");
        } finally {
            // interrupt the thread in case it is still running.
            thread.interrupt();
            ZMLog.d(
                    logTag,
                    "call " + name + ", ended, time=" + (System.currentTimeMillis() - startTime));
        }
    }
}
