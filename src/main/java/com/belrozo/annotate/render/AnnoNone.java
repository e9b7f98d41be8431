/*
 * Renderer used when no annotation tool applies: the constructor discards its stroke width, colour
 * and alpha, every touch callback does nothing, and draw leaves the canvas untouched.
 */
package com.belrozo.annotate.render;

import android.graphics.Canvas;

public class AnnoNone extends AnnoToolRenderBase {
    public AnnoNone(float strokeWidth,
                   int strokeColor,
                   int alpha) {
    }

    @Override
    public void touchDown(float x, float y) {

    }

    @Override
    public void touchMove(float x, float y) {

    }

    @Override
    public void touchUp(float x, float y) {

    }

    @Override
    public void draw(Canvas canvas) {

    }
}
