/*
 * Offers the current user the chance to reclaim the host role, naming the original host in the
 * title. The positive button calls MeetingUserUtils.reclaimHost. The negative button is labelled
 * by the user's current role and has no listener of its own.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class ReclaimHostDialog extends BaseDialogFragment {

  /**
   * A null manager is ignored. Otherwise each call creates a new dialog with an empty argument
   * bundle and shows it synchronously under the class name.
   */
  public static void showDialog(FragmentManager fragmentManager) {
    if (fragmentManager == null) {
      return;
    }
    ReclaimHostDialog dialog = new ReclaimHostDialog();
    Bundle args = new Bundle();
    dialog.setArguments(args);
    dialog.showNow(fragmentManager, ReclaimHostDialog.class.getName());
  }

  @Override
  public void dismiss() {
    super.dismiss();
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    Context context = getActivity();
    if (context == null) {
      return createEmptyDialog();
    }
    String title = context.getString(R.string.zm_alert_reclaim_host_294520,
        MeetingUserUtils.getOriginalHostName());
    String stayBtnText;
    // Roles are checked in order: co-host, then panelist, then participant. A user who is both
    // co-host and panelist therefore sees the co-host label.
    if (ConfHelper.isCoHost()) {
      stayBtnText = context.getString(R.string.zm_btn_stay_cohost_294520);
    } else {
      if (ConfHelper.isPanelist()) {
        stayBtnText = context.getString(R.string.zm_btn_stay_panelist_294520);
      } else {
        stayBtnText = context.getString(R.string.zm_btn_stay_participant_294520);
      }
    }
    ZoomAlertDialog.Builder builder = new ZoomAlertDialog.Builder(context);
    builder.setTitle2(title);
    builder.setPositiveButton(R.string.zm_btn_reclaim_host_294520, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface di, int which) {
        MeetingUserUtils.reclaimHost();
      }
    });
    // With a null listener, choosing to stay runs no code of its own.
    builder.setNegativeButton(stayBtnText, null);
    // Lets links in the message text respond to taps.
    builder.setMessageLinkEnabled(true);
    ZoomAlertDialog dialog = builder.create();
    return dialog;
  }
}
