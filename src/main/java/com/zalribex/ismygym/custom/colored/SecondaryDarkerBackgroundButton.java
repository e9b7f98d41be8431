/*
 * Gives a button a background built by AppUtils from a darker form of the secondary color, with a
 * dimen5 radius in pixels. After inflation it also gets dimen15 left and right padding.
 */
package com.zalribex.ismygym.custom.colored;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.utils.AppUtils;

public class SecondaryDarkerBackgroundButton extends androidx.appcompat.widget.AppCompatButton {
    private Context context;

    public SecondaryDarkerBackgroundButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            setBackground(AppUtils.generateDarkerBackgroundColor(context,AppUtils.getSecondaryColor()
                            ,context.getResources().getDimension(R.dimen.dimen5)));
            // Top and bottom padding are set to 0, which replaces any vertical padding the XML
            // declared.
            setPadding((int)context.getResources().getDimension(R.dimen.dimen15),0,(int)context.getResources().getDimension(R.dimen.dimen15),0);
        }
    }
}
