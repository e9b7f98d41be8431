/*
 * Drives periodic rendering of GL views from one background thread. Callers wrap a renderable in a
 * ScheduledUnit with a target frame rate and register it with startScheduling2, and the thread
 * asks each unit to render whenever its frame period has passed. Between passes the thread sleeps
 * until the nearest next frame, and it waits on mLock while no unit is registered. shutdown
 * interrupts the thread, empties the set and drops the singleton; after that this instance refuses
 * start and stop, and getInstance builds a fresh scheduler.
 */
package com.belrozo.videobox.conference.model.render;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.GLRenderable;

/**
 * This class is used to add, remove and schedule rendering GLView.
 */
public class GLViewScheduler {

    private final static String TAG = "ZmGLViewScheduler";

    private static GLViewScheduler instance = new GLViewScheduler();

    @NonNull
    private final GLScheduleThread mScheduleThread;

    @NonNull
    private final CopyOnWriteArraySet<ScheduledUnit> mUnits;

    private volatile boolean isShutdown = false;

    /**
     * Used only for the wait and notify between startScheduling2 and the idle scheduling thread.
     */
    private final Object mLock;

    public static class ScheduledUnit{

        @NonNull
        private final GLRenderable mRenderer;

        @NonNull
        private final String mName;

        private final float mFPS;

        private final long mFramePeriod;

        private long mLastRenderTime;

        private long mFrameCount;

        private long mFirstFrameTime;

        public ScheduledUnit(@NonNull GLRenderable renderer, @NonNull String name, float fps){
            this.mRenderer = renderer;
            this.mName = name;
            this.mFPS = fps;
            // Frame period in whole milliseconds, truncated: 30 fps gives 33 ms and 60 fps gives
            // 16 ms. An fps of 0 gives infinity, which the cast turns into Long.MAX_VALUE.
            this.mFramePeriod = (long) (1000f / fps);
        }

        public long getFramePeriod() {
            return mFramePeriod;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ScheduledUnit that = (ScheduledUnit) o;
            // Identity is the renderer alone, so a unit wrapping the same renderer under another
            // name or rate counts as the same unit when adding or removing.
            return mRenderer.equals(that.mRenderer);
        }

        @Override
        public int hashCode() {
            return Objects.hash(mRenderer);
        }

        @NonNull
        @Override
        public String toString() {
            return "ScheduledUnit{" +
                    "mName=" + mName +
                    ", mFPS=" + mFPS +
                    ", mSPF=" + mFramePeriod +
                    '}';
        }

        private void renderAt(long tRender){
            // Stored before requestRender so that the next due check measures from the moment the
            // render was requested.
            this.mLastRenderTime = tRender;
            this.mRenderer.requestRender();
            updateFps(tRender);
        }

        public long getLastRenderTime() {
            return mLastRenderTime;
        }

        private void updateFps(long tRender){
            mFrameCount++;
            if(mFirstFrameTime == 0){
                mFirstFrameTime = tRender;
            }

            long totalTime = tRender - mFirstFrameTime;
            long printInterval = 5 * 1000;
            // Logs the average rate roughly every 5 s, then restarts the window. Example: 150
            // frames over 5010 ms logs 29.94.
            if(totalTime > printInterval){
                float fps = mFrameCount * 1000f / totalTime;
                ZMLog.d(TAG, "printRealTimeFPS() called, fps=" + fps + ", unit="+ this.toString());
                mFirstFrameTime = tRender;
                mFrameCount = 0;
            }

        }
    }

    private GLViewScheduler(){
        // The thread starts here, so a new scheduler already has a running thread that waits until
        // a unit is added.
        mScheduleThread = new GLScheduleThread();
        mUnits = new CopyOnWriteArraySet<>();
        mLock = new Object();
        mScheduleThread.start();
    }

    public static GLViewScheduler getInstance(){
        if(instance == null){
            instance = new GLViewScheduler();
        }
        return instance;
    }

    /**
     * @return true for start successful, false for failed
     */
    public boolean startScheduling2(@NonNull ScheduledUnit unit){
        if(isShutdown){
            return false;
        }
        boolean isEmpty = mUnits.isEmpty();
        // False when a unit with the same renderer is already registered.
        boolean result = mUnits.add(unit);
        if(result) {
            ZMLog.d(TAG, "startScheduling() called with: unit = [" + unit + "]");
        }

        // Wakes the thread on every add, since the thread waits on mLock only while the set is
        // empty and a concurrent stop may have emptied it after the check above.
        if(result){
            synchronized (mLock) {
                ZMLog.d(TAG, "notify GLScheduleThread to run");
                mLock.notifyAll();
            }
        }
        return result;
    }

