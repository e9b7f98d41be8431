/*
 * Runs a repeating timer on an Android Handler for subclasses that fill a cache between ticks and
 * flush it on each tick. startTimer queues an immediate first tick. Each tick calls onTimerTick
 * and then, while started is true, schedules the next one interval milliseconds later. stopTimer
 * clears the flag and every pending message.
 */
package com.belrozo.videobox.conference.context.eventmodule;

import android.os.Handler;
import android.os.Message;

public abstract class TimedCachePolicy {
    private static final int DEFAULT_INTERVAL = 300;
    protected final long baseInterval;
    /**
     * Read only after onTimerTick returns, so a subclass that changes it inside the tick sets the
     * very next delay.
     */
    protected long interval;
    protected boolean started;
    private Handler handler;
    public int type;
    private final int version;

    public TimedCachePolicy() {
        this(1);
    }

    public TimedCachePolicy(int type) {
        this(type, DEFAULT_INTERVAL);
    }

    public TimedCachePolicy(int type, long interval) {
        version = 1;
        this.interval = DEFAULT_INTERVAL;
        started = false;
        // Message 1 drives the periodic tick; it reschedules itself while started.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what != 1) {
                    super.handleMessage(msg);
                    return;
                }
                if (started) {
                    onTimerTick();
                    handler.sendEmptyMessageDelayed(1, TimedCachePolicy.this.interval);
                }
            }
        };
        this.interval = interval;
        this.baseInterval = interval;
        this.type = type;
    }

    protected abstract void onTimerTick();

    protected void startTimer() {
        started = true;
        // Dropping a queued tick first keeps a repeated call from starting a second tick chain.
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
    }

    public void stopTimer() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

}
