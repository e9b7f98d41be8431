/*
 * A secondary-colored button whose background colour is drawn as a rounded box with dimen5
 * corners. It gets dimen15 horizontal padding after inflation.
 */
package com.zalribex.ismygym.custom.colored;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.utils.AppUtils;

public class SecondaryBackgroundButton extends SecondaryBackgroundPlainButton {
    private Context context;

    public SecondaryBackgroundButton(Context context) {
        super(context);
        this.context = context;
    }

    public SecondaryBackgroundButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            // Vertical padding is set to 0, and getDimension's pixel value is truncated to int.
            setPadding((int)context.getResources().getDimension(R.dimen.dimen15),0,(int)context.getResources().getDimension(R.dimen.dimen15),0);
        }
    }

    /**
     * The parent's onFinishInflate calls setBackgroundColor, so the secondary color arrives here
     * and becomes a rounded box instead of a flat fill.
     */
    @Override
    public void setBackgroundColor(int color) {
        setBackground(AppUtils.generateRoundedBoxWithColor(color,
                context.getResources().getDimension(R.dimen.dimen5)));
    }
}
