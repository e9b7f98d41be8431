/*
 * Asks the user to confirm making another participant a co-host and, on Yes, sends user command 50
 * for that participant to the default conference instance. The target id travels through the
 * fragment arguments under "userId", which show sets. onCreateDialog reads the id, looks the user
 * up to put their screen name in the message, and stores the id in the userId field. If no user
 * matches, the field is set to 0 and onResume dismisses the placeholder dialog, so a request for a
 * departed user closes by itself.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.videomeetings.R;

public class CoHostConfirmDialog extends LiveDataObserverDialog {


  public CoHostConfirmDialog() {
    setCancelable(true);
  }

  /**
   * Reads the id again from the arguments rather than from the field, and looks the user up again,
   * so no command is sent if the participant is gone by the time Yes is pressed.
   */
  private void assignCoHost() {
    Bundle args = getArguments();
    if (args == null) {
      return;
    }
    long userId = args.getLong("userId");
    CmmUser host = ConfInstManager.getInstance().getDefaultConfInst().getUserById(userId);
    if (host == null) {
      return;
    }
    ConfInstManager.getInstance().getDefaultConfInst().handleUserCmd(50,
        userId);
  }

  public long getUserId() {
    return userId;
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    Bundle args = getArguments();
    if (args == null) {
      return createEmptyDialog();
    }
    userId = args.getLong("userId");
    CmmUser host = ConfInstManager.getInstance().getDefaultConfInst().getUserById(userId);

    if (host == null) {
      // Zero marks "no target"; onResume checks for it and dismisses the empty dialog as soon as
      // it is resumed.
      userId = 0;
      return createEmptyDialog();
    }
    String hostName = host.getScreenName();
    String title = getString(R.string.zm_alert_change_cohost_confirm, hostName);
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return createEmptyDialog();
    }

    return new ZoomAlertDialog.Builder(activity)
        .setMessage((CharSequence) title)
        .setCancelable(true)
        .setNegativeButton(R.string.zm_btn_no, new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
          }
        }).setPositiveButton(R.string.zm_btn_yes, new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
            assignCoHost();
          }
        })
        .create();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (userId == 0) {
      dismiss();
    }
  }

  /**
   * The id is passed only through the arguments bundle, which the fragment manager restores with
   * the fragment; the class name serves as the tag.
   */
  public static void show(ZMActivity activity, long uid) {
    CoHostConfirmDialog dlg = new CoHostConfirmDialog();
    Bundle args = new Bundle();
    args.putLong("userId", uid);
    dlg.setArguments(args);

    dlg.show(activity.getSupportFragmentManager(), CoHostConfirmDialog.class.getName());
  }
}
