/*
 * Shows a prompt with an unmute button and a Later button. The title and positive button switch to
 * join-audio wording when the audio status is missing or its type is 2. Either wording calls the
 * subclass's onUnmuteClicked, and Later takes no action beyond closing the dialog.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.ConfAppProtos;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public abstract class SpotlightUnmuteDialog extends BaseDialogFragment {

  public SpotlightUnmuteDialog() {
    setCancelable(true);
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    int titleRes = R.string.zm_title_host_spotlight_unmute_98431;
    int unmuteBtnRes = R.string.zm_btn_unmute;
    // Status is fetched for id 0. A null result or audio type 2 changes both strings together, but
    // the click still goes to onUnmuteClicked, so subclasses must handle both cases.
    ConfAppProtos.CmmAudioStatus audioStatus =
        com.belrozo.videobox.utils.meeting.MeetingUserUtils.getAudioStatus(0);
    if (audioStatus == null || audioStatus.getAudiotype() == 2L) {
      titleRes = R.string.zm_title_host_spotlight_join_audio_98431;
      unmuteBtnRes = R.string.zm_btn_join_audio_98431;
    }
    return new ZoomAlertDialog.Builder(getActivity())
        .setTitle(titleRes)
        .setPositiveButton(unmuteBtnRes, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            onUnmuteClicked();
          }
        })
        .setNegativeButton(R.string.zm_btn_later, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            onLaterClicked();
          }
        })
        .create();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  protected abstract void onUnmuteClicked();

  private void onLaterClicked() {
    //do nothing
  }
}
