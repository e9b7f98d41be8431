/*
 * The lifecycle of a render view with one unit, driven by the parent's callbacks. The first sized
 * surface makes the unit through createRenderingUnit. Every later size change resizes it and sets
 * its area to the whole surface. Stop and release go to the unit, and release drops it, so calls
 * that come before the first surface or after release do nothing.
 */
package com.belrozo.videobox.conference.model.render;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import us.zoom.proguard.RenderingUnit;

/**
 * A render view of one unit over its whole area: the unit is made when the surface is first sized (by the
 * subclass), follows the surface's size, stops with the view and goes with it.
 */
public abstract class ZmSingleRenderView extends ZmAbsRenderView {
    /**
     * Null before the first surface and after release; every method here checks for null first.
     */
    @Nullable
    protected RenderingUnit mRenderingUnit;

    public ZmSingleRenderView(Context context) {
        super(context);
    }

    public ZmSingleRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmSingleRenderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The unit of this view for the surface size. */
    protected abstract RenderingUnit createRenderingUnit(int width, int height);

    @Nullable
    public RenderingUnit getRenderingUnit() {
        return mRenderingUnit;
    }

    /** The renderer handle of the unit, 0 without one. */
    public long getRenderInfo() {
        // 0 also after onRelease, because the unit is dropped there.
        return mRenderingUnit == null ? 0 : mRenderingUnit.getRenderInfo();
    }

    /**
     * The subclass builds the unit with the surface's first size; a second call would replace the
     * field with a new unit.
     */
    @Override
    public void onGLSurfaceFirstAvaliable(int width, int height) {
        mRenderingUnit = createRenderingUnit(width, height);
    }

    @Override
    public void onGLSurfaceSizeChanged(int newSurfaceWidth, int newSurfaceHeight) {
        if (mRenderingUnit != null) {
            // The unit learns the surface size before its area is set, so the area is laid out
            // against the new surface.
            mRenderingUnit.associatedSurfaceSizeChanged(newSurfaceWidth, newSurfaceHeight);
            // The area always covers the whole surface from the origin; a 1080x720 surface gives
            // area (0, 0, 1080, 720).
            mRenderingUnit.updateRenderInfo(new GLViewArea(0, 0, newSurfaceWidth, newSurfaceHeight));
        }
    }

    @Override
    public void onStopRunning(boolean isClearBackground) {
        if (mRenderingUnit != null) {
            mRenderingUnit.stopRunning(isClearBackground);
        }
    }

    @Override
    public void onRelease() {
        if (mRenderingUnit != null) {
            mRenderingUnit.release();
            // Nulling after release means a second onRelease skips the unit rather than releasing
            // it twice.
            mRenderingUnit = null;
        }
    }
}
