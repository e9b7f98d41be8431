/*
 * Asks the user to confirm handing the host role to another participant and, on Yes, sends user
 * command 34 for that participant to the default conference instance. show puts the id into the
 * arguments under "userId"; onCreateDialog resolves the user to put their screen name in the
 * message and stores the id in the userId field. A missing user sets that field to 0, and onResume
 * then dismisses the empty dialog.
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

public class HostChangeConfirmDialog extends LiveDataObserverDialog {

  public HostChangeConfirmDialog() {
    setCancelable(true);
  }

  /**
   * Looks the user up again at click time; if they are no longer found, the command is skipped.
   */
  private void makeHost() {
    Bundle args = getArguments();
    if (args == null) {
      return;
    }
    long userId = args.getLong("userId");
    CmmUser host = ConfInstManager.getInstance().getDefaultConfInst().getUserById(userId);
    if (host == null) {
      return;
    }
    ConfInstManager.getInstance().getDefaultConfInst().handleUserCmd(
        34, userId);
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    Bundle args = getArguments();
    if (args == null) {
      return createEmptyDialog();
    }
    // The field copy is what onResume tests; makeHost reads its own copy from the arguments.
    userId = args.getLong("userId");
    CmmUser host = ConfInstManager.getInstance().getDefaultConfInst().getUserById(userId);

    if (host == null) {
      userId = 0;
      return createEmptyDialog();
    }
    String hostName = host.getScreenName();
    String title = getString(R.string.zm_alert_change_host_confirm, hostName);
    FragmentActivity activity = getActivity();
    // The alert builder needs the activity as its context.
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
            makeHost();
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
   * Arguments carry the id so it is still there when the fragment is re-created; the class name is
   * the tag.
   */
  public static void show(ZMActivity activity, long uid) {
    HostChangeConfirmDialog dlg = new HostChangeConfirmDialog();
    Bundle args = new Bundle();
    args.putLong("userId", uid);
    dlg.setArguments(args);

    dlg.show(activity.getSupportFragmentManager(), HostChangeConfirmDialog.class.getName());
  }
}
