/*
 * Shows a one-button alert about deleting a chat message, built entirely from string resources.
 * The static show method lets BaseDialogFragment.shouldShow decide whether a new instance is
 * added. onCreateDialog builds the alert only when the fragment has both an activity and
 * arguments.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class ChatDeleteDialog extends BaseDialogFragment {
  private static final String TAG = "ZmChatDeleteDialog";

  /**
   * Creates the dialog and shows it synchronously with showNow under TAG. shouldShow receives the
   * same tag and the empty argument bundle and decides whether anything is added.
   */
  public static void show(FragmentManager fragmentManager) {
    Bundle args = new Bundle();
    if (BaseDialogFragment.shouldShow(fragmentManager, TAG, args)) {
      ChatDeleteDialog dialog = new ChatDeleteDialog();
      dialog.setArguments(args);
      dialog.showNow(fragmentManager, TAG);
    }
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    FragmentActivity activity = getActivity();
    // onCreateDialog must return a non-null Dialog, so a detached fragment, or one without
    // arguments, gets an empty dialog instead of the alert.
    if (activity == null) {
      return createEmptyDialog();
    }
    Bundle args = getArguments();
    if (args == null) {
      return createEmptyDialog();
    }

    ZoomAlertDialog.Builder builder = new ZoomAlertDialog.Builder(activity);
    builder.setMessageResource(R.string.zm_chat_dlp_msg_delete_title_344217)
        .setTitleResource(R.string.zm_chat_dlp_msg_delete_content_344217)
        .setDisplayFlag(false)
        .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int id) {

          }
        });
    return builder.create();
  }
}
