/*
 * Hosts a GL render view above a backsplash view inside a FrameLayout and drives it through a
 * render status. init reaches Initialized, the first positive surface size reaches Ready, and
 * runWhenRendererReady reaches Running from a task posted to the renderer. stopRunning goes back
 * to Ready, and release passes through Releasing to Released, after which init may run again.
 * init, start, stop and release each check the current status, and log and return when called out
 * of turn. Subclasses fill in the first-surface, size-change, stop and release hooks, and release
 * is triggered by window detach, GL view detach, GL context loss and a conference release request.
 */
package com.belrozo.videobox.conference.model.render;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.belrozo.videobox.view.video.VideoRenderer;

import us.zoom.business.interfaces.IBacksplashView;
import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.helper.ZmGestureDetector;
import us.zoom.proguard.EmojiResourceManager;
import us.zoom.proguard.EmojiResourceSource;
import us.zoom.proguard.GLRenderView;

public abstract class ZmAbsRenderView extends FrameLayout implements GLViewWrapper.GLViewWrapperListener {

    private static final String TAG = "ZmAbsRenderView";

    protected GLViewWrapper mGLViewWrapper;
    protected GlVideoRenderer mVideoRenderer;
    /**
     * Holds the last surface size reported by onGLViewSizeChanged. While it is empty, the next
     * positive size counts as the first one, and release clears it.
     */
    protected GLViewArea mGLViewArea = new GLViewArea();
    /**
     * Taken from GroupIndexAllocator during init and handed to the renderer. release resets it to
     * 0, and it tags the log messages as index(...).
     */
    protected int mGroupIndex = 0;
    /**
     * The outline provider reads this radius each time the outline is queried. setRoundRadius
     * rejects negative values.
     */
    private float mRoundRadius = 0f;
    private IBacksplashView mBacksplashView;
    private boolean mIsWatermarkEnabled = false;
    /**
     * The setBackgroundColor override remembers this color so that init can reapply a color chosen
     * before it ran.
     */
    private int mBackgroundColor = Color.BLACK;

    private TouchEventInterceptor mTouchEventIntercepter;

    private RenderStatus mRenderStatus = RenderStatus.UnInitialized;
    private ZmGestureDetector mGestureDetector;

    public ZmAbsRenderView(Context context) {
        super(context);
    }

    public ZmAbsRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmAbsRenderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void init(Context context,
            VideoRenderer.Type viewType) {
        init(context, viewType, false, false);
    }

    public void init(Context context,
            VideoRenderer.Type viewType, boolean keepEglContextAlwaysOnWhenPause
    ) {
        init(context, viewType, keepEglContextAlwaysOnWhenPause, false);
    }

