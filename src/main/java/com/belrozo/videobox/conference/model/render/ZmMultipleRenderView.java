/*
 * Splits rendering into render units by mapping the base view's lifecycle hooks onto five unit
 * methods. The first positive surface size creates units, later size changes update them,
 * startRunning runs them once the renderer is ready, stopRunning stops them and release releases
 * them.
 */
package com.belrozo.videobox.conference.model.render;

import android.content.Context;
import android.util.AttributeSet;

public abstract class ZmMultipleRenderView extends ZmAbsRenderView {

    public ZmMultipleRenderView(Context context) {
        super(context);
    }

    public ZmMultipleRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmMultipleRenderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onGLSurfaceFirstAvaliable(int width, int height) {
        createRenderUnits();
    }

    @Override
    public void onGLSurfaceSizeChanged(int newSurfaceWidth, int newSurfaceHeight) {
        updateRenderUnits(newSurfaceWidth, newSurfaceHeight);
    }

    /**
     * Goes through runWhenRendererReady, so units run only from Initialized or Ready with a ready
     * surface, inside the renderer's posted task.
     */
    public void startRunning() {
        runWhenRendererReady(new Runnable() {
            @Override
            public void run() {
                runRenderUnits();
            }
        });
    }

    @Override
    public void onStopRunning(boolean isClearBackground) {
        stopRenderUnits(isClearBackground);
    }

    @Override
    public void onRelease() {
        releaseRenderUnits();
    }

    protected abstract void createRenderUnits();

    protected abstract void updateRenderUnits(int newSurfaceWidth, int newSurfaceHeight);

    protected abstract void stopRenderUnits(boolean isClearBackground);

    protected abstract void runRenderUnits();

    protected abstract void releaseRenderUnits();
}
