/*
 * Coalesces participant-list user events into batches keyed by conference instance number and
 * event type, then delivers them on the main thread. Callers must call start() and set a callback:
 * before start() events are ignored, and end() drops everything pending along with any posted
 * flush. Each incoming event re-posts one shared Runnable, so a burst arriving before the main
 * loop gets to it ends in a single flush. The flush hands each batch to onSmallBatchUsers, or
 * calls onRefreshAll when a batch exceeds the size limit.
 */
package com.belrozo.videobox.confapp.meeting.optimize;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import us.zoom.proguard.PListUserEvent;

/**
 * Gathers the participant list's user events and hands them to the list in batches, one batch per
 * conference instance and event kind, on the main thread after the events of the moment. A batch too big to
 * update user by user asks for a whole refresh instead. Only while started.
 */
public class ZMConfPListUserEventPolicy {
    /** Above this many users in one batch the list is refreshed whole. */
    private static final int MAX_SMALL_BATCH = 100;

    public interface CallBack {
        void onRefreshAll(boolean needRefresh);

        void onSmallBatchUsers(int userNumber, int userEvent, Collection<Long> users);

        void onPerformExtraActionForUsers(int userNumber, int usersCount);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Pending users by conference instance type and event kind, in arrival order. */
    private final Map<Long, LinkedHashSet<Long>> pending = new LinkedHashMap<>();
    private CallBack mCallBack;
    private boolean started;
    /**
     * Kept in a field because Handler.removeCallbacks matches by identity; a fresh this::flush
     * each time would not withdraw the earlier post.
     */
    private final Runnable flush = this::flush;

    public void setmCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public void start() {
        started = true;
    }

    public void end() {
        started = false;
        // Pending users are dropped rather than delivered, and the already posted flush is
        // withdrawn.
        pending.clear();
        handler.removeCallbacks(flush);
    }

    public void onReceiveUserEvent(int userNumber, int userEvent, long userId) {
        List<Long> users = new ArrayList<>();
        users.add(userId);
        onReceiveUserEvent(userNumber, userEvent, users);
    }

    public void onReceiveUserEvent(int userNumber, int userEvent, Collection<Long> userIds) {
        // Null or empty input posts nothing, so no empty batch ever reaches the callback.
        if (!started || userIds == null || userIds.isEmpty()) {
            return;
        }
        // Packs both ints into one long, with the instance number in the high 32 bits and the
        // event type in the low 32. The low part is masked so a negative type does not spread its
        // sign. For example, userNumber 1 with userEvent 2 gives 0x100000002.
        long key = ((long) userNumber << 32) | (userEvent & 0xffffffffL);
        LinkedHashSet<Long> users = pending.get(key);
        if (users == null) {
            users = new LinkedHashSet<>();
            pending.put(key, users);
        }
        // A set per key, so a user named twice before the flush is passed once, in first-arrival
        // order.
        users.addAll(userIds);
        // Removing and then posting keeps a single pending flush, queued behind whatever the main
        // looper already holds.
        handler.removeCallbacks(flush);
        handler.post(flush);
    }

    /** Events that name their users (0 joined, 1 left, 2 changed). */
    public void onReceiveUserEventForUserInfo(int userNumber, int userEvent, List<PListUserEvent> events) {
        List<Long> users = new ArrayList<>();
        for (PListUserEvent event : events) {
            users.add(event.getUserId());
        }
        onReceiveUserEvent(userNumber, userEvent, users);
    }

    private void flush() {
        // With no callback, or after end(), the pending users are discarded rather than kept for
        // later.
        if (!started || mCallBack == null) {
            pending.clear();
            return;
        }
        // Copied and cleared first so events raised from inside the callbacks start a new batch
        // and a new flush instead of changing the map being walked.
        Map<Long, LinkedHashSet<Long>> batches = new LinkedHashMap<>(pending);
        pending.clear();
        for (Map.Entry<Long, LinkedHashSet<Long>> batch : batches.entrySet()) {
            // Reverses the packing: an arithmetic shift gives back the instance number and the int
            // cast keeps the low 32 bits, so 0x100000002 becomes 1 and 2.
            int userNumber = (int) (batch.getKey() >> 32);
            int userEvent = (int) (long) batch.getKey();
            // The limit is inclusive: 100 users still go one by one, while 101 ask for a whole
            // refresh.
            if (batch.getValue().size() > MAX_SMALL_BATCH) {
                mCallBack.onRefreshAll(true);
                // Returns after the refresh call, so batches later in this flush are not passed to
                // onSmallBatchUsers.
                return;
            }
            mCallBack.onSmallBatchUsers(userNumber, userEvent, batch.getValue());
        }
    }
}
