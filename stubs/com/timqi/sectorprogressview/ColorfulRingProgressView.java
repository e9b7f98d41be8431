// Stand-in for timqi's ColorfulRingProgressView (com.timqi.sectorprogressview, not served by any
// registry): draws a grey ring and, over it, an arc for the percent (0-100) shaded from the start
// colour to the end colour, starting at the top and going clockwise.
package com.timqi.sectorprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

public class ColorfulRingProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float percent = 75f;
    private int fgColorStart = 0xffffe400;
    private int fgColorEnd = 0xffff4800;
    private float strokeWidth;

    public ColorfulRingProgressView(Context context) {
        this(context, null);
    }

    /**
     * XML attributes go only to View here, so percent, colours and stroke width keep their
     * defaults until a setter runs, unlike the library view, which reads them from its styled
     * attributes.
     */
    public ColorfulRingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = 21f * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Ring thickness in dp. */
    public void setStrokeWidthDp(float dp) {
        this.strokeWidth = dp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }

    public void setFgColorStart(int fgColorStart) {
        this.fgColorStart = fgColorStart;
        invalidate();
    }

    public void setFgColorEnd(int fgColorEnd) {
        this.fgColorEnd = fgColorEnd;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = strokeWidth / 2f;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        if (oval.width() <= 0 || oval.height() <= 0) {
            return;
        }
        paint.setStrokeWidth(strokeWidth);
        paint.setShader(null);
        paint.setColor(0xffe1e1e1);
        canvas.drawArc(oval, 0f, 360f, false, paint);

        float sweep = Math.max(0f, Math.min(100f, percent)) * 3.6f;
        SweepGradient gradient = new SweepGradient(oval.centerX(), oval.centerY(),
                new int[] {fgColorStart, fgColorEnd}, new float[] {0f, Math.max(sweep / 360f, 0.001f)});
        canvas.save();
        canvas.rotate(-90f, oval.centerX(), oval.centerY());
        paint.setShader(gradient);
        paint.setColor(Color.BLACK);
        canvas.drawArc(oval, 0f, sweep, false, paint);
        canvas.restore();
    }
}
