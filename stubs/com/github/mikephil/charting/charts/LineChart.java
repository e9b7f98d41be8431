// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting, not served by any registry):
// a view that draws the given data sets as lines over a grid, with the x axis labels (through the
// axis' ValueFormatter) and the left/right y axes, the description, the legend, the no-data text,
// and a tapped point's highlight line and marker. The chart always shows the whole data range
// (no zoom or drag).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class LineChart extends View {

    private LineData data;
    private IMarker marker;
    private Highlight highlight;
    private Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private String noDataText = "No chart data available.";
    private float extraBottomOffset = 0f;
    private boolean clipValuesToContent = false;
    /**
     * dragXEnabled and dragYEnabled are only stored and never read, so this chart never pans,
     * while MPAndroidChart pans along the enabled axes once zoomed in.
     */
    private boolean dragXEnabled = true;
    private boolean dragYEnabled = true;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueFormatter pointValueFormatter = new ValueFormatter() { };
    private final RectF content = new RectF();
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;
    private float downX;
    private float downY;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        this.highlight = null;
        invalidate();
    }

    public IMarker getMarker() {
        return marker;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    /** Extra space under the chart, in dp. */
    public void setExtraBottomOffset(float offset) {
        this.extraBottomOffset = offset;
    }

    /** When true, lines and circles are cut at the edge of the drawing area. */
    public void setClipValuesToContent(boolean enabled) {
        this.clipValuesToContent = enabled;
    }

    /** This chart never zooms, so there is nothing to switch off. */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public boolean isDragXEnabled() {
        return dragXEnabled;
    }

    public void setDragXEnabled(boolean enabled) {
        this.dragXEnabled = enabled;
    }

    public boolean isDragYEnabled() {
        return dragYEnabled;
    }

    public void setDragYEnabled(boolean enabled) {
        this.dragYEnabled = enabled;
    }

    /** Highlights the given point (null clears the highlight) and redraws. */
    public void highlightValue(Highlight high) {
        this.highlight = high;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            if (noDataText != null && !noDataText.isEmpty()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(247, 189, 51));
                paint.setTextSize(dp(12f));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        if (data.getEntryCount() == 0) {
            return;
        }
        computeRanges();
        computeContent();

        drawAxis(canvas, xAxis, true);
        drawAxis(canvas, axisLeft, false);
        drawAxis(canvas, axisRight, false);

        int saveId = canvas.save();
        if (clipValuesToContent) {
            canvas.clipRect(content);
        }
        for (LineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set);
        }
        canvas.restoreToCount(saveId);

        drawHighlight(canvas);
        drawDescription(canvas);
        drawLegend(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || data.getEntryCount() == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return true;
        }
        // Only a tap that moves less than 8 dp does anything here. MPAndroidChart also
        // pinch-zooms, pans when zoomed and, by default, moves the highlight while a finger drags.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float slop = dp(8f);
            if (Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop) {
                Highlight tapped = highlightAt(event.getX());
                boolean same = tapped != null && highlight != null
                        && tapped.getX() == highlight.getX() && tapped.getDataSetIndex() == highlight.getDataSetIndex();
                highlightValue(same ? null : tapped);
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The entry whose x lies closest to the tapped position, in any data set. */
    private Highlight highlightAt(float touchX) {
        computeRanges();
        computeContent();
        // Only the x distance counts here, and the first data set wins ties. MPAndroidChart takes
        // the entries nearest in x, picks among them by pixel distance to the touch, and
        // highlights nothing beyond maxHighlightDistance.
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        List<LineDataSet> sets = data.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            for (Entry e : sets.get(i).getEntries()) {
                float distance = Math.abs(px(e.getX()) - touchX);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), i);
                }
            }
        }
        return best;
    }

    private void computeRanges() {
        xMin = data.getXMin();
        xMax = data.getXMax();
        if (xMax - xMin == 0f) {
            xMin -= 1f;
            xMax += 1f;
        }
        // Only axisLeft's minimum shapes the y range here, and axisRight shares that range.
        // MPAndroidChart scales each y axis on its own, from its own settings and the data sets
        // bound to it.
        float dataYMin = data.getYMin();
        yMax = data.getYMax();
        // 10% space above the data and, unless the minimum is fixed, below it
        if (axisLeft.isAxisMinCustom()) {
            yMin = axisLeft.getAxisMinimum();
        } else {
            yMin = dataYMin;
        }
        float range = Math.abs(yMax - yMin);
        if (range == 0f) {
            yMax += 1f;
            if (!axisLeft.isAxisMinCustom()) {
                yMin -= 1f;
            }
            range = Math.abs(yMax - yMin);
        }
        yMax += range * 0.1f;
        if (!axisLeft.isAxisMinCustom()) {
            yMin -= range * 0.1f;
        }
    }

    private void computeContent() {
        float margin = dp(10f);
        float left = margin;
        float right = margin;
        float top = margin;
        float bottom = margin + dp(extraBottomOffset);
        if (showsLabels(axisLeft)) {
            left += maxLabelWidth(axisLeft, yMin, yMax) + dp(5f);
        }
        if (showsLabels(axisRight)) {
            right += maxLabelWidth(axisRight, yMin, yMax) + dp(5f);
        }
        if (showsLabels(xAxis)) {
            float height = textHeight(xAxis) + dp(4f);
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += height;
            } else {
                top += height;
            }
        }
        if (legend.isEnabled()) {
            bottom += textHeight(legend.getTextSize()) + dp(4f);
        }
        content.set(left, top, getWidth() - right, getHeight() - bottom);
    }

    private boolean showsLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private float maxLabelWidth(AxisBase axis, float min, float max) {
        setTextPaint(axis.getTextSize(), axis.getTextColor(), Paint.Align.LEFT);
        float width = 0f;
        for (float value : labelValues(axis, min, max)) {
            width = Math.max(width, paint.measureText(axis.getValueFormatter().getFormattedValue(value)));
        }
        return width;
    }

    private float textHeight(AxisBase axis) {
        return textHeight(axis.getTextSize());
    }

    private float textHeight(float sizeDp) {
        paint.setTextSize(dp(sizeDp));
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /** Grid values: labelCount values spread evenly from min to max. */
    private float[] gridValues(AxisBase axis, float min, float max) {
        // The step here is always the exact range divided by count minus one. MPAndroidChart
        // rounds the interval to a nice value unless the label count is forced.
        int count = axis.getLabelCount();
        float[] values = new float[count];
        float step = (max - min) / (count - 1);
        for (int i = 0; i < count; i++) {
            values[i] = min + step * i;
        }
        return values;
    }

    /** Label values: on the grid lines, or halfway between them when centred. */
    private float[] labelValues(AxisBase axis, float min, float max) {
        float[] grid = gridValues(axis, min, max);
        if (!axis.isCenterAxisLabelsEnabled()) {
            return grid;
        }
        float[] values = new float[grid.length - 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = (grid[i] + grid[i + 1]) / 2f;
        }
        return values;
    }

    private void drawAxis(Canvas canvas, AxisBase axis, boolean horizontal) {
        if (!axis.isEnabled()) {
            return;
        }
        float min = horizontal ? xMin : yMin;
        float max = horizontal ? xMax : yMax;
        boolean bottom = horizontal && xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        boolean right = axis == axisRight;

        paint.setStyle(Paint.Style.STROKE);
        if (axis.isDrawGridLinesEnabled()) {
            paint.setColor(axis.getGridColor());
            paint.setStrokeWidth(dp(1f));
            for (float value : gridValues(axis, min, max)) {
                if (horizontal) {
                    canvas.drawLine(px(value), content.top, px(value), content.bottom, paint);
                } else {
                    canvas.drawLine(content.left, py(value), content.right, py(value), paint);
                }
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(axis.getAxisLineColor());
            paint.setStrokeWidth(dp(1f));
            if (horizontal) {
                float y = bottom ? content.bottom : content.top;
                canvas.drawLine(content.left, y, content.right, y, paint);
            } else {
                float x = right ? content.right : content.left;
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
        }
        if (!axis.isDrawLabelsEnabled()) {
            return;
        }
        ValueFormatter formatter = axis.getValueFormatter();
        if (horizontal) {
            setTextPaint(axis.getTextSize(), axis.getTextColor(), Paint.Align.CENTER);
            Paint.FontMetrics fm = paint.getFontMetrics();
            float baseline = bottom ? content.bottom + dp(4f) - fm.ascent : content.top - dp(4f) - fm.descent;
            for (float value : labelValues(axis, min, max)) {
                canvas.drawText(formatter.getFormattedValue(value), px(value), baseline, paint);
            }
        } else {
            setTextPaint(axis.getTextSize(), axis.getTextColor(), right ? Paint.Align.LEFT : Paint.Align.RIGHT);
            Paint.FontMetrics fm = paint.getFontMetrics();
            float x = right ? content.right + dp(5f) : content.left - dp(5f);
            for (float value : labelValues(axis, min, max)) {
                float baseline = py(value) - (fm.ascent + fm.descent) / 2f;
                canvas.drawText(formatter.getFormattedValue(value), x, baseline, paint);
            }
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set) {
        List<Entry> entries = set.getEntries();
        if (entries.isEmpty()) {
            return;
        }
        Path line = new Path();
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            if (i == 0) {
                line.moveTo(px(e.getX()), py(e.getY()));
            } else {
                line.lineTo(px(e.getX()), py(e.getY()));
            }
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(px(entries.get(entries.size() - 1).getX()), content.bottom);
            fill.lineTo(px(entries.get(0).getX()), content.bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor());
            paint.setAlpha(85);
            canvas.drawPath(fill, paint);
            paint.setAlpha(255);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(line, paint);

        paint.setStyle(Paint.Style.FILL);
        for (Entry e : entries) {
            float x = px(e.getX());
            float y = py(e.getY());
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, dp(set.getCircleRadius()), paint);
                if (set.getCircleHoleRadius() < set.getCircleRadius()) {
                    paint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(x, y, dp(set.getCircleHoleRadius()), paint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                setTextPaint(9f, set.getColor(), Paint.Align.CENTER);
                float lift = set.isDrawCirclesEnabled() ? dp(set.getCircleRadius()) : 0f;
                canvas.drawText(pointValueFormatter.getFormattedValue(e.getY()), x, y - lift - dp(4f), paint);
                paint.setStyle(Paint.Style.FILL);
            }
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (highlight == null || highlight.getDataSetIndex() < 0
                || highlight.getDataSetIndex() >= data.getDataSets().size()) {
            return;
        }
        LineDataSet set = data.getDataSets().get(highlight.getDataSetIndex());
        Entry entry = null;
        for (Entry e : set.getEntries()) {
            if (entry == null || Math.abs(e.getX() - highlight.getX()) < Math.abs(entry.getX() - highlight.getX())) {
                entry = e;
            }
        }
        if (entry == null) {
            return;
        }
        float x = px(entry.getX());
        float y = py(entry.getY());
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getHighLightColor());
        paint.setStrokeWidth(dp(set.getHighlightLineWidth()));
        if (set.isVerticalHighlightIndicatorEnabled()) {
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        if (marker != null) {
            marker.refreshContent(entry, highlight);
            marker.draw(canvas, x, y);
        }
    }

    private void drawDescription(Canvas canvas) {
        if (description == null || !description.isEnabled()) {
            return;
        }
        String text = description.getText();
        if (text == null || text.isEmpty()) {
            return;
        }
        setTextPaint(description.getTextSize(), description.getTextColor(), Paint.Align.RIGHT);
        canvas.drawText(text, getWidth() - dp(5f), getHeight() - dp(5f), paint);
    }

    private void drawLegend(Canvas canvas) {
        if (!legend.isEnabled()) {
            return;
        }
        float size = dp(legend.getTextSize());
        float x = content.left;
        float baseline = getHeight() - dp(5f);
        for (LineDataSet set : data.getDataSets()) {
            if (set.getLabel() == null) {
                continue;
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor());
            canvas.drawRect(x, baseline - size * 0.8f, x + size * 0.8f, baseline, paint);
            x += size;
            setTextPaint(legend.getTextSize(), legend.getTextColor(), Paint.Align.LEFT);
            canvas.drawText(set.getLabel(), x, baseline, paint);
            x += paint.measureText(set.getLabel()) + size;
        }
    }

    private void setTextPaint(float sizeDp, int color, Paint.Align align) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(sizeDp));
        paint.setColor(color);
        paint.setTextAlign(align);
    }

    private float px(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private float py(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
