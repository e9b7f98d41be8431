/*
 * Recolors the drawable of an AppCompatImageView with the app's secondary color once inflation
 * finishes, except in the editor preview.
 */
package com.zalribex.ismygym.custom.colored;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.zalribex.ismygym.utils.AppUtils;

public class SecondaryTintImageView extends androidx.appcompat.widget.AppCompatImageView {
    public SecondaryTintImageView(Context context) {
        super(context);
    }

    public SecondaryTintImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SecondaryTintImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            // SRC_ATOP paints the color only where the image is not transparent, so an icon keeps
            // its outline but becomes a single flat secondary color.
            setColorFilter(AppUtils.getSecondaryColor(), PorterDuff.Mode.SRC_ATOP);
        }
    }
}
