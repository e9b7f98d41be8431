/*
 * Gives a LinearLayout a dark gradient background built by AppUtils from the app's main color,
 * applied once inflation from XML has finished.
 */
package com.zalribex.ismygym.custom.colored;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zalribex.ismygym.utils.AppUtils;

public class MainGradientLinearLayout extends LinearLayout {
    private Context context;

    public MainGradientLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // In the layout editor preview this branch is skipped, so the preview keeps whatever
        // background the XML declared.
        if (!isInEditMode()) {
            setBackground(AppUtils.generateDarkGradientWithColor(context, AppUtils.getMainColor()));
        }
    }
}
