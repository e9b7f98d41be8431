/*
 * Buffers timestamps for a fixed set of command ids and hands them to a listener in batches. start
 * creates one list per id in CMD_IDS and starts the timer, and cacheUserStatus appends to those
 * lists while started. Each tick runs flushIfReady for every id, which compares the list size with
 * the size left after the previous tick to decide whether to deliver now or keep collecting.
 * stopTimer drops the lists, the counts and the listener without delivering anything.
 */
package com.belrozo.videobox.conference.context.eventmodule;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DebugUtils;

public class UserCmdCachePolicy extends TimedCachePolicy {
    private static final String TAG = "ZmUserCmdCachePolicy";
    private static final int MAX_CACHED = 1000;
    private static final HashSet<Integer> SUPPORTED_CMDS = new HashSet<>();
    /**
     * Every id in CMD_IDS needs an entry here, because a missing one reads as 0 and flushIfReady
     * divides by it.
     */
    private static SparseIntArray CMD_THRESHOLDS = new SparseIntArray();
    private static final int[] CMD_IDS = new int[]{
            5, 83, 10, 13, 23,
            18, 17, 16, 15
    };

    static {
        SUPPORTED_CMDS.add(5);
        SUPPORTED_CMDS.add(83);
        SUPPORTED_CMDS.add(10);
        SUPPORTED_CMDS.add(13);
        SUPPORTED_CMDS.add(23);
        SUPPORTED_CMDS.add(18);
        SUPPORTED_CMDS.add(17);
        SUPPORTED_CMDS.add(16);
        SUPPORTED_CMDS.add(15);

        CMD_THRESHOLDS.put(5, 5);
        CMD_THRESHOLDS.put(83, 5);
        CMD_THRESHOLDS.put(10, 5);
        CMD_THRESHOLDS.put(13, 5);
        CMD_THRESHOLDS.put(23, 5);
        CMD_THRESHOLDS.put(18, 5);
        CMD_THRESHOLDS.put(17, 5);
        CMD_THRESHOLDS.put(16, 5);
        CMD_THRESHOLDS.put(15, 5);
    }

    private UsersStatusListener listener;
    private SparseArray<List<Long>> cachedTimestamps = new SparseArray<>();
    /**
     * Per id, the list size left after the last tick; subtracting it from the current size gives
     * the items added since then.
     */
    private SparseIntArray flushedCounts = new SparseIntArray();

    public UserCmdCachePolicy() {
    }

    public UserCmdCachePolicy(int type) {
        super(type);
    }

    public UserCmdCachePolicy(int type, long interval) {
        super(type, interval);
    }

    public void start(UsersStatusListener listener) {
        ZMLog.d(TAG, "start mStarted =%b", started);
        if (started) {
            return;
        }
        startTimer();
        for (int cmdId : CMD_IDS) {
            cachedTimestamps.put(cmdId, new ArrayList<Long>());
        }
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
        cachedTimestamps.clear();
        listener = null;
    }

    @Override
    protected void onTimerTick() {
        for (int cmdId : CMD_IDS) {
            flushIfReady(type, cmdId);
        }
    }

    public boolean cacheUserStatus(int cmdId, long timestamp) {
        if (!started) {
            return false;
        }
        if (SUPPORTED_CMDS.contains(cmdId)) {
            List<Long> list = cachedTimestamps.get(cmdId);
            if (list != null) {
                list.add(timestamp);
                return true;
            } else {
                DebugUtils.throwNullPointer("onUserStatusChanged");
            }
        }
        return false;
    }

    private void flushIfReady(int type, int cmdId) {
        List<Long> list = cachedTimestamps.get(cmdId);
        int cnt = list == null ? 0 : list.size();
        if (cnt == 0) {
            return;
        }
        int threshold = CMD_THRESHOLDS.get(cmdId);
        long delta = cnt - flushedCounts.get(cmdId, 0);
        // With the default 300 ms interval and threshold 5, accelerated means fewer than 30 new
        // items since the last tick, and an immediate flush needs more than 60 items or
        // MAX_CACHED.
        boolean accelerated = delta < interval / (threshold * 2);
        // Parsed as (accelerated && cnt > interval / threshold) || cnt >= MAX_CACHED. Example: 40
        // items held with a baseline of 0 give delta 40, which is not accelerated, so they are
        // kept. At 50 on the next tick, delta is 10, so they go out with immediate false. At 70
        // with delta 20, immediate is true.
        if (accelerated && cnt > interval / threshold || cnt >= MAX_CACHED) {
            if (listener != null) {
                // The listener gets the live list, which is cleared right after it returns, so it
                // must use or copy the contents during the call.
                listener.onUsersStatusChanged(type, true, cmdId, list);
            }
            list.clear();
        } else if (accelerated) {
            if (listener != null) {
                listener.onUsersStatusChanged(type, false, cmdId, list);
            }
            list.clear();
        }
        // Stores 0 after a flush, or the held count otherwise, as the baseline for the next tick's
        // delta.
        flushedCounts.put(cmdId, list.size());
    }

    public interface UsersStatusListener {
        void onUsersStatusChanged(int policyType, boolean immediate, int cmdId,
                                  List<Long> list);
    }
}
