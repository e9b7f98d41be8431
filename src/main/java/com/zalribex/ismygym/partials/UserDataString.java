/*
 * Shows one text, long-text or number profile field in a UserDataEditText. onFinishInflate binds
 * the views and adds a watcher that calls the delegate after every change. init picks the keyboard
 * from the field type, sets the prefix and suffix, then loads the value, and setEditable turns
 * focus on or off. setValue goes through setText, so loading a value also fires the watcher, and a
 * delegate set before init is told about that load too.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.activities.SeeUserDataActivity;
import com.zalribex.ismygym.custom.UserDataEditText;
import com.zalribex.ismygym.dto.UserDataDto;
import com.zalribex.ismygym.utils.AppUtils;

/**
 * Text field for string, long string and number profile data. The text is always the raw value;
 * the prefix and suffix are drawn beside it. Every text change is reported to the delegate.
 */
public class UserDataString extends UserDataParent {

    private UserDataEditText mEditText;

    /**
     * Optional listener; while it is null, text changes are not reported to anyone.
     */
    private SeeUserDataActivity.RefreshSocialNetworks mDelegate;

    public UserDataString(Context context) {
        super(context);
    }

    public UserDataString(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserDataString(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLabel = findViewById(R.id.label);
        mEditText = findViewById(R.id.editText);
        AppUtils.addFontTextWatcher(mContext, mEditText);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mDelegate != null) {
                    mDelegate.refreshSocialNetworks();
                }
            }
        });
    }

    @Override
    public void init(UserDataDto data) {
        super.init(data);

        switch (data.getType()) {
            case NUMBER:
                // Number fields get a numeric keyboard that also accepts a decimal point, so a
                // value such as 72.5 can be typed.
                mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case LONG_STRING:
                mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                        | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                // Lets the text wrap onto several lines.
                mEditText.setSingleLine(false);
                break;
            default:
                // Every other type, plain strings included, gets a plain text keyboard.
                mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }

        // "$" and "kg" around 5 read "$ 5 kg", as in getFormattedValue.
        String prefix = data.getPrefix();
        String suffix = data.getSuffix();
        // An empty or null prefix or suffix adds nothing, so no stray space appears beside the
        // value.
        mEditText.setPrefixAndSuffix(TextUtils.isEmpty(prefix) ? "" : prefix + " ",
                TextUtils.isEmpty(suffix) ? "" : " " + suffix);

        setValue(data.getValue());
    }

    public void setDelegate(SeeUserDataActivity.RefreshSocialNetworks delegate) {
        mDelegate = delegate;
    }

    @Override
    protected void setValue(Object value) {
        // A null value leaves whatever text the field already had.
        if (value != null) {
            mEditText.setText(String.valueOf(value));
        }
    }

    @Override
    public Object getValue() {
        // Number fields also return their text as a String, such as "72.5".
        return mEditText.getText().toString();
    }

    /**
     * Read-only fields cannot take focus, so their text cannot be changed.
     */
    @Override
    public void setEditable(boolean editable) {
        mEditable = editable;

        mEditText.setFocusable(editable);
        mEditText.setFocusableInTouchMode(editable);
        mEditText.setCursorVisible(editable);
        if (!editable) {
            // Dropping focus from a field that had it stops further typing once the field turns
            // read-only.
            mEditText.clearFocus();
        }

        setLabel();
    }
}
