/*
 * Shows a group's screen as a dialog, given a non-empty group id. showGroup stores only the id and
 * shows a new instance under MMGroupFragment's tag. onViewCreated puts the view into the dialog
 * window and re-adjusts the window whenever the layout changes.
 */
package com.belrozo.videobox.fragment.tablet.chats;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnLayoutChangeListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.view.mm.MMGroupFragment;

import us.zoom.libtools.utils.StringUtils;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class MMGroupDialog extends MMGroupFragment {
   public static void showGroup(@Nullable FragmentManager fragmentManager, @Nullable String groupId) {
      // A null or empty groupId returns at once, with no shouldShow check and no dialog.
      if (!StringUtils.isEmptyOrNull(groupId)) {
         // The same tag is used both for the shouldShow check and for showNow.
         String tag = MMGroupFragment.FRAGMENT_TAG;
         if (BaseDialogFragment.shouldShow(fragmentManager, tag, null)) {
            MMGroupDialog dialogFragment = new MMGroupDialog();
            Bundle args = new Bundle();
            // Only group_id is passed. This entry point sets no request code.
            args.putString("group_id", groupId);
            dialogFragment.setArguments(args);
            dialogFragment.showNow(fragmentManager, tag);
         }
      }

   }

   @Override
   public void dismiss() {
      // Dismissal goes through finishFragment(true).
      this.finishFragment(true);
   }

   @NonNull
   @Override
   public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
      return DialogUtils.createDialogWithWidth(this.requireContext(), 0.7F);
   }

   @Override
   public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Overwrites the layout's own padding, leaving only the bottom value.
      view.setPadding(0, 0, 0, VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));
      final Dialog dialog = this.getDialog();
      // When embedded instead of shown as an AlertDialog, the view is left unattached to any
      // window here.
      if (dialog instanceof AlertDialog && this.getShowsDialog()) {
         ((AlertDialog)dialog).setView(view);
         view.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
               // Each change in the root view's layout bounds calls adjustDialogSize with the
               // captured dialog.
               MMGroupDialog.this.adjustDialogSize(dialog);
            }
         });
      }

   }
}
