/*
 * Wraps a TimePicker in an alert dialog that has a fixed title and Set and Cancel buttons, both
 * handled by onClick. The constructor inflates the picker and seeds it with the given hour, minute
 * and 24-hour mode before registering this dialog as its change listener. The chosen time is read
 * from the picker and sent to the listener only from the positive button. Hour, minute and mode
 * survive state saves under their bundle keys. Inflation is not guarded, so timePicker is assumed
 * non-null by every method.
 */
package us.zoom.uicommon.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TimePicker;

import java.util.Calendar;

import us.zoom.videomeetings.R;

public class ZMTimePickerDialog extends ZoomAlertDialog
        implements DialogInterface.OnClickListener, TimePicker.OnTimeChangedListener {
  private static final String KEY_HOUR = "hour";
  private static final String KEY_MINUTE = "minute";
  private static final String KEY_IS24HOUR = "is24hour";
  private final OnTimeSetListener timeSetListener;
  private final TimePicker timePicker;
  /**
   * Records the values passed to the constructor. Later choices are read from the picker, not from
   * these fields.
   */
  int hour;
  int minute;
  boolean is24Hour;
  Calendar calendar;

  public interface OnTimeSetListener {
    void onTimeSet(TimePicker view, int hourOfDay, int minute);
  }

  public ZMTimePickerDialog(
          Context context,
          OnTimeSetListener timeSetListener,
          int hourOfDay,
          int minute,
          boolean is24HourView
  ) {
    this(context, 0, timeSetListener, hourOfDay, minute, is24HourView);
  }

  public ZMTimePickerDialog(
          Context context,
          int themeResId,
          OnTimeSetListener timeSetListener,
          int hourOfDay,
          int minute,
          boolean is24HourView) {
    super(context, themeResId);
    this.timeSetListener = timeSetListener;
    hour = hourOfDay;
    this.minute = minute;
    is24Hour = is24HourView;
    setTitle(R.string.zm_time_picker_dialog_title);
    Context themeContext = getContext();
    setButton(DialogInterface.BUTTON_POSITIVE, themeContext.getText(R.string.zm_date_time_set), this);
    setButton(DialogInterface.BUTTON_NEUTRAL, themeContext.getText(R.string.zm_date_time_cancel), this);

    final LayoutInflater inflater =
            (LayoutInflater) themeContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    final View view = inflater.inflate(R.layout.zm_time_picker_dialog, null);
    setCustomView(view);
    timePicker = view.findViewById(R.id.timePicker);

    // initialize state
    timePicker.setIs24HourView(is24Hour);
    // The hour is 0–23 whether or not the 24-hour view is used.
    timePicker.setCurrentHour(hour);
    timePicker.setCurrentMinute(minute);
    // Registered after the initial values are set.
    timePicker.setOnTimeChangedListener(this);
  }

  private void notifyTimeSet() {
    if (timeSetListener != null) {
      // Clearing focus commits a value still being typed before the hour and minute are read.
      timePicker.clearFocus();
      timeSetListener.onTimeSet(timePicker, timePicker.getCurrentHour(), timePicker.getCurrentMinute());
    }
  }

  /**
   * Updates the picker only. Nothing reaches the listener until the positive button is pressed.
   */
  public void setTime(int hourOfDay, int minute) {
    timePicker.setCurrentHour(hourOfDay);
    timePicker.setCurrentMinute(minute);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Only the positive button reports a time, and it does not dismiss here. Every other button
    // dismisses.
    if (which == BUTTON_POSITIVE) {
      notifyTimeSet();
    } else {
      dismiss();
    }
  }

  @Override
  public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
  }

  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // Missing keys read as 0 for hour and minute and as false for the 24-hour flag. The mode is
    // set before the hour, so the hour is shown in that mode.
    final int hour = savedInstanceState.getInt(KEY_HOUR);
    final int minute = savedInstanceState.getInt(KEY_MINUTE);
    timePicker.setIs24HourView(savedInstanceState.getBoolean(KEY_IS24HOUR));
    timePicker.setCurrentHour(hour);
    timePicker.setCurrentMinute(minute);
  }

  @Override
  public Bundle onSaveInstanceState() {
    final Bundle state = super.onSaveInstanceState();
    // Saves the picker's current values so a restore shows what the user last picked.
    state.putInt(KEY_HOUR, timePicker.getCurrentHour());
    state.putInt(KEY_MINUTE, timePicker.getCurrentMinute());
    state.putBoolean(KEY_IS24HOUR, timePicker.is24HourView());
    return state;
  }

  @Override
  protected void onStop() {
    super.onStop();
  }
}
