/*
 * Pairs a FutureTask with two flags so that a run ends in one main-thread callback rather than
 * two. The worker body and the done() hook race on invoked, and whichever sets it first does the
 * posting. The cancelled flag is read only when the posted runnable runs, so a cancel that lands
 * after doInBackground returned still turns onPostExecute into onCancelled.
 */
package us.zoom.core.model;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs onPreExecute on the caller's thread, doInBackground on a worker thread and hands its result to
 * onPostExecute on the main thread, or calls onCancelled there if the task was cancelled first, also when
 * its worker never ran. cancel(true) interrupts the worker. An error in doInBackground cancels the task and
 * is rethrown on the worker thread.
 */
public abstract class ZMAsyncTask<Params, Progress, Result> {
    /**
     * The cached pool starts a thread when none is idle and reuses idle ones, so tasks run side by
     * side rather than in a queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * This is volatile because the worker and cancel() write it while the main-thread runnable
     * reads it.
     */
    private volatile boolean cancelled;
    /**
     * Whichever of the worker body or done() sets this first does the posting, and the other posts
     * nothing.
     */
    private final AtomicBoolean invoked = new AtomicBoolean();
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
        FutureTask<Void> task = new FutureTask<Void>(new Runnable() {
            @Override
            public void run() {
                if (invoked.getAndSet(true)) {
                    return;
                }
                Result background = null;
                try {
                    background = doInBackground(params);
                } catch (Throwable t) {
                    // Marks the run cancelled so the finally block posts onCancelled; FutureTask
                    // records the throwable, and done() rethrows it wrapped.
                    cancelled = true;
                    throw t;
                } finally {
                    final Result result = background;
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (cancelled) {
                                onCancelled();
                            } else {
                                onPostExecute(result);
                            }
                        }
                    });
                }
            }
        }, null) {
            @Override
            protected void done() {
                try {
                    get();
                } catch (ExecutionException e) {
                    throw new RuntimeException(e.getCause());
                } catch (CancellationException | InterruptedException e) {
                    // Reached when cancel() beat the worker to the body, so nothing else will post
                    // and onCancelled is posted here.
                    if (!invoked.getAndSet(true)) {
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                onCancelled();
                            }
                        });
                    }
                }
            }
        };
        future = task;
        EXECUTOR.execute(task);
        return this;
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The flag is set before the future is cancelled so that a pending runnable sees it;
        // before execute, future is null and false is returned while the flag stays set.
        cancelled = true;
        return future != null && future.cancel(mayInterruptIfRunning);
    }

    public final boolean isCancelled() {
        return cancelled;
    }
}
