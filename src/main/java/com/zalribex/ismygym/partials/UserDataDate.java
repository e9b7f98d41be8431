/*
 * Shows one user-profile field that holds a date, filled through a date picker dialog. After
 * inflation, a tap anywhere on the row opens a DatePickerDialog. The chosen day is formatted with
 * the app's naive date formatter and written into the text view. In edit mode the field shows the
 * raw stored value; otherwise it shows the value decorated by getFormattedValue from
 * UserDataParent.
 */
package com.zalribex.ismygym.partials;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.UserDataDto;
import com.zalribex.ismygym.utils.AppUtils;

import java.util.Calendar;
import java.util.Date;

public class UserDataDate extends UserDataParent {

    private TextView mTextViewDate;

    private int mYear;
    private int mMonth;
    private int mDay;

    public UserDataDate(Context context) {
        super(context);
        mContext = context;
    }

    public UserDataDate(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public UserDataDate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTextViewDate = findViewById(R.id.textview);
        mLabel = findViewById(R.id.label);
        // The text view starts with the hint typeface, and the watcher swaps fonts as text appears
        // or disappears.
        AppUtils.setHintTypeface(mContext, mTextViewDate);
        AppUtils.addFontTextWatcher(mContext, mTextViewDate);
        setOnClickListener(onClickListener);
    }

    @Override
    public void init(UserDataDto data) {
        super.init(data);
        // The parent's init has already switched the field to read-only; the hint is then taken
        // from the data's suffix.
        setHint(data.getSuffix());
    }

    @Override
    protected void setValue(Object value) {
        // Null or empty values leave the current text untouched, so an empty value never clears
        // the field.
        if (value != null) {
            String sValue = String.valueOf(value);
            if (!TextUtils.isEmpty(sValue)) {
                mTextViewDate.setText(sValue);
            }
        }
    }

    @Override
    public Object getValue() {
        String date =  mTextViewDate.getText().toString();
        return date;
    }

    @Override
    public void setEditable(boolean editable) {
        mEditable = editable;

        // A disabled layout does not fire its click listener, so the picker cannot open in
        // read-only mode.
        setEnabled(editable);

        setLabel();

        // Editable mode shows the plain stored value, while read-only mode adds prefix and suffix
        // through getFormattedValue.
        if (editable) {
            setValue(mData.getValue());
        } else {
            mTextViewDate.setText(getFormattedValue());
        }
    }

    private final OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            showDatePicker();
        }
    };

    private final DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;

            // Calendar.set keeps the current time of day and uses the picker's zero-based month,
            // so January arrives as 0.
            Calendar cal = Calendar.getInstance();
            cal.set(year, monthOfYear, dayOfMonth);

            Date date = cal.getTime();
            String sDate = AppUtils.getNaiveDateFormatter().format(date);

            setValue(sDate);
        }
    };

    private void showDatePicker() {

        // The picker always opens on today's date, not on the field's current value.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(mContext,
                R.style.MaterialCalendarTheme, onDateSetListener, year, month, dayOfMonth);

        dialog.show();
    }

    private void setHint(String hint) {
        mTextViewDate.setHint(hint);
    }
}
