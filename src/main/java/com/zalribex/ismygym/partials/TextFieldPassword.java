/*
 * Provides a labelled password input whose text starts masked and can be shown or hidden with an
 * image button. onFinishInflate looks up the label, edit text and button, wires the button's
 * toggle and masks the text, so the getters and setters need that inflation to have happened
 * first. setEditable(false) clears the field and returns it to the masked state.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.zalribex.ismygym.R;

public class TextFieldPassword extends ConstraintLayout {


    private TextView label;
    private EditText edit;
    private ImageView imageView;

    public TextFieldPassword(@NonNull Context context) {
        super(context);
    }

    public TextFieldPassword(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TextFieldPassword(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextFieldPassword(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        label = findViewById(R.id.label);
        edit = findViewById(R.id.edit);
        imageView = findViewById(R.id.btn_password);
        setupWithImageView(imageView);
        configureView();
    }

    public TextView getLabel() {
        return label;
    }

    public EditText getEdit() {
        return edit;
    }

    public void setLabel(String text) {
        label.setText(text);
    }

    /**
     * Returns an empty string instead of null when the edit text has no Editable.
     */
    public String getText() {
        return edit.getText() != null ? edit.getText().toString() : "";
    }

    public void setEditable(boolean editable) {
        edit.setEnabled(editable);
        // Disabling wipes any typed password, re-masks the field and resets the icon to match.
        if (!editable) {
            edit.setText("");
            edit.setTransformationMethod(new PasswordTransformationMethod());
            imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_password_off));
        }
    }

    public void setupWithImageView(ImageView imageView) {
        // Toggles between masked and plain password text
        imageView.setOnClickListener(view -> {
            // The current transformation decides the direction. When the text is masked, the mask
            // is removed (null) and the ic_password_on icon is shown. When it is plain, a new
            // PasswordTransformationMethod masks it again and ic_password_off is shown.
            boolean isPasswordHidden = edit.getTransformationMethod() instanceof PasswordTransformationMethod;
            final @DrawableRes int icon = isPasswordHidden ? R.drawable.ic_password_on : R.drawable.ic_password_off;
            final PasswordTransformationMethod passwordTransformationMethod = isPasswordHidden ? null : new PasswordTransformationMethod();
            edit.setTransformationMethod(passwordTransformationMethod);
            imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), icon));
            // hasFocus belongs to this layout and is true when the edit text inside it has focus;
            // in that case the cursor is moved after the last character.
            if (this.hasFocus()) {
                edit.setSelection(getText().length());
            }

        });
    }

    private void configureView() {
        edit.setTransformationMethod(new PasswordTransformationMethod());
    }
}
