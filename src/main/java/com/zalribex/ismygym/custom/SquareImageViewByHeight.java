/*
 * An image view that forces its width to equal its measured height, so its square size follows
 * whatever height the parent gives it.
 */
package com.zalribex.ismygym.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Clase que proporciona una extensión para imagenView, en esta ocasion para que este contenido se vea cuadrado en su propia altura
 */
public class SquareImageViewByHeight extends androidx.appcompat.widget.AppCompatImageView {

    public SquareImageViewByHeight(Context context) {
        super(context);
    }

    public SquareImageViewByHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageViewByHeight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Super measures first so the height honours the parent's spec; an 80 by 120 result
        // becomes 120 by 120, even if that is wider than the width spec allows.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        setMeasuredDimension(height, height);
    }
}
