/*
 * Queues Runnables until a surface size with both sides positive is reported, then runs them in
 * order on whichever thread triggers the run: onSurfaceChanged, onDrawFrame or postTask itself.
 * The queue has its own lock, but tasks run outside it. release marks the renderer finished, drops
 * queued tasks and makes later posts do nothing.
 */
package com.belrozo.videobox.view.video;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Plain stand-in for the meeting's video renderer (video rendering is a renderer's work; there is no GL or video
 * decoder here): it keeps whether its surface is ready and runs the tasks posted for the render thread once it is,
 * on the thread that makes it ready. It draws no frame.
 */
public class VideoRenderer {

    /** What a render view shows. */
    public enum Type {
        BaseVideo,
        BaseShare,
        GalleryVideo,
        Thumbnail,
        Immerse,
        JoinPreview,
        StartPreview,
        VEPreview,
        VideoMenu
    }

    private final Type type;
    private final List<Runnable> cachedTasks = new ArrayList<>();
    private boolean surfaceReady;
    private boolean renderContinuously;
    private boolean released;

    public VideoRenderer(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // A zero side, such as 0 x 720, counts as not ready, so tasks keep waiting.
        surfaceReady = width > 0 && height > 0;
        runCachedTasks();
    }

    public void onDrawFrame(GL10 gl) {
        // Each frame runs the tasks posted since the last run.
        runCachedTasks();
    }

    /** Runs the task once the surface is ready (now, when it is). */
    public void postTask(Runnable task) {
        if (released) {
            return;
        }
        synchronized (cachedTasks) {
            cachedTasks.add(task);
        }
        if (surfaceReady) {
            runCachedTasks();
        }
    }

    private void runCachedTasks() {
        List<Runnable> tasks;
        synchronized (cachedTasks) {
            // Copy and clear under the lock, then run the copy outside it, so a task may call
            // postTask without changing the list being iterated.
            tasks = new ArrayList<>(cachedTasks);
            cachedTasks.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
    }

    public void clearCachedTasks() {
        synchronized (cachedTasks) {
            cachedTasks.clear();
        }
    }

    public boolean isSurfaceReady() {
        // A released renderer reports not ready even if a later onSurfaceChanged sets surfaceReady
        // again.
        return surfaceReady && !released;
    }

    public void requestRenderContinuously() {
        renderContinuously = true;
    }

    public void stopRequestRender() {
        renderContinuously = false;
    }

    public boolean isRenderingContinuously() {
        return renderContinuously;
    }

    public void release() {
        released = true;
        surfaceReady = false;
        clearCachedTasks();
    }
}
