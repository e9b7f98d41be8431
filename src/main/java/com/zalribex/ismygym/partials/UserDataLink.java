/*
 * Shows a profile field whose value is a URL, drawn underlined and optionally colored with the
 * selected center's secondary color. The same edit text serves two modes. In editable mode,
 * tapping the row focuses the text and raises the keyboard. In read-only mode, taps on the row or
 * on the text run the listener passed to setLink. The stored value is copied into the text once,
 * in init.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.ismygym.dto.CenterDto;
import com.zalribex.ismygym.dto.UserDataDto;
import com.zalribex.ismygym.utils.PreferenceUtils;

public class UserDataLink extends UserDataParent{

    private EditText mEditText;

    private View.OnClickListener mOpenLinkListener;

    public UserDataLink(Context context) {
        super(context);
    }

    public UserDataLink(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserDataLink(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLabel = findViewById(R.id.label);
        mEditText = findViewById(R.id.urlEditText);
    }

    @Override
    public void init(UserDataDto data) {
        super.init(data);

        CenterDto center = PreferenceUtils.getSelectedCenter();

        // The color is applied only when a center is selected and has a non-empty secondary color
        // string, which must be a format Color.parseColor accepts.
        if (center != null && !TextUtils.isEmpty(center.getSecondaryColor())) {
            mEditText.setTextColor(Color.parseColor(center.getSecondaryColor()));
        }

        // OR-ing the flag adds underlining while keeping the paint's other flags.
        mEditText.setPaintFlags(mEditText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        setValue(data.getValue());
    }

    @Override
    public void setEditable(boolean editable) {
        mEditable = editable;

        // Focusability follows the mode, so the read-only text cannot take input focus.
        mEditText.setFocusable(mEditable);
        mEditText.setFocusableInTouchMode(mEditable);

        setLabel();

        if (editable) {
            setOnClickListener(mShowKeyboardListener);
            mEditText.setOnClickListener(null);
        } else {
            // This listener stays null until setLink is called, so read-only taps do nothing
            // before then.
            setOnClickListener(mOpenLinkListener);
            mEditText.setOnClickListener(mOpenLinkListener);
        }
    }

    private View.OnClickListener mShowKeyboardListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mEditText.requestFocus();
            // If getSystemService returns null, the NullPointerException from showSoftInput is
            // logged and the cursor is still moved to the end.
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            try {
                imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
            } catch(NullPointerException e) {
                Log.e(MainApplication.getInstance().getTagDebug(), e.getMessage(), e);
            }

            mEditText.setSelection(mEditText.getText().length());
        }
    };

    @Override
    public Object getValue() {
        return mEditText.getText().toString();
    }

    @Override
    protected void setValue(Object value) {
        if (value != null) {
            String sValue = String.valueOf(value);
            if (sValue != null && !TextUtils.isEmpty(sValue)) {
                mEditText.setText(sValue);
            }
        }
    }

    /**
     * Installs the listener on both views at once, whatever the current mode, and keeps it for
     * later calls to setEditable(false).
     */
    public void setLink(View.OnClickListener listener) {
        mOpenLinkListener = listener;
        this.setOnClickListener(mOpenLinkListener);
        mEditText.setOnClickListener(mOpenLinkListener);
    }
}
