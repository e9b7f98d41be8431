/*
 * Buffers PListUserEvent records for event types 0, 1 and 2 and delivers them to a listener in
 * batches. It uses the same timer-driven rule as the command cache, but with limits set per type.
 * start creates the three lists and starts the timer, cacheUserEvent appends while started, and
 * each tick checks the three types in turn. stopTimer discards the lists, the counts and the
 * listener.
 */
package com.belrozo.videobox.conference.context.eventmodule;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.proguard.PListUserEvent;

public class UserEventCachePolicy extends TimedCachePolicy {
    private static final String TAG = "ZmUserEventCachePolicy";

    private UserEventsListener listener;
    private SparseIntArray flushedCounts = new SparseIntArray();
    private SparseArray<List<PListUserEvent>> pendingEvents = new SparseArray<>();
    /**
     * Per event type, the divisor applied to interval in the rate and size checks; maxSizes holds
     * the count that forces an immediate flush.
     */
    private SparseIntArray rateDivisors = new SparseIntArray();
    private SparseIntArray maxSizes = new SparseIntArray();

    public UserEventCachePolicy() {
        // The implicit super() gives type 1 and the default interval.
        initLimits();
    }

    public UserEventCachePolicy(int type) {
        super(type);
        initLimits();
    }

    public UserEventCachePolicy(int type, long interval) {
        super(type, interval);
        initLimits();
    }

    private void initLimits() {
        rateDivisors.put(0, 10);
        rateDivisors.put(2, 5);
        rateDivisors.put(1, 10);
        maxSizes.put(0, 1000);
        maxSizes.put(2, 1500);
        maxSizes.put(1, 1000);
    }

    public void start(UserEventsListener listener) {
        ZMLog.d(TAG, "start mStarted =%b", started);
        if (started) {
            return;
        }
        startTimer();
        pendingEvents.put(0, new ArrayList<>());
        pendingEvents.put(2, new ArrayList<>());
        pendingEvents.put(1, new ArrayList<>());
        this.listener = listener;
    }

    @Override
    public void stopTimer() {
        ZMLog.d(TAG, "end mStarted =%b", started);
        if (!started) {
            return;
        }
        super.stopTimer();
        flushedCounts.clear();
        pendingEvents.clear();
        listener = null;
    }

    @Override
    protected void onTimerTick() {
        flushIfReady(0);
        flushIfReady(1);
        flushIfReady(2);
    }

    public boolean cacheUserEvent(int eventType, long longVal1, long longVal2,
                                  int int1) {
        if (!started) {
            return false;
        }
        // Only types 0, 1 and 2 get a list in start, so any other type reaches the DebugUtils
        // branch and, if that call returns, yields false.
        List<PListUserEvent> list = pendingEvents.get(eventType);
        if (list != null) {
            list.add(new PListUserEvent(longVal1, longVal2, int1));
            return true;
        } else {
            DebugUtils.throwNullPointer("onReceiveUserEvent");
        }
        return false;
    }

    private void flushIfReady(int eventType) {
        List<PListUserEvent> list = pendingEvents.get(eventType);
        int cnt = list == null ? 0 : list.size();
        if (cnt == 0) {
            return;
        }
        int divisor = rateDivisors.get(eventType);
        long delta = cnt - flushedCounts.get(eventType, 0);
        // With a 300 ms interval, types 0 and 1 are accelerated below 15 new events and flush
        // immediately above 30 or at 1000. Type 2 uses 30, 60 and 1500.
        boolean accelerated = delta < interval / (divisor * 2);
        if (accelerated && cnt > interval / divisor || cnt >= maxSizes.get(eventType, 0)) {
            if (listener != null) {
                // The list passed here is cleared as soon as the listener returns.
                listener.onUserEvents(type, true, eventType, list);
            }
            list.clear();
        } else if (accelerated) {
            if (listener != null) {
                listener.onUserEvents(type, false, eventType, list);
            }
            list.clear();
        }
        flushedCounts.put(eventType, list.size());
    }

    public interface UserEventsListener {
        void onUserEvents(int policyType, boolean immediate, int eventType,
                          List<PListUserEvent> list);
    }
}
