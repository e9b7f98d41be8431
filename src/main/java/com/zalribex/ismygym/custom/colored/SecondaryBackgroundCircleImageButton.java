/*
 * Replaces the background with an oval GradientDrawable in AppUtils.getSecondaryColor after XML
 * inflation. The oval fills the view's bounds, so a non-square button gets an ellipse. Editor
 * previews and instances built in code keep their original background.
 */
package com.zalribex.ismygym.custom.colored;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;

import com.zalribex.ismygym.utils.AppUtils;

/**
 * Image button drawn on a circle of the secondary color.
 */
public class SecondaryBackgroundCircleImageButton extends AppCompatImageButton {
    public SecondaryBackgroundCircleImageButton(Context context) {
        super(context);
    }

    public SecondaryBackgroundCircleImageButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SecondaryBackgroundCircleImageButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(AppUtils.getSecondaryColor());
            setBackground(circle);
        }
    }
}
