/*
 * Paints its background with AppUtils.getMainColor after XML inflation, replacing any background
 * set in the layout. onFinishInflate runs only for inflated views, so an instance built with the
 * constructor keeps its default background.
 */
package com.zalribex.ismygym.custom.colored;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zalribex.ismygym.utils.AppUtils;

/**
 * LinearLayout filled with the main color once inflation finishes.
 */
public class MainBackgroundLinearLayout extends LinearLayout {
    public MainBackgroundLinearLayout(Context context) {
        super(context);
    }

    public MainBackgroundLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MainBackgroundLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout editor preview keeps the XML background.
        if (!isInEditMode()) {
            setBackgroundColor(AppUtils.getMainColor());
        }
    }
}
