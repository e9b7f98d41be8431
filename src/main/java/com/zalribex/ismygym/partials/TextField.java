/*
 * Wraps a labelled text input built from an inflated layout and exposes the label and edit text
 * through getters and setters. The child views are looked up in onFinishInflate, so every other
 * method needs the layout to have been inflated with textLabel and editText children. When the
 * field is editable, tapping anywhere on the row focuses the input and asks for the soft keyboard.
 * linkWithTextView adds a watcher that removes line breaks, mirrors the text into another view and
 * switches fonts between typed text and hint text.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.ismygym.utils.AppUtils;

public class TextField extends LinearLayout {

    private TextView mTextLabel;
    private EditText mEditText;

    public TextField(Context context) {
        super(context);
    }

    public TextField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextField(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private void init() {
        mTextLabel = findViewById(R.id.textLabel);
        mEditText = findViewById(R.id.editText);
        // Starting editable installs the tap-to-focus listener on the whole row.
        setEditable(true);
        AppUtils.addFontTextWatcher(getContext(), mEditText);
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void setText(String text) {
        mEditText.setText(text);
    }

    public void setHint(String hint) {
        mEditText.setHint(hint);
    }

    public String getLabel() {
        return mTextLabel.getText().toString();
    }

    public void setLabel(String label) {
        mTextLabel.setText(label);
    }

    /**
     * Disabling also removes the row's click listener, so taps no longer bring up the keyboard.
     */
    public void setEditable(boolean editable) {
        mEditText.setEnabled(editable);
        if (editable) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEditText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // A null InputMethodManager from getSystemService shows up as a
                    // NullPointerException here, which is logged instead of crashing.
                    try {
                        imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
                    } catch (NullPointerException e) {
                        Log.e(MainApplication.getInstance().getTagDebug(), e.getMessage(), e);
                    }

                    // Puts the cursor after the last character.
                    mEditText.setSelection(mEditText.getText().length());
                }
            });
        } else {
            setOnClickListener(null);
        }
    }

    public void setInput(int type) {
        mEditText.setInputType(type);
    }

    public void linkWithTextView(final TextView textView) {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Strip line breaks
                for (int end = s.length(); end > 0; end--) {
                    if (end <= s.length() && s.subSequence(end - 1, end).toString().equals("\n")) {
                        s.replace(end - 1, end, "");
                    }
                }

                if (textView != null) {
                    textView.setText(mEditText.getText());
                }

                // Non-empty text gets the edit typeface and empty text gets the hint typeface.
                if (s.length() > 0) {
                    AppUtils.setEditTypeface(getContext(), mEditText);
                } else {
                    AppUtils.setHintTypeface(getContext(), mEditText);
                }
            }
        });
    }


}
