/*
 * Fills a LinearLayout with the app's secondary color once it has been inflated from XML. All four
 * standard View constructors are exposed, but only inflation triggers onFinishInflate and so the
 * coloring.
 */
package com.zalribex.ismygym.custom.colored;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zalribex.ismygym.utils.AppUtils;

public class SecondaryBackgroundLinearLayout extends LinearLayout {
    public SecondaryBackgroundLinearLayout(Context context) {
        super(context);
    }

    public SecondaryBackgroundLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SecondaryBackgroundLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SecondaryBackgroundLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Skipped in the layout editor preview, where the XML background stays; outside it, any
        // background set in XML is replaced by the flat secondary color.
        if (!isInEditMode()) {
            setBackgroundColor(AppUtils.getSecondaryColor());
        }
    }
}
