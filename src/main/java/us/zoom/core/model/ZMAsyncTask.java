/*
 * Workers come from one cached thread pool shared by every task, so separate tasks run in
 * parallel, and results return through a single Handler on the main looper. The cancelled flag is
 * volatile because cancel may be called from any thread while the main-thread callback reads it.
 */
package us.zoom.core.model;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs onPreExecute on the caller's thread, doInBackground on a worker thread and hands its result to
 * onPostExecute on the main thread, or calls onCancelled there if the task was cancelled first.
 * cancel(true) interrupts the worker.
 */
public abstract class ZMAsyncTask<Params, Progress, Result> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private volatile boolean cancelled;
    private Future<?> future;

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onCancelled() {
    }

    @SafeVarargs
    public final ZMAsyncTask<Params, Progress, Result> execute(final Params... params) {
        onPreExecute();
        future = EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                final Result result = doInBackground(params);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is read only when the result reaches the main thread, so a
                        // cancel that lands after doInBackground has finished, but before this
                        // runs, still turns the result into onCancelled.
                        if (cancelled) {
                            onCancelled();
                        } else {
                            onPostExecute(result);
                        }
                    }
                });
            }
        });
        return this;
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        // Before execute has run there is no future, so this returns false; the flag is still set,
        // and a later result goes to onCancelled.
        return future != null && future.cancel(mayInterruptIfRunning);
    }

    public final boolean isCancelled() {
        return cancelled;
    }
}
