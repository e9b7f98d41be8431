// Stand-in for MPAndroidChart's ComponentBase (not served by any registry): what every part of a
// chart (axes, legend, description) shares: shown or not, text colour and text size in dp.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {

    private boolean enabled = true;
    private int textColor = Color.BLACK;
    private float textSize = 10f;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    /** Text size in dp. */
    public float getTextSize() {
        return textSize;
    }

    /**
     * Unclamped here; MPAndroidChart keeps 6 to 24 dp and returns pixels.
     */
    public void setTextSize(float size) {
        this.textSize = size;
    }
}
