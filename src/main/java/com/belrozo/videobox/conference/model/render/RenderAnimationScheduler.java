/*
 * Keeps one process-wide set of render animations and advances every registered one on each
 * updateAll call.
 */
package com.belrozo.videobox.conference.model.render;

import androidx.collection.ArraySet;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.RenderAnimation;

public class RenderAnimationScheduler {

    private static final String LOG_TAG = "ZmRenderAnimationScheduler";
    private static RenderAnimationScheduler INSTANCE = new RenderAnimationScheduler();
    private ArraySet<RenderAnimation> animations = new ArraySet<>();

    private RenderAnimationScheduler() {

    }

    public static RenderAnimationScheduler getInstance() {
        return INSTANCE;
    }

    /**
     * Releases the animation even if it was never registered; ret reports whether it was in the
     * set.
     */
    public void unregisterAnim(RenderAnimation animation) {
        animation.release();
        boolean ret = animations.remove(animation);
        ZMLog.d(LOG_TAG, "unregisterAnim() called with: animation = [" + animation + "], ret = [" + ret + "], animSize = [" + animations.size() + "]");
    }

    /**
     * The set ignores duplicates, so registering the same animation twice keeps one entry and ret
     * is false.
     */
    public void registerAnim(RenderAnimation animation) {
        boolean ret = animations.add(animation);
        ZMLog.d(LOG_TAG, "registerAnim() called with: animation = [" + animation + "], ret = [" + ret + "], animSize = [" + animations.size() + "]");
    }

    /**
     * Each call advances each registered animation once.
     */
    public void updateAll() {
        for (RenderAnimation animation : animations) {
            animation.update();
        }
    }
}
