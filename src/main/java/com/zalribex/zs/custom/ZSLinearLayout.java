/*
 * Plain LinearLayout with only the inflation constructor, so it can be created from layout XML but
 * not in code.
 */
package com.zalribex.zs.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout used as the root of the framework's own layouts (fragment_hosts).
 */
public class ZSLinearLayout extends LinearLayout {

    public ZSLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
