/*
 * Extends the rounded field so its text starts masked, and lets a companion ImageView toggle
 * between masked and visible text. Each toggle swaps the icon and keeps the cursor at the end.
 */
package com.zalribex.ismygym.custom.colored;

import android.content.Context;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.zalribex.ismygym.R;

public class RoundedPasswordEditText extends RoundedEditText{
    public RoundedPasswordEditText(Context context) {
        super(context);
    }

    public RoundedPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedPasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void configureView() {
        super.configureView();
        // This runs from the parent constructors through configureView, so the text is masked from
        // the start.
        setTransformationMethod(new PasswordTransformationMethod());
        setImeOptions(6);
    }

    public void setupWithImageView(ImageView imageView){
        imageView.setOnClickListener(v -> {
            // The current transformation method holds the toggle state; a
            // PasswordTransformationMethod means the text is hidden, so a click reveals it and
            // shows ic_password_on.
            boolean isHide = getTransformationMethod() instanceof PasswordTransformationMethod;
            int resId = isHide ? R.drawable.ic_password_on : R.drawable.ic_password_off;
            setTransformationMethod(isHide ? null : new PasswordTransformationMethod());
            imageView.setImageDrawable(ContextCompat.getDrawable(getContext(),resId));
            // When the field has focus, the cursor is placed after the last character, or at 0 if
            // getText() gives null.
            if (hasFocus()) {
                Editable editable = getText();
                setSelection(editable != null ? editable.toString().length() : 0);
            }
        });
    }
}
