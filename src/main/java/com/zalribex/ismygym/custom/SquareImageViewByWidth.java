/*
 * An image view that forces its height to equal its measured width, so its square size follows
 * whatever width the parent gives it.
 */
package com.zalribex.ismygym.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Clase que proporciona una extensión para imagenView, en esta ocasion para que este contenido se vea cuadrado en su propia anchura
 */
public class SquareImageViewByWidth extends androidx.appcompat.widget.AppCompatImageView {

    public SquareImageViewByWidth(Context context) {
        super(context);
    }

    public SquareImageViewByWidth(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageViewByWidth(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Super measures first so the width honours the parent's spec; a 120 by 80 result becomes
        // 120 by 120, even if that is taller than the height spec allows.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }
}