    public void init(Context context,
            VideoRenderer.Type viewType, boolean keepEglContextAlwaysOnWhenPause,
            boolean muteVideoWhenInvisible
    ) {

        // Only statuses outside this list, such as UnInitialized and Released, may initialize.
        // This keeps a live view from building a second wrapper and renderer over the first.
        if (mRenderStatus == RenderStatus.Initialized
                || mRenderStatus == RenderStatus.Ready
                || mRenderStatus == RenderStatus.Running
                || mRenderStatus == RenderStatus.Releasing) {
            ZMLog.w(TAG, getClass().getSimpleName() + ",index(" + mGroupIndex
                    + ")->Caution: init returns because of invalid render status. mRenderStatus=" + mRenderStatus);
            return;
        }

        ZMLog.d(TAG, getClass().getSimpleName() + "->init: start");

        // Drops the children of any earlier init, so a view re-initialized after release holds
        // only the new backsplash and GL view.
        removeAllViews();

        mGLViewWrapper = new GLViewWrapper(
                context,
                this,
                keepEglContextAlwaysOnWhenPause,
                muteVideoWhenInvisible);

        mGroupIndex = GroupIndexAllocator.getGlobalUniqueIndex();

        mVideoRenderer = new GlVideoRenderer(this, mGLViewWrapper, viewType, mGroupIndex);

        mGLViewWrapper.setRenderer(mVideoRenderer);

        ZMLog.d(TAG, getClass().getSimpleName() + ",index(" + mGroupIndex
                + ")->init: view=" + viewType.name() + ", groupIndex=" + mGroupIndex);

        // The backsplash is added before the GL view. FrameLayout draws later children on top, so
        // the GL output sits above the backsplash.
        attachBackgroundView();

        attachGLView();

        // Clips the whole view, GL content included, to a rounded rectangle of the measured size.
        // With the default radius of 0 this is a plain rectangle.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(new Rect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight()), mRoundRadius);
            }
        });
        setClipToOutline(true);
        setBackgroundColor(mBackgroundColor);

        setRenderStatus(RenderStatus.Initialized);

        ZMLog.d(TAG, getClass().getSimpleName() + ",index(" + mGroupIndex
                + ")->init: end. glView=" + mGLViewWrapper.getGLView());

    }

    private void attachBackgroundView() {

        ZMLog.d(TAG, "attachBackgroundView() called");

        // Without an emoji resource source, an error is reported and no backsplash view exists.
        // setBacksplash tolerates this by checking for null when its task runs.
        EmojiResourceSource emojiResourceSource = EmojiResourceManager.getSource();
        if (emojiResourceSource == null) {
            DebugUtils.reportError("attachBackgroundView");
        } else {
            mBacksplashView = emojiResourceSource.createBacksplashView(getContext());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            addView(mBacksplashView, lp);
        }
    }

    private void attachGLView() {

        ZMLog.d(TAG, getClass().getSimpleName() + ",index(" + mGroupIndex + ")->attachGLView() called");

        if (mGLViewWrapper == null) {
            return;
        }

        GLRenderView glView = mGLViewWrapper.getGLView();
        // The GL view is added only when it is an Android View; otherwise nothing is attached.
        if (!(glView instanceof View)) {
            return;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        addView((View) glView, lp);
    }

    private void setRenderStatus(RenderStatus renderStatus) {
        ZMLog.d(TAG, getClass().getSimpleName() + ",index(" + mGroupIndex
                + ")->setRenderStatus() called. renderStatus will change from " + mRenderStatus + " to " + renderStatus);
        mRenderStatus = renderStatus;
    }

    public void setBacksplash(String splash) {
        // Empty splashes are ignored. The update is posted to the renderer rather than applied
        // here, and it is skipped when no renderer exists, that is before init or after release.
        if (splash.isEmpty()) {
            return;
        }
        if (mVideoRenderer == null) {
            return;
        }
        mVideoRenderer.postTask(new Runnable() {
            @Override
            public void run() {
                if (mBacksplashView != null) {
                    mBacksplashView.setSplash((splash));
                }
            }
        });
    }

    public void stopRunning() {
        stopRunning(true, false);
    }

    public interface TouchEventInterceptor {
        boolean intercept(MotionEvent event);
    }

    public void setTouchEventIntercepter(TouchEventInterceptor touchEventIntercepter) {
        this.mTouchEventIntercepter = touchEventIntercepter;
    }

    public void setOnGestureListener(ZmGestureDetector.OnGestureListener listener) {
        // A null listener drops the detector, so touches fall back to the default handling. A
        // non-null listener reuses the existing detector, which is created on first use.
        if (listener == null) {
            mGestureDetector = null;
        } else {
            if (mGestureDetector == null) {
                mGestureDetector = new ZmGestureDetector(getContext());
            }
            mGestureDetector.setOnGestureListener(listener);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An interceptor that returns true consumes the event. Otherwise an installed gesture
        // detector sees the event, which is reported as handled whatever the detector does.
        // FrameLayout's default handling runs only when neither is set.
        if (mTouchEventIntercepter != null &&
                mTouchEventIntercepter.intercept(event)) {
            return true;
        }
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
        super.setBackgroundColor(color);
    }

    public GLViewArea getGLViewArea() {
        return mGLViewArea;
    }

    public int getGroupIndex() {
        return mGroupIndex;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        com.belrozo.videobox.conference.model.data.ConfEventManager.getInstance().addListener(mConfEventListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching releases the renderer before the listener is removed, so re-attaching later
        // needs another call to init.
        release();
        com.belrozo.videobox.conference.model.data.ConfEventManager.getInstance().removeListener(mConfEventListener);
        super.onDetachedFromWindow();
    }

    protected void runWhenRendererReady(Runnable runnable) {
        // Initialized and Ready pass this check, while a repeated start during Running is ignored.
        if (mRenderStatus == RenderStatus.UnInitialized
                || mRenderStatus == RenderStatus.Running
                || mRenderStatus == RenderStatus.Releasing
                || mRenderStatus == RenderStatus.Released) {
            ZMLog.w(TAG, getClass().getSimpleName() + ",index(" + mGroupIndex
                    + ")->Caution: startRunning returns because of invalid render status. mRenderStatus=" + mRenderStatus);
            return;
        }

        ZMLog.d(TAG, getClass().getSimpleName() + ",index(" + mGroupIndex + ")->startRunning: start");

        if (mGLViewWrapper != null) {
            mGLViewWrapper.startRendering();
        }
        if (mVideoRenderer != null) {
            // The start finishes inside a renderer task. If the renderer is gone or its surface is
            // not ready when the task runs, nothing happens and the status stays as it was, so a
            // start issued before any surface exists leaves the view not Running.
            mVideoRenderer.postTask(new Runnable() {
                @Override
                public void run() {
                    if (mVideoRenderer == null || !mVideoRenderer.isSurfaceReady()) {
                        return;
                    }
                    // Continuous rendering is requested before the subclass runnable runs, and
                    // Running is set only after the runnable returns.
                    mVideoRenderer.requestRenderContinuously();
                    runnable.run();
                    setRenderStatus(RenderStatus.Running);
                    ZMLog.d(TAG, ZmAbsRenderView.this.getClass().getSimpleName() + ",index(" + mGroupIndex
                            + ")->startRunning: end (runOnRendererInited)");
                }
            });
        }
    }

    public void stopRunning(boolean isClearBackground) {
        stopRunning(isClearBackground, false);
    }

    public void stopRunning(boolean isClearBackground, boolean isResetGlViewport) {
        ZMLog.d(TAG, getClass().getSimpleName() + ",index(" + mGroupIndex
                + ")->stopRunning() called with: clearRender = ["
                + isClearBackground + "], flushGLCommands = [" + isResetGlViewport + "]");

        // This runs before the status check, so the renderer's cached tasks are cleared even when
        // the call then returns early.
        if (mVideoRenderer != null) {
            mVideoRenderer.clearCachedTasks();
        }

        // Running is the one status left out of this list, so stopping a view that is not running
        // does nothing beyond the task clearing above.
        if (mRenderStatus == RenderStatus.UnInitialized
                || mRenderStatus == RenderStatus.Initialized
                || mRenderStatus == RenderStatus.Ready
                || mRenderStatus == RenderStatus.Releasing
                || mRenderStatus == RenderStatus.Released) {
            ZMLog.w(TAG, getClass().getSimpleName() + ",index(" + mGroupIndex
                    + ")->Caution: stopRunning returns because of invalid render status. mRenderStatus=" + mRenderStatus);
            return;
        }

        ZMLog.d(TAG, getClass().getSimpleName() + ",index(" + mGroupIndex + ")->stopRunning: start. glView=" +
                (mGLViewWrapper == null ? "null" : mGLViewWrapper.getGLView()));

        // Subclass teardown runs before the wrapper is flushed or paused.
        onStopRunning(
                isClearBackground
        );

        if (mGLViewWrapper != null
                && isResetGlViewport) {
            mGLViewWrapper.flush();
        }

        if (mGLViewWrapper != null) {
            mGLViewWrapper.pauseRendering();
        }
        if (mVideoRenderer != null) {
            mVideoRenderer.stopRequestRender();
        }

        // The status goes back to Ready, not Initialized, so runWhenRendererReady can start the
        // view again without a new init.
        setRenderStatus(RenderStatus.Ready);

        ZMLog.d(TAG, getClass().getSimpleName() + ",index(" + mGroupIndex + ")->stopRunning: end. glView=" +
                (mGLViewWrapper == null ? "null" : mGLViewWrapper.getGLView()));
    }

    public abstract void onStopRunning(boolean isClearBackground);

    public abstract void onRelease();

    public void release() {
        if (mRenderStatus == RenderStatus.UnInitialized
                || mRenderStatus == RenderStatus.Releasing
                || mRenderStatus == RenderStatus.Released) {
            ZMLog.w(TAG, getClass().getSimpleName() + ",index(" + mGroupIndex
                    + ")->Caution: release returns because of invalid render status. mRenderStatus=" + mRenderStatus);
            return;
        }

        // A running view is stopped first, which runs onStopRunning with background clearing
        // before onRelease.
        if (mRenderStatus == RenderStatus.Running) {
            stopRunning();
        }

        ZMLog.d(TAG, getClass().getSimpleName() + ",index(" + mGroupIndex + ")" + "->release: start. glView="
                + (mGLViewWrapper == null ? "null" : mGLViewWrapper.getGLView()));

        setRenderStatus(RenderStatus.Releasing);

        // The wrapper reference is dropped before onRelease, so subclass release code cannot reach
        // it. Callbacks still arriving from this wrapper then fail the identity checks in
        // beforeGLViewDetachedFromWindow and releaseDueToEnvironmentLost.
        mGLViewWrapper = null;

        onRelease();

        if (mVideoRenderer != null) {
            mVideoRenderer.release();
            mVideoRenderer = null;
        }

        // Returns the index and radius to their defaults and clears the area, so the next surface
        // size after a re-init takes the first-surface path.
        mGroupIndex = 0;
        mRoundRadius = 0f;
        mGLViewArea.clear();

        setRenderStatus(RenderStatus.Released);

        ZMLog.d(TAG, getClass().getSimpleName() + "->release: end");
    }

    @Override
    public void beforeGLViewDetachedFromWindow(GLViewWrapper glWrapper) {
        // Only the current wrapper triggers a release, so a wrapper left from an earlier init is
        // ignored. This release runs synchronously, unlike the one on context loss.
        if (glWrapper != mGLViewWrapper) {
            return;
        }

        release();
    }

    @Override
    public void beforeGLContextDestroyed(GLViewWrapper glViewWrapper) {

        ZMLog.i(TAG, getClass().getSimpleName() + ",index(" + mGroupIndex
                + ")->beforeGLContextDestroyed, glView=" + glViewWrapper.getGLView() + ", " + "threadId="
                + Thread.currentThread().getId());

        releaseDueToEnvironmentLost(glViewWrapper);
    }

    @Override
    public void beforeGLSurfaceDestroyed(GLViewWrapper glViewWrapper) {

        ZMLog.i(TAG, getClass().getSimpleName() + ",index(" + mGroupIndex
                + ")->beforeGLSurfaceDestroyed, glView=" + glViewWrapper.getGLView() + ", " + "threadId="
                + Thread.currentThread().getId());
    }

    public void onGLViewSizeChanged(int width, int height) {
        // Sizes with a zero or negative side are ignored, so a collapsed view never counts as the
        // first surface.
        if (width <= 0 || height <= 0) {
            return;
        }

        // This branch sets Ready without checking the current status. Example: reports of
        // 1080x720, then 1080x720 again, then 720x1080 call the first-surface hook once, nothing
        // for the repeat, and the size-changed hook once for the swap.
        if (mGLViewArea.isEmpty()) {
            setRenderStatus(RenderStatus.Ready);
            mGLViewArea.set(0, 0, width, height);

            ZMLog.i(TAG, getClass().getSimpleName() + ",index(" + mGroupIndex
                    + ")->onGLSurfaceFirstAvaliable. glView=" +
                    (mGLViewWrapper == null ? "null" : mGLViewWrapper.getGLView()));

            onGLSurfaceFirstAvaliable(width, height);
        } else {
            int formerWidth = mGLViewArea.getWidth();
            int formerHeight = mGLViewArea.getHeight();
            if (formerWidth != width || formerHeight != height) {
                mGLViewArea.setWidth(width);
                mGLViewArea.setHeight(height);

                ZMLog.i(TAG, getClass().getSimpleName() + ",index(" + mGroupIndex
                        + ")->onGLSurfaceSizeChanged. glView=" +
                        (mGLViewWrapper == null ? "null" : mGLViewWrapper.getGLView()));

                onGLSurfaceSizeChanged(width, height);
            }
        }
    }

    private void releaseDueToEnvironmentLost(GLViewWrapper glWrapper) {
        if (glWrapper != mGLViewWrapper) {
            ZMLog.d(TAG, getClass().getSimpleName()
                    + ",index(" + mGroupIndex + ")->releaseDueToEnvironmentLost(), glView mismatch, return. "
                    + "glView=" + glWrapper.getGLView()
                    + ", mGlView=" + mGLViewWrapper);
            return;
        }

        // Release is deferred through View.post to the UI thread's message queue instead of
        // running inside the GL callback.
        post(new Runnable() {
            @Override
            public void run() {
                release();
            }
        });
    }

    public abstract void onGLSurfaceFirstAvaliable(int width, int height);

    public abstract void onGLSurfaceSizeChanged(int newSurfaceWidth, int newSurfaceHeight);

    public void setRoundRadius(float roundRadius) {
        // invalidateOutline makes the provider installed by init rebuild the outline with the new
        // radius.
        if (roundRadius < 0) {
            return;
        }
        mRoundRadius = roundRadius;
        invalidateOutline();
    }

    public boolean isRunning() {
        return mRenderStatus == RenderStatus.Running;
    }

    /**
     * 用于标记当前对象是否正在被释放。
     *
     * @return true：标记为正在被释放；false：不处于正在被释放状态。
     */
    public boolean isReleasing() {
        return mRenderStatus == RenderStatus.Releasing;
    }

    /**
     * Returns true for statuses that call for a fresh init. init itself still refuses Releasing,
     * so calling it on a true result during a release returns early.
     */
    public boolean needInit() {
        return mRenderStatus == RenderStatus.UnInitialized
                || mRenderStatus == RenderStatus.Releasing
                || mRenderStatus == RenderStatus.Released;
    }

    /**
     * Lets a conference-wide event ask this view to release. It is registered only between attach
     * and detach.
     */
    private final com.belrozo.videobox.conference.model.data.ConfEventManager.ConfEventListener mConfEventListener = new com.belrozo.videobox.conference.model.data.ConfEventManager.ConfEventListener() {
        @Override
        public void onRequestRelease() {
            ZmAbsRenderView.this.release();
        }
    };
}
