/*
 * The operations that a render unit needs from the renderer behind it, passing the unit itself as
 * the key each time. Images laid over a unit are named by an int layout, so update and removal
 * need only the unit and the layout.
 */
package com.belrozo.videobox.conference.model.render;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * What a render unit asks of the renderer behind it (a video or share session of the engine): a renderer for the
 * unit (its handle), its area, stacking, aspect, background and the pictures laid over it.
 */
public abstract class RenderController {

    /**
     * Returns the long handle of the renderer made for the unit.
     */
    public abstract long initRender(BaseRenderUnit renderUnit);

    public abstract boolean releaseRender(BaseRenderUnit renderUnit);

    /**
     * Orders the two units against each other in the stacking; the boolean reports whether it was
     * done.
     */
    public abstract boolean insertUnder(BaseRenderUnit srcRenderUnit, BaseRenderUnit dstRenderUnit);

    public abstract boolean bringToTop(BaseRenderUnit renderUnit);

    public abstract void updateRenderInfo(BaseRenderUnit renderUnit);

    /**
     * Moves the unit to another conference instance type without making a new unit.
     */
    public abstract boolean typeTransform(BaseRenderUnit renderUnit, int newConfInstType);

    public abstract boolean setAspectMode(BaseRenderUnit renderUnit, int aspectMode);

    public abstract void setRenderBGColor(BaseRenderUnit renderUnit, int color);

    /**
     * Adds a bitmap at the rect under the given layout and returns a long handle; later updates
     * and removal go by that layout.
     */
    public abstract long addRenderImage(BaseRenderUnit renderUnit, Bitmap bitmap, Rect rect, int layout);

    public abstract long updateRenderImage(BaseRenderUnit renderUnit, int layout, Rect rect);

    public abstract boolean removeRenderImage(BaseRenderUnit renderUnit, int layout);

    public abstract boolean removeRenderAnimation(BaseRenderUnit renderUnit, int layout);

    /**
     * Passes on a new size of the surface that the unit draws into.
     */
    public abstract void associatedSurfaceSizeChanged(BaseRenderUnit renderUnit, int width, int height);
}
