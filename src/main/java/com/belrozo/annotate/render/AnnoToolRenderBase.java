/*
 * Declares the touch-down, touch-move, touch-up and draw callbacks that each tool renderer
 * implements.
 */
package com.belrozo.annotate.render;

import android.graphics.Canvas;

/**
 * A drawing tool's renderer: follows the touch that draws the stroke and draws it.
 */
public abstract class AnnoToolRenderBase {
    public abstract void touchDown(float x, float y);

    public abstract void touchMove(float x, float y);

    public abstract void touchUp(float x, float y);

    public abstract void draw(Canvas canvas);
}
