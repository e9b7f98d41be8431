/*
 * Keeps two maps per tracker, instance type to user id, one for the active video and one for the
 * deck video; the setters overwrite an instance's entry. The static finders take several trackers
 * and return the answer of the last one in the argument list holding a non-zero user, so the
 * preferred tracker goes last.
 */
package us.zoom.proguard;

import android.util.SparseArray;

import androidx.annotation.Nullable;

/**
 * Whose video the meeting shows as the active video, and whose as the deck video, per conference instance. The
 * module keeps one tracker for the whole meeting and each screen's video model its own; a lookup prefers the
 * screen's.
 */
public class ActiveVideoTracker {
    private final SparseArray<Long> activeVideoUsers = new SparseArray<>();
    private final SparseArray<Long> deckVideoUsers = new SparseArray<>();

    /** The active video user of the instance, 0 when none. */
    public long getActiveVideoUserId(int confInstType) {
        Long userId = activeVideoUsers.get(confInstType);
        // An instance never set reads as 0, the same as a stored 0.
        return userId == null ? 0 : userId;
    }

    public void setActiveVideoUser(int confInstType, long userId) {
        activeVideoUsers.put(confInstType, userId);
    }

    public void setDeckVideoUser(int confInstType, long userId) {
        deckVideoUsers.put(confInstType, userId);
    }

    @Nullable
    public static ActiveUserData findActiveVideoUser(int confInstType, ActiveVideoTracker... trackers) {
        return find(confInstType, true, trackers);
    }

    @Nullable
    public static ActiveUserData findDeckVideoUser(int confInstType, ActiveVideoTracker... trackers) {
        return find(confInstType, false, trackers);
    }

    /** The user the last given tracker that knows one has for the instance (the screen's over the module's). */
    @Nullable
    private static ActiveUserData find(int confInstType, boolean active, ActiveVideoTracker... trackers) {
        ActiveUserData found = null;
        for (ActiveVideoTracker tracker : trackers) {
            Long userId = tracker == null ? null
                    : (active ? tracker.activeVideoUsers : tracker.deckVideoUsers).get(confInstType);
            // 0 counts as no user. Example: trackers (A with 5, B with 0) give 5 from A; (A with
            // 5, B with 7) give 7 from B.
            if (userId != null && userId != 0) {
                found = new ActiveUserData(confInstType, userId);
            }
        }
        return found;
    }
}
