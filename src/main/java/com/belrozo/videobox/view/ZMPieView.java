/*
 * A custom view that draws a circle split by two crossing lines and turns a touch into a press, a
 * delayed repeat and a release, all reported to the listener through the main thread handler. The
 * direction field ties these together: the press stores it, the repeater and the release use it,
 * and drawing shows the circle lighter while it is non-zero.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.ui.container.content.dynamic.FeccListener;
import com.belrozo.videobox.conference.ui.container.content.dynamic.FeccRepeater;

/**
 * The far-end camera direction pad: a circle of four quarters (up, down, left, right). Pressing a quarter starts
 * a move in its direction, holding it repeats the move, lifting ends it; each goes to the listener.
 */
public class ZMPieView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FeccRepeater repeater = new FeccRepeater();
    @Nullable
    private FeccListener listener;
    private int direction;

    public ZMPieView(Context context) {
        this(context, null);
    }

    public ZMPieView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // 160 dp converted to px, e.g. 320 px at density 2.
        setMinimumHeight((int) (160 * getResources().getDisplayMetrics().density));
    }

    public void setListener(@Nullable FeccListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        paint.setColor(direction == 0 ? Color.DKGRAY : Color.GRAY);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawLine(getWidth() / 2f - radius, getHeight() / 2f, getWidth() / 2f + radius, getHeight() / 2f, paint);
        canvas.drawLine(getWidth() / 2f, getHeight() / 2f - radius, getWidth() / 2f, getHeight() / 2f + radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here also declines the rest of the gesture, so no release is reported
        // for it.
        if (listener == null || !isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            direction = directionAt(event.getX(), event.getY());
            // 1 goes out on press and 3 on release, each with the same direction value.
            listener.onFeccClick(1, direction);
            repeater.init(direction, handler, listener);
            // The repeater runs only if the finger stays down 300 ms; an earlier release removes
            // it first.
            handler.postDelayed(repeater, 300L);
            invalidate();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            handler.removeCallbacks(repeater);
            listener.onFeccClick(3, direction);
            direction = 0;
            invalidate();
        }
        return true;
    }

    /** The quarter of the circle that the point is in, seen from its centre. */
    private int directionAt(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        if (Math.abs(dx) > Math.abs(dy)) {
            // The larger offset wins: a point 40 px left of and 10 px below the centre gives 3;
            // equal offsets and the exact centre fall to the vertical case, with the centre giving
            // 1.
            return dx < 0 ? 3 : 4;
        }
        return dy < 0 ? 2 : 1;
    }
}
