/*
 * Hands out group indexes from 1 to 255 using process-wide static state, continuing after the last
 * index issued and wrapping round. Each issued index goes into two sets: releaseIndex frees it for
 * reuse, while releasePendingIndex clears a second record that must also be gone before the index
 * is issued again, or allocation throws. When the main set becomes empty, the emoji resource
 * source is cleared if one exists.
 */
package com.belrozo.videobox.conference.model.render;

import java.util.HashSet;
import java.util.Iterator;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.EmojiResourceSource;
import us.zoom.proguard.EmojiResourceManager;

public class GroupIndexAllocator {

    private final static String LOG_TAG = "ZmGroupIndexGenerator";
    /**
     * Exclusive upper bound; 0 is never issued.
     */
    private static final int MAX_INDEX = 256;
    private static int sLastIndex = 0;

    private static HashSet<Integer> sGroupIndexSet = new HashSet<>();
    // Indexes still held until released separately via releasePendingIndex
    private static HashSet<Integer> mGroupIndexSet2 = new HashSet<>();
    private static boolean mIsDestroyOldScene = true;

    public static void setIsDestroyOldScene(boolean destroyOldScene) {
        ZMLog.d(LOG_TAG, "setIsDestroyOldScene() called with: isDestroyOldScene = [" + destroyOldScene + "]");
        mIsDestroyOldScene = destroyOldScene;
    }

    /**
     * Logs every index in use before reporting whether any remain.
     */
    public static synchronized boolean hasGroupIndex() {
        ZMLog.d(LOG_TAG, "hasGroupIndex() called");

        Iterator<Integer> iterator = sGroupIndexSet.iterator();
        while (iterator.hasNext()) {
            Integer next = iterator.next();
            if (null != next) {
                ZMLog.d(LOG_TAG, "^^^existing index:" + next);
            }
        }

        return !sGroupIndexSet.isEmpty();
    }

    public static boolean isDestroyOldScene() {
        ZMLog.d(LOG_TAG, "isDestroyOldScene() called, mIsDestroyOldScene = [" + mIsDestroyOldScene + "]");
        return mIsDestroyOldScene;
    }

    public static synchronized int getGlobalUniqueIndex() {
        int newIndex = sLastIndex + 1;
        // Wraps from 255 back to 1, e.g. an sLastIndex of 255 yields 1.
        if (newIndex == MAX_INDEX) {
            newIndex = 1;
        }

        // searchForEmptyIndex
        while (sGroupIndexSet.contains(newIndex)) {
            // Each probe step skips an index in use, so with 1 and 2 taken a wrap to 1 ends on 3;
            // reaching sLastIndex means the probe went all the way round without finding a free
            // index.
            if (newIndex == sLastIndex) {
                throw new IllegalStateException("Java Force Crash: groupIndex has been used up!");
            }

            newIndex++;

            if (newIndex == MAX_INDEX) {
                newIndex = 1;
            }
        }

        sLastIndex = newIndex;
        sGroupIndexSet.add(sLastIndex);
        ZMLog.d(LOG_TAG, "getGlobalUniqueIndex->" + sLastIndex);

        // An index freed by releaseIndex but not yet by releasePendingIndex fails here.
        if (mGroupIndexSet2.contains(sLastIndex)) {
            throw new RuntimeException("index " + sLastIndex + " isn't released in Nydus");
        }

        mGroupIndexSet2.add(sLastIndex);
        return sLastIndex;
    }

    public synchronized static boolean releasePendingIndex(int index) {
        boolean success = mGroupIndexSet2.remove(index);
        ZMLog.d(LOG_TAG, "sGroupIndexSet2 releaseIndex->" + index + ", success->" + success);
        return success;
    }

    public static synchronized boolean releaseIndex(int index) {
        boolean success = sGroupIndexSet.remove(index);
        ZMLog.d(LOG_TAG, "releaseIndex->" + index + ", success->" + success);

        // This also runs when the index was absent but the set was already empty.
        if (sGroupIndexSet.isEmpty()) {
            ZMLog.d(LOG_TAG, "releaseIndex() sGroupIndexSet.isEmpty(), notify clear");
            EmojiResourceSource emojiResourceSource = EmojiResourceManager.getSource();
            if (null != emojiResourceSource) {
                emojiResourceSource.clear();
            }
        }

        return success;
    }

}
