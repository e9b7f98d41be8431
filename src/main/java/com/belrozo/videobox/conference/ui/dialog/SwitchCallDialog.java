/*
 * Asks the user to confirm switching calls, with start or join wording, and hands the request
 * details to the subclass's onSwitchConfirmed when the positive button is pressed. The caller puts
 * the screen name, URL action and start flag in the arguments under the ARG_ keys, plus a
 * "confidence" boolean. isStart chooses the start or join variant of the title, the message and
 * the positive button. Cancel only closes the dialog.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public abstract class SwitchCallDialog extends BaseDialogFragment {
  /**
   * Argument keys shared with the code that builds the bundle; the "confidence" flag has no
   * constant and is read by its literal key.
   */
  public static final String ARG_SCREEN_NAME = "screenName";
  public static final String ARG_URL_ACTION = "urlAction";
  public static final String ARG_IS_START = "isStart";

  protected abstract void onSwitchConfirmed(String urlAction, String screenName,
      boolean confidence);

  public SwitchCallDialog() {
    setCancelable(true);
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    final FragmentActivity activity = getActivity();
    if (activity == null) {
      return createEmptyDialog();
    }

    Bundle bundle = getArguments();
    if (bundle == null) {
      return createEmptyDialog();
    }

    // Missing strings arrive as null and are passed on unchanged. Both flags default to false, so
    // a bundle without ARG_IS_START gets the join wording.
    final String screenName = bundle.getString(ARG_SCREEN_NAME);
    final String urlAction = bundle.getString(ARG_URL_ACTION);
    final boolean isStart = bundle.getBoolean(ARG_IS_START, false);
    final boolean confidence = bundle.getBoolean("confidence", false);

    return new ZoomAlertDialog.Builder(activity)
        .setTitle(isStart ? R.string.zm_alert_switch_call_start_new_meeting_title_160917
            : R.string.zm_alert_switch_call_join_new_meeting_title_160917)
        .setMessage(isStart ? R.string.zm_alert_switch_call_start_new_meeting_message_160917
            : R.string.zm_alert_switch_call_join_new_meeting_message_160917)
        .setCancelable(true)
        .setNegativeButton(R.string.zm_btn_cancel_160917, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
          }
        })
        .setPositiveButton(isStart ? R.string.zm_btn_leave_start_160917
            : R.string.zm_btn_leave_join_160917, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Uses the values captured when the dialog was built, not a fresh read of the
            // arguments.
            onSwitchConfirmed(urlAction, screenName, confidence);
          }
        })
        .create();

  }
}