    /**
     * @return true for stop successful, false for failed
     */
    public boolean stopScheduling2(@NonNull ScheduledUnit unit){
        if(isShutdown){
            return false;
        }
        // Removal does not wake the thread. Once the set is empty, the thread finds that on its
        // next pass and waits on mLock.
        boolean result = mUnits.remove(unit);
        if(result){
            ZMLog.d(TAG, "stopScheduling() called with: unit = [" + unit + "]");
        }
        return result;
    }

    public void shutdown(){
        // The interrupt breaks the thread out of a wait or sleep. Setting instance to null makes
        // the next getInstance call create a new scheduler with its own thread.
        mScheduleThread.interrupt();
        mUnits.clear();
        isShutdown = true;
        instance = null;
    }

    private class GLScheduleThread extends Thread{
        private static final long SLEEP_INTERVAL_MS = 10;

        private long getNextDelay(){
            long nextDelay = -1;
            Iterator<ScheduledUnit> itr = mUnits.iterator();
            boolean hasNext = itr.hasNext();
            while (hasNext) {
                // Time is read for each unit because the 10 ms sleeps between renders shift the
                // measurements of later units.
                long currTimestamp = System.currentTimeMillis();
                GLViewScheduler.ScheduledUnit unit = itr.next();
                hasNext = itr.hasNext();
                long framePeriod = unit.getFramePeriod();
                long passed = currTimestamp - unit.getLastRenderTime();
                // Remaining is the wait until this unit is due again. After a render it is a frame
                // period, less any 10 ms spacing sleep; otherwise it is the part of the period not
                // yet passed. Example: period 33 ms with 20 ms passed gives 13.
                long remaining = framePeriod;
                // A new unit has last render time 0, so it is due on its first pass. Passing
                // exactly one period does not count; it gives remaining 0, so the unit is picked
                // up on the next pass.
                if (passed > framePeriod) {
                    unit.renderAt(currTimestamp);
                    if (isInterrupted()) {
                        ZMLog.d(TAG, "GLScheduleThread is interrupted(2)");
                        break;
                    }
                    // Due units are rendered 10 ms apart, with no sleep after the last unit in the
                    // iteration.
                    if(hasNext) {
                        try {
                            Thread.sleep(SLEEP_INTERVAL_MS);
                            remaining -= SLEEP_INTERVAL_MS;
                        } catch (InterruptedException e) {
                            break;
                        } catch (Exception ignore) {
                        }
                    }
                } else {
                    remaining -= passed;
                }
                if (nextDelay == -1 ||  remaining < nextDelay) {
                    nextDelay = remaining;
                }
            }
            // -1 when the set was empty; otherwise the smallest remaining time across all units.
            return nextDelay;
        }

        @Override
        public void run() {
            ZMLog.d(TAG, "GLScheduleThread is running");
            setName("GLScheduleThread " + this.getId());
            while (true){
                if (mUnits.isEmpty()) {
                    synchronized (mLock) {
                        // Emptiness is checked again under mLock so that an add landing between
                        // the two checks is seen, rather than its notify reaching a thread that is
                        // not yet waiting.
                        if (mUnits.isEmpty()) {
                            if (waitForScheduleUnit2()) {
                                ZMLog.d(TAG, "GLScheduleThread is interrupted");
                                break;
                            }
                        }
                    }
                }

                long nextDelay = getNextDelay();

                if (this.isInterrupted()) {
                    ZMLog.d(TAG, "GLScheduleThread is interrupted(1)");
                    break;
                }
                // -1 (no units) or 0 skips the sleep and goes back to the empty check and the next
                // pass.
                if (nextDelay <= 0) {
                    continue;
                }
                try {
                    Thread.sleep(nextDelay);
                } catch (InterruptedException e){
                    break;
                }
                catch (Exception ignore){}
            }
            ZMLog.d(TAG, "GLScheduleThread exits");
        }

        private boolean waitForScheduleUnit2() {
            boolean isInterrupted = false;
            try {
                ZMLog.d(TAG, "GLScheduleThread is waiting");
                // Any wake-up, including a spurious one, returns to run's loop, which checks the
                // set again before scheduling.
                mLock.wait();
                ZMLog.d(TAG, "GLScheduleThread is woken up");
            } catch (InterruptedException e){
                ZMLog.d(TAG, "waitForScheduleUnit(), InterruptedException catched");
                isInterrupted = true;
            }
            catch (Exception e) {
                ZMLog.d(TAG, "waitForScheduleUnit(), Exception catched, e=" + e);
            }
            // Only an interrupt returns true and ends the thread; other exceptions are logged and
            // treated like a wake-up.
            return isInterrupted;
        }
    }
}
