/*
 * A frame whose background is a shape drawable, rebuilt from the fill and border colours whenever
 * either changes. The overlying type is only stored for callers to read, and setShadow maps to
 * elevation.
 */
package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;

/** The frame of a tip: its background, border and shadow colours, and how it lies over the screen (0 over the anchor). */
public class ZMTip extends FrameLayout {
    private int backgroundColor = Color.WHITE;
    private int borderColor = Color.TRANSPARENT;
    private int overlyingType;

    public ZMTip(Context context) {
        super(context);
        applyBackground();
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        applyBackground();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        applyBackground();
    }

    public void setOverlyingType(int overlyingType) {
        this.overlyingType = overlyingType;
    }

    public int getOverlyingType() {
        return overlyingType;
    }

    /** A shadow of that radius and offset: kept as the tip's elevation. */
    public void setShadow(int radius, int dx, int dy, int color) {
        setElevation(radius);
    }

    private void applyBackground() {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(backgroundColor);
        // A 1-pixel border; with the default transparent border it isn't seen.
        shape.setStroke(1, borderColor);
        setBackground(shape);
    }
}
