/*
 * Wraps a DatePicker in an alert dialog that has Set and Cancel buttons, both handled by onClick.
 * The picker is inflated from a layout in the constructor, and any exception there is caught,
 * which leaves datePicker null. The methods that touch the picker check for null and skip that
 * work. Each date change re-initialises the picker and, through syncDateView and updateCalendar,
 * shows the picked date as the title. The date reaches the listener only from the positive button
 * and is kept across state saves under the year, month and day keys.
 */
package us.zoom.uicommon.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

import us.zoom.videomeetings.R;

public class ZMDatePickerDialog extends ZoomAlertDialog
        implements DialogInterface.OnClickListener, DatePicker.OnDateChangedListener {
  private static final String KEY_YEAR = "year";
  private static final String KEY_MONTH = "month";
  private static final String KEY_DAY = "day";
  private final OnDateSetListener dateSetListener;
  private final Calendar calendar;
  private DatePicker datePicker;
  int sdkVersion = Build.VERSION.SDK_INT;
  /**
   * True after a formatted date title has been set. When the calendar view is shown, the first
   * change replaces the title with a single space and clears the flag, so that happens once until
   * updateCalendar runs again.
   */
  private boolean titleReset = true;

  public interface OnDateSetListener {
    void onDateSet(DatePicker view, int year, int month, int day);
  }

  public ZMDatePickerDialog(
          Context context,
          OnDateSetListener dateSetListener,
          int year,
          int month,
          int day
  ) {
    this(context, 0, dateSetListener, year, month, day);
  }

  public ZMDatePickerDialog(
          Context context,
          int themeResId,
          OnDateSetListener dateSetListener,
          int year,
          int month,
          int day) {
    super(context, themeResId);
    this.dateSetListener = dateSetListener;
    calendar = Calendar.getInstance();
    Context themeContext = getContext();
    setButton(DialogInterface.BUTTON_POSITIVE, themeContext.getText(R.string.zm_date_time_set), this);
    setButton(DialogInterface.BUTTON_NEUTRAL, themeContext.getText(R.string.zm_date_time_cancel), this);
    final LayoutInflater inflater =
            (LayoutInflater) themeContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    try {
      View view = inflater.inflate(R.layout.zm_date_picker_dialog, null);
      setCustomView(view);
      datePicker = view.findViewById(R.id.datePicker);
      // Sets the start date and registers this dialog for date changes.
      datePicker.init(year, month, day, this);
      if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
        // Hiding the calendar view makes syncDateView take the branch that writes the date into
        // the title.
        datePicker.setCalendarViewShown(false);
      }
      // Sets the initial title before any change event arrives.
      syncDateView(year, month, day);
    } catch (Exception e) {
    }
  }

  private void syncDateView(int year, int month, int day) {
    if (datePicker == null) {
      return;
    }
    if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
      if (!datePicker.getCalendarViewShown()) {
        updateCalendar(year, month, day);
      } else if (titleReset) {
        titleReset = false;
        setTitle(" ");
      }
    } else {
      updateCalendar(year, month, day);
    }
  }

  private void updateCalendar(int year, int month, int day) {
    if (calendar == null) {
      return;
    }

    // The month is passed through unchanged as the zero-based value that DatePicker and Calendar
    // share.
    calendar.set(Calendar.YEAR, year);
    calendar.set(Calendar.MONTH, month);
    calendar.set(Calendar.DAY_OF_MONTH, day);
    // The title shows the abbreviated weekday, the date with an abbreviated month, and the year.
    setTitle(DateUtils.formatDateTime(context, calendar.getTimeInMillis(),
            DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY
                    | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH
                    | DateUtils.FORMAT_ABBREV_WEEKDAY));
    titleReset = true;
  }

  private void notifyDateSet() {
    if (datePicker == null) {
      return;
    }
    if (dateSetListener != null) {
      // Clearing focus lets the picker commit any value still being edited before the date is
      // read.
      datePicker.clearFocus();
      dateSetListener.onDateSet(
              datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
    }
  }

  public void updateDate(int year, int month, int day) {
    if (datePicker == null) {
      return;
    }

    datePicker.updateDate(year, month, day);
  }

  public void setMinDateMillis(long min) {
    if (datePicker != null) {
      datePicker.setMinDate(min);
    }
  }

  public void setMaxDateMillis(long max) {
    if (datePicker != null) {
      datePicker.setMaxDate(max);
    }
  }

  /**
   * The parameters come as max then min. A value of 0 or below leaves that bound unchanged, and
   * the dialog is shown even without a picker.
   */
  public void showWithDateRange(long max, long min) {
    if (datePicker != null) {
      if (min > 0) {
        datePicker.setMinDate(min);
      }
      if (max > 0) {
        datePicker.setMaxDate(max);
      }
    }
    super.show();
  }

  public DatePicker getDatePicker() {
    return datePicker;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Only the positive button reports a date. Every other button dismisses, and the positive
    // branch does not call dismiss itself.
    if (which == BUTTON_POSITIVE) {
      notifyDateSet();
    } else {
      dismiss();
    }
  }

  @Override
  public void onDateChanged(DatePicker view, int year, int month, int day) {
    if (datePicker == null) {
      return;
    }

    datePicker.init(year, month, day, this);
    syncDateView(year, month, day);
  }

  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // Missing keys read as 0. The values are only applied when the picker exists.
    final int year = savedInstanceState.getInt(KEY_YEAR);
    final int month = savedInstanceState.getInt(KEY_MONTH);
    final int day = savedInstanceState.getInt(KEY_DAY);
    if (datePicker == null) {
      return;
    }

    datePicker.init(year, month, day, this);
  }

  @Override
  public Bundle onSaveInstanceState() {
    final Bundle state = super.onSaveInstanceState();
    if (datePicker == null) {
      return state;
    }

    // Stores the picker's current date so onRestoreInstanceState can re-initialise the picker with
    // it.
    state.putInt(KEY_YEAR, datePicker.getYear());
    state.putInt(KEY_MONTH, datePicker.getMonth());
    state.putInt(KEY_DAY, datePicker.getDayOfMonth());
    return state;
  }

  @Override
  protected void onStop() {
    super.onStop();
  }
}
