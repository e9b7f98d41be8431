/*
 * Connects one render view to its GL view through a layout listener: when the GL view's laid-out
 * size changes, the render view is told first, then this renderer's onSurfaceChanged runs with
 * that size. The group index given at construction is kept so units can be grouped per view.
 */
package com.belrozo.videobox.conference.model.render;

import android.view.View;

import com.belrozo.videobox.view.video.VideoRenderer;

/**
 * Plain stand-in for the renderer of one render view (there is no GL here): the GL view's size stands for its
 * surface, so when the view is laid out the render view learns its size, the surface is ready and the posted
 * tasks run on the UI thread.
 */
public class GlVideoRenderer extends VideoRenderer {
    private final ZmAbsRenderView renderView;
    /**
     * The render group of the view; RenderUnitController keeps stacking order per group index.
     */
    private final int groupIndex;

    public GlVideoRenderer(ZmAbsRenderView renderView, GLViewWrapper glViewWrapper, Type type, int groupIndex) {
        super(type);
        this.renderView = renderView;
        this.groupIndex = groupIndex;
        // The listener is added only when the wrapped GL view is an Android View; with any other
        // object, no size is ever reported from here.
        Object glView = glViewWrapper.getGLView();
        if (glView instanceof View) {
            ((View) glView).addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                // Only width or height changes count. A first layout from 0,0,0,0 to 0,0,1080,720
                // fires (width 0 to 1080); a move from left 0 to 10 with right 1080 to 1090 does
                // not.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    // The render view learns the size before the renderer's surface callback, so
                    // it knows its size when that callback runs.
                    this.renderView.onGLViewSizeChanged(right - left, bottom - top);
                    // Null stands for the GL object, since the size comes from the View and not
                    // from a GL surface.
                    onSurfaceChanged(null, right - left, bottom - top);
                }
            });
        }
    }

    public int getGroupIndex() {
        return groupIndex;
    }
}
