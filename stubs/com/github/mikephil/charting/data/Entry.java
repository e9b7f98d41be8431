// Stand-in for MPAndroidChart's Entry (com.github.mikephil.charting, not served by any registry):
// one point of a chart, x and y plus an optional data object the caller attaches.
package com.github.mikephil.charting.data;

/**
 * No setX or setY here, unlike MPAndroidChart.
 */
public class Entry {

    private float x;
    private float y;
    private Object data;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
