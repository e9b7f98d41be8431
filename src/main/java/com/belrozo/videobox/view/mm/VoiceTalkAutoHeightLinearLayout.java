/*
 * A LinearLayout whose height is capped to the screen height minus the navigation bar and a
 * further 44dp. It also sets the bottom margin of its first TextView child to 4dp on small screens
 * and to 36dp otherwise. Example: a 800dp screen with a 48dp navigation bar gives a cap of 708dp,
 * so a 900dp height spec is measured as 708dp.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.NavigationBarHelper;

public class VoiceTalkAutoHeightLinearLayout extends LinearLayout {

    public VoiceTalkAutoHeightLinearLayout(Context context) {
        super(context);
    }

    public VoiceTalkAutoHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceTalkAutoHeightLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VoiceTalkAutoHeightLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int max = UIUtils.getScreenHeight(getContext()) - NavigationBarHelper.getNavigationBarHeight(getContext()) - UIUtils.dpToPx(getContext(), 44);
        // A screen counts as small when the height left after the deductions is under 180dp.
        boolean isSmallScreen = max < UIUtils.dpToPx(getContext(), 180);
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView instanceof TextView) {
                // Only the first TextView child is changed, and its layout params must be
                // MarginLayoutParams.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) childView.getLayoutParams();
                lp.bottomMargin = UIUtils.dpToPx(getContext(), isSmallScreen ? 4 : 36);
                childView.setLayoutParams(lp);
                break;
            }
        }
        // The final size comes from the spec sizes rather than the children's measured sizes. The
        // width is the width spec size, and the height is the smaller of the height spec size and
        // the cap.
        setMeasuredDimension(widthSize, Math.min(max, heightSize));
    }
}
