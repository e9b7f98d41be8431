/*
 * A vertical, horizontally centred layout that builds its own icon and label views in code and
 * exposes setters for the icon, the text and the icon style. setEnabled reaches both children and
 * also halves the whole view's alpha, so the disabled look holds even where the children's
 * drawables ignore the enabled state.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * A big home toolbar button: a round icon with its label under it (android:text in the layout, or
 * setText). Disabling it greys out both.
 */
public class ToolbarButton extends LinearLayout {

    private final ImageView icon;
    private final TextView label;

    public ToolbarButton(Context context) {
        this(context, null);
    }

    public ToolbarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.CENTER);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(icon);
        addView(label);
        // The layout may give the label (android:text); the code sets it where it changes.
        int textResId = attrs == null ? 0
                : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
        if (textResId != 0) {
            label.setText(textResId);
        }
    }

    public void setImageResource(@DrawableRes int resId) {
        icon.setImageResource(resId);
    }

    public void setText(@StringRes int resId) {
        label.setText(resId);
    }

    /** Size (px, square) and background of the icon. */
    public void setIconStyle(int size, @DrawableRes int backgroundResId) {
        // Replaces the icon's layout params on each call: 48 gives a 48 by 48 px square.
        icon.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        icon.setBackgroundResource(backgroundResId);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        icon.setEnabled(enabled);
        label.setEnabled(enabled);
        // Full opacity when enabled, half when disabled.
        setAlpha(enabled ? 1f : 0.5f);
    }
}
