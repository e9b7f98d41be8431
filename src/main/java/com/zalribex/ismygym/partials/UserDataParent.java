/*
 * Base class for profile-field views that display a UserDataDto. Subclasses assign mLabel after
 * inflation and implement value access and edit mode. init stores the DTO, forces read-only mode
 * through the subclass, sets the label and applies the semi-bold font to it. The label logic and
 * getFormattedValue both read the shared mData and mEditable state.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalribex.ismygym.dto.UserDataDto;

import io.github.inflationx.calligraphy3.CalligraphyUtils;
import io.github.inflationx.calligraphy3.TypefaceUtils;

public abstract class UserDataParent extends LinearLayout {

    protected boolean mEditable;

    protected Context mContext;

    protected TextView mLabel;

    protected UserDataDto mData;

    public UserDataParent(Context context) {
        super(context);
        mContext = context;
    }

    public UserDataParent(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public UserDataParent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    protected abstract void setValue(Object value);

    public abstract Object getValue();

    public abstract void setEditable(boolean editable);

    protected void init(UserDataDto data) {
        mData = data;

        // This runs the subclass's setEditable, so the subclass views must already be found and
        // mData must be set, as done just above.
        setEditable(false);

        setLabel();

        Typeface labelTypeface = TypefaceUtils.load(mContext.getAssets(), "fonts/FiraSansSemiBold.otf");

        CalligraphyUtils.applyFontToTextView(mLabel, labelTypeface);
    }

    protected void setLabel(String label) {
        if (!TextUtils.isEmpty(label)) {

            // Required fields get an asterisk only while editable, so "Weight" becomes "Weight*".
            // mData is read only when mEditable is true.
            if (mEditable && mData.isRequired()) {
                mLabel.setText(label + "*");
            } else {
                mLabel.setText(label);
            }
        }
    }

    protected void setLabel() {
        // Does nothing when there is no data or the label is empty, leaving the previous text in
        // place.
        if (mData != null && !TextUtils.isEmpty(mData.getLabel())) {

            if (mEditable && mData.isRequired()) {
                mLabel.setText(mData.getLabel() + "*");
            } else {
                mLabel.setText(mData.getLabel());
            }
        }
    }

    public UserDataDto getData() {
        return mData;
    }

    protected String getFormattedValue() {
        String formatted = "";

        // An empty value yields "". The prefix and suffix are each added with one space, and only
        // when non-empty: prefix "$", value "10" and no suffix give "$ 10".
        if (!TextUtils.isEmpty(mData.getValue())) {

            String prefix = mData.getPrefix();
            String suffix = mData.getSuffix();

            if (prefix != null && !TextUtils.isEmpty(prefix)) {
                formatted += prefix + " ";
            }

            formatted += mData.getValue();

            if (suffix != null && !TextUtils.isEmpty(suffix)) {
                formatted += " " + suffix;
            }
        }

        return formatted;
    }
}
