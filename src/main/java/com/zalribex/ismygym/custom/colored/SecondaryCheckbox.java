/*
 * Tints the button graphic of an AppCompatCheckBox with the app's secondary color after inflation,
 * and leaves the editor preview untouched.
 */
package com.zalribex.ismygym.custom.colored;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.zalribex.ismygym.utils.AppUtils;

public class SecondaryCheckbox extends AppCompatCheckBox {
    public SecondaryCheckbox(Context context) {
        super(context);
    }

    public SecondaryCheckbox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SecondaryCheckbox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            try {
                int colorCheckboxChecked = AppUtils.getSecondaryColor();

                // Only the enabled state is listed, so enabled boxes get the same secondary tint
                // whether they are checked or unchecked.
                ColorStateList colorStateList = new ColorStateList(
                        new int[][]{
                                new int[]{android.R.attr.state_enabled},
                        },
                        new int[]{
                                colorCheckboxChecked
                        }
                );
                setButtonTintList(colorStateList);
            } catch (Exception ignored) {
            }
        }
    }
}
