/*
 * Draws a live recording waveform. updateWave appends a level clamped to 0-100 and keeps at most
 * the 40 newest, and onDraw paints them from the right edge leftward. Each bar is waveLineHeight
 * wide with an equal gap, and its height scales with its level against the view's height. Every
 * change calls invalidate so the next frame shows it.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

import us.zoom.videomeetings.R;

/**
 * The wave of a voice message being recorded: one bar per level reported (0-100), the latest on the right,
 * each as tall as its level; cleared by reset.
 */
public class VoiceTalkRecordProgressBar extends View {
    /**
     * Caps memory and drawing work; older levels are dropped from the front as new ones arrive.
     */
    private static final int MAX_BARS = 40;
    private final Deque<Integer> levels = new ArrayDeque<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A pixel unit that sets bar width, gap and minimum bar height; it starts at 4 and is forced
     * to be at least 1.
     */
    private int waveLineHeight = 4;

    public VoiceTalkRecordProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.zm_ui_kit_color_blue_0E71EB));
    }

    /** The unit the bars are drawn in: a bar's width and the least height. */
    public void setWaveLineHeight(int px) {
        waveLineHeight = Math.max(1, px);
        invalidate();
    }

    public void updateWave(int level) {
        // Clamping keeps bar heights within the view, so 150 becomes 100 and -5 becomes 0.
        levels.addLast(Math.max(0, Math.min(100, level)));
        while (levels.size() > MAX_BARS) {
            levels.removeFirst();
        }
        invalidate();
    }

    /** Recording ended: the wave stays as it is. */
    public void stopAnimation() {
        invalidate();
    }

    public void reset() {
        levels.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The newest bar sits flush with the right edge, for example at x = 96 when the width is
        // 100 and the unit is 4.
        float x = getWidth() - waveLineHeight;
        float mid = getHeight() / 2f;
        // Iterates newest first and stops when x goes negative. With width 100 and unit 4, bars
        // land at 96, 88, and so on down to 0, so 13 fit and older levels are skipped.
        for (Iterator<Integer> it = levels.descendingIterator(); it.hasNext() && x >= 0; ) {
            // A level of 50 in a 60-pixel-high view gives a 30-pixel bar, from 15 to 45. A level
            // of 0 still draws the minimum height of one unit, centred on mid.
            float half = Math.max(waveLineHeight, it.next() * getHeight() / 100f) / 2f;
            canvas.drawRect(x, mid - half, x + waveLineHeight, mid + half, paint);
            // Steps left by one bar width plus one equal gap.
            x -= 2 * waveLineHeight;
        }
    }
}
