/*
 * Paints its background with AppUtils.getMainColor once XML inflation ends, overriding any layout
 * background. An instance created in code never gets onFinishInflate and so keeps its default
 * background.
 */
package com.zalribex.ismygym.custom.colored;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.zalribex.ismygym.utils.AppUtils;

/**
 * RelativeLayout filled with the main color once inflation finishes.
 */
public class MainBackgroundRelativeLayout extends RelativeLayout {
    public MainBackgroundRelativeLayout(Context context) {
        super(context);
    }

    public MainBackgroundRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MainBackgroundRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
