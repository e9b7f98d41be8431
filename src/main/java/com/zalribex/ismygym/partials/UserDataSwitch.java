/*
 * Shows one yes/no profile field. init passes the server text to setValue, which decides the
 * switch state, and getValue returns that state itself. When the field is read-only only the
 * switch is disabled; the row stays enabled.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.UserDataDto;

/**
 * Yes/no profile data shown as a switch. The value is a Boolean; the server's "1" or "true" (any
 * case) turns it on.
 */
public class UserDataSwitch extends UserDataParent {

    private SwitchCompat mSwitch;

    public UserDataSwitch(Context context) {
        super(context);
    }

    public UserDataSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserDataSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLabel = findViewById(R.id.label);
        mSwitch = findViewById(R.id.check);
    }

    @Override
    public void init(UserDataDto data) {
        super.init(data);
        setValue(data.getValue());
    }

    @Override
    protected void setValue(Object value) {
        // The text is trimmed first, so " TRUE " turns the switch on, while "yes", "0" or null
        // turn it off.
        String sValue = value != null ? String.valueOf(value).trim() : "";
        mSwitch.setChecked("1".equals(sValue) || "true".equalsIgnoreCase(sValue));
    }

    @Override
    public Object getValue() {
        // Returns a Boolean whose text form, "true" or "false", setValue reads back to the same
        // state, so a value read here can be set again unchanged.
        return mSwitch.isChecked();
    }

    @Override
    public void setEditable(boolean editable) {
        mEditable = editable;
        mSwitch.setEnabled(editable);
        setLabel();
    }
}
