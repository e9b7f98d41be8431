/*
 * A circular image view whose height is forced to equal its measured width, so it is always square
 * and the circle fills it.
 */
package com.zalribex.ismygym.custom;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

public class SquareCircularImageViewByWidth extends CircleImageView {

    public SquareCircularImageViewByWidth(Context context) {
        super(context);
    }

    public SquareCircularImageViewByWidth(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareCircularImageViewByWidth(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Super measures first so the width honours the parent's spec; a 120 by 80 result becomes
        // 120 by 120, overriding the height spec.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }
}
