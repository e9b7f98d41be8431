/*
 * Builds the end-all-BO confirmation alert and hands the confirm click to a subclass through
 * onConfirmEndAll, while Cancel only closes the alert. Without an attached activity it returns
 * createEmptyDialog's result instead.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import us.zoom.proguard.BoTimeHelper;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public abstract class EndAllBoDialog extends BaseDialogFragment {
  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return createEmptyDialog();
    }

    String strMessage;
    int remainingTime = BoTimeHelper.getRemainingTime();
    // The second text line depends on BoTimeHelper.getRemainingTime: 0 or below picks the plain
    // message, while a positive value such as 30 is passed as the format argument of the timed
    // message.
    if (remainingTime <= 0) {
      strMessage = getResources().getString(R.string.zm_bo_btn_end_all_bo_dialog_msg_331718);
    } else {
      strMessage = getResources().getString(
          R.string.zm_bo_btn_end_all_bo_dialog_msg_with_time_331718,
          remainingTime);
    }

    return new ZoomAlertDialog.Builder(activity)
        .setMessage(getResources().getString(R.string.zm_bo_close_dialog_title_331718))
        .setTitle2(strMessage)
        .setDisplayFlag(false)
        .setMessageLinkEnabled(false)
        .setNegativeButton(R.string.zm_btn_cancel, null)
        .setPositiveButton(R.string.zm_bo_btn_end_all_bo_331718, (dialog, which) -> onConfirmEndAll())
        .create();
  }

  abstract void onConfirmEndAll();
}
