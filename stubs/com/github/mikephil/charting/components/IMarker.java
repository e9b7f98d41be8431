// Stand-in for MPAndroidChart's IMarker (not served by any registry): what LineChart draws over the
// highlighted point.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * MPAndroidChart's IMarker also declares getOffsetForDrawingAtPoint.
 */
public interface IMarker {

    /** Offset in pixels from the point to the marker's top left corner. */
    MPPointF getOffset();

    /** Called with the highlighted entry before each draw. */
    void refreshContent(Entry e, Highlight highlight);

    void draw(Canvas canvas, float posX, float posY);
}
