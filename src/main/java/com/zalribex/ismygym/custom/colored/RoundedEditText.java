/*
 * Draws an AppCompatEditText as a pill-shaped outline, with a thin secondary-color border while
 * focused and a grey border otherwise. Every constructor calls configureView, which subclasses
 * extend. The shape is built in a posted runnable because its corner radius depends on the
 * measured height.
 */
package com.zalribex.ismygym.custom.colored;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.utils.AppUtils;

public class RoundedEditText extends AppCompatEditText {
    public RoundedEditText(Context context) {
        super(context);
        configureView();
    }

    public RoundedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureView();
    }

    public RoundedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configureView();
    }

    protected void configureView() {
        setupShape();
    }

    protected void setupShape() {
        // Posted so the code runs after layout, when getHeight() returns the real size; during
        // construction the height is still 0 and the corners would come out square.
        post(() -> {
            Resources r = getContext().getResources();
            int height = getHeight();
            GradientDrawable shapeHighlighted = new GradientDrawable();
            shapeHighlighted.setShape(GradientDrawable.RECTANGLE);
            shapeHighlighted.setStroke(r.getDimensionPixelSize(R.dimen.dimen1), AppUtils.getSecondaryColor());
            // Half the height gives fully round ends, so a 48 px tall field gets a 24 px radius.
            float roundness = ((float) height) / 2;
            shapeHighlighted.setCornerRadius(roundness);

            // Unfocused field drawable
            GradientDrawable shapeBase = new GradientDrawable();
            shapeBase.setShape(GradientDrawable.RECTANGLE);
            shapeBase.setStroke(r.getDimensionPixelSize(R.dimen.dimen1), ContextCompat.getColor(getContext(),R.color.grey_disabled));
            shapeBase.setCornerRadius(roundness);

            // The focused entry is added first because StateListDrawable uses the first matching
            // entry, and the empty state set that follows matches every state.
            StateListDrawable fieldDrawable = new StateListDrawable();
            fieldDrawable.addState(new int[] { android.R.attr.state_focused }, shapeHighlighted);
            fieldDrawable.addState(new int[] {}, shapeBase);

            setBackground(fieldDrawable);
        });
    }
}
