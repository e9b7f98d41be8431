/*
 * Shows the outcome of a lobby command as an alert. showResult stores the command and result code
 * in the arguments, and onCreateDialog picks the message and buttons from them.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.utils.meeting.MeetingUserUtils;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class ResultDialog extends BaseDialogFragment {
   private static final String KEY_CMD = "CMD";
   private static final String KEY_CODE = "CODE";

   /**
    * Does nothing without a fragment manager; showNow adds the dialog synchronously with the class
    * name as tag.
    */
   public static void showResult(int cmd, long code, FragmentManager fragmentManager) {
      if (fragmentManager != null) {
         ResultDialog dialog = new ResultDialog();
         Bundle bundle = new Bundle();
         bundle.putInt("CMD", cmd);
         bundle.putLong("CODE", code);
         dialog.setArguments(bundle);
         dialog.showNow(fragmentManager, ResultDialog.class.getName());
      }
   }

   @Override
   public void dismiss() {
      super.dismiss();
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      // A missing activity or missing arguments give the base class's empty dialog instead.
      Context activity = this.getActivity();
      Bundle arguments = this.getArguments();
      if (activity != null && arguments != null) {
         int cmd = arguments.getInt("CMD");
         long code = arguments.getLong("CODE");
         String lobbyName = MeetingUserUtils.getLobbyName();
         ZoomAlertDialog.Builder builder = new ZoomAlertDialog.Builder(activity);
         String message;
         // Command 58 shows a timeout message with a Try again button that calls joinLobby(1).
         // Commands 60 and 61 show the no-permission message for code 3500, or a generic message
         // with the code in the title for any other code, plus an OK button. Every other command
         // gets an empty message and no buttons.
         if (cmd == 58) {
            message = activity.getString(R.string.zm_lobby_result_connect_time_out_377018, lobbyName);
            builder.setPositiveButton(R.string.zm_lobby_result_try_again_335919, new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialogInterface, int which) {
                  MeetingUserUtils.joinLobby(1);
               }
            });
            builder.setNegativeButton(activity.getString(R.string.zm_lobby_result_cancel_335919), null);
         } else if (cmd != 60 && cmd != 61) {
            message = "";
         } else {
            if (code == 3500L) {
               message = activity.getString(R.string.zm_lobby_result_no_permission_start_377018, lobbyName);
            } else {
               message = activity.getString(R.string.zm_lobby_result_unknown_335919);
               builder.setTitle(activity.getString(R.string.zm_lobby_result_error_335919, Long.valueOf(code)));
            }

            builder.setPositiveButton(R.string.zm_lobby_result_ok_335919, null);
         }

         builder.setMessage((CharSequence)message);
         // The dialog can be cancelled with back; for commands without buttons that is the only
         // way to close it.
         builder.setCancelable(true);
         return builder.create();
      }

      return this.createEmptyDialog();
   }
}
