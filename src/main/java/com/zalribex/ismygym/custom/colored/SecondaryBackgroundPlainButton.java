/*
 * Gives an AppCompatButton a flat secondary-color background and white text after inflation.
 * Subclasses can change how the color is drawn by overriding setBackgroundColor.
 */
package com.zalribex.ismygym.custom.colored;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.utils.AppUtils;

public class SecondaryBackgroundPlainButton extends androidx.appcompat.widget.AppCompatButton {
    public SecondaryBackgroundPlainButton(Context context) {
        super(context);
    }

    public SecondaryBackgroundPlainButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            // Goes through the overridable setBackgroundColor, so a subclass such as
            // SecondaryBackgroundButton receives this color.
            setBackgroundColor(AppUtils.getSecondaryColor());
            setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Forwards the color unchanged to the superclass.
     */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }
}
