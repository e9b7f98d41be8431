/*
 * Presents a labelled, tappable date field that opens a DatePickerDialog and stores the picked day
 * as a Date. After inflation it finds its label and text views. Outside edit mode it then sets the
 * formatter and fonts, shows today's date and wires the tap handler. When the selected center has
 * a time zone, both the dialog's starting day and the picked result use it; otherwise they use the
 * device default. Each pick updates the shown text and then notifies an optional DateSetListener.
 */
package com.zalribex.ismygym.partials;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateField extends LinearLayout {

    /**
     * May be null after setDate(null); the text then clears and the dialog opens on today.
     */
    private Date mCurrentDate;
    private SimpleDateFormat mDateFormatter;
    private TextView mLabel;
    private TextView mTextView;

    public DateField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DateField(Context context) {
        super(context);
    }

    public DateField(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mLabel = findViewById(R.id.label);
        mTextView = findViewById(R.id.textview);

        // Must follow the lookups, because init calls setDate, which writes into mTextView.
        init();
    }

    private void init() {
        // In the layout editor the formatter stays null and no click handler is set.
        if (isInEditMode()) {
            return;
        }

        mDateFormatter = AppUtils.getSpanishDateFormatter();

        AppUtils.setHintTypeface(getContext(), mTextView);
        AppUtils.addFontTextWatcher(getContext(), mTextView);

        setDate(new Date());

        setOnClickListener(view -> showDatePicker());
    }

    /**
     * The dialog passes a zero-based month, matching Calendar, so picking 5 March arrives as month
     * 2.
     */
    private final DatePickerDialog.OnDateSetListener onDateSetListener = (DatePicker view, int year, int month, int dayOfMonth) -> {
        Calendar myCalendar = Calendar.getInstance();

        String timeZone = PreferenceUtils.getSelectedCenter().getTimeZone();

        if (!TextUtils.isEmpty(timeZone)) {
            myCalendar.setTimeZone(TimeZone.getTimeZone(timeZone));
        }

        // Only year, month and day are replaced; hour, minute and second stay those of the moment
        // the pick is handled.
        myCalendar.set(year, month, dayOfMonth);
        Date date = myCalendar.getTime();
        setDate(date);

        // Passes the stored mCurrentDate, after setDate has refreshed the text.
        if (this.dateSetListener != null) {
            this.dateSetListener.onDateSet(mCurrentDate);
        }
    };

    public void setDate(Date date) {
        mCurrentDate = date;
        mTextView.setText(date != null ? mDateFormatter.format(date) : "");
    }

    public Date getDate() {
        return mCurrentDate;
    }

    public String getFormattedDate() {
        return mDateFormatter.format(mCurrentDate);
    }

    public void setLabel(String label) {
        mLabel.setText(label);
    }

    public String getLabel() {
        return mLabel.getText().toString();
    }

    public void setHint(String hint) {
        mTextView.setHint(hint);
    }

    public void setDateFormatter(SimpleDateFormat formatter) {
        mDateFormatter = formatter;
    }

    public SimpleDateFormat getDateFormatter() {
        return mDateFormatter;
    }

    public interface DateSetListener {
        void onDateSet(Date date);
    }

    private DateSetListener dateSetListener;

    public void setDateSetListener(DateSetListener listener) {
        dateSetListener = listener;
    }

    /**
     * Muestra el datePicker
     */
    private void showDatePicker() {
        // A null current date falls back to now, so the dialog still has a starting day.
        Date myCurrentDate = mCurrentDate != null ? mCurrentDate : new Date();
        //Preparamos el calendario
        Calendar myCalendar = Calendar.getInstance();
        String timeZone = PreferenceUtils.getSelectedCenter().getTimeZone();
        if (!TextUtils.isEmpty(timeZone)) {
            myCalendar.setTimeZone(TimeZone.getTimeZone(timeZone));
        }
        // Reading the fields in the center's zone keeps the preselected day consistent with how
        // picks are stored.
        myCalendar.setTime(myCurrentDate);
        //Obtenemos el año, el mes y el día de la fecha actual para lanzar el dialog con estos datos
        int year = myCalendar.get(Calendar.YEAR);
        int month = myCalendar.get(Calendar.MONTH);
        int day = myCalendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), R.style.MaterialCalendarTheme, onDateSetListener, year, month, day);
        datePickerDialog.show();
    }
}
