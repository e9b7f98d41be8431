/*
 * Shows the comment thread for one anchored message as a dialog. showComments builds its arguments
 * from MMCommentsFragment.createArguments, adds optional unread info and the request code, then
 * shows the instance. onViewCreated places the view in the dialog window and re-adjusts the dialog
 * on layout changes.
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

import com.belrozo.videobox.MMCommentActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.view.mm.MMCommentsFragment;
import com.belrozo.videobox.view.mm.MMContentMessageAnchorInfo;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class CommentsDialog extends MMCommentsFragment {
   public static void showComments(FragmentManager fragmentManager, MMContentMessageAnchorInfo anchorInfo, MMCommentActivity.ThreadUnreadInfo unreadInfo, int requestCode) {
      if (BaseDialogFragment.shouldShow(fragmentManager, "MMCommentsFragment", null)) {
         // The instance is created before the argument check. If createArguments returns null, it
         // is discarded without being shown.
         CommentsDialog dialogFragment = new CommentsDialog();
         Bundle args = MMCommentsFragment.createArguments(anchorInfo);
         if (args == null) {
            return;
         }

         // unreadInfo is optional. When it is null, the ThreadUnreadInfo key is left absent rather
         // than set to null.
         if (unreadInfo != null) {
            args.putSerializable("ThreadUnreadInfo", unreadInfo);
         }

         args.putInt("route_request_code", requestCode);
         dialogFragment.setArguments(args);
         dialogFragment.showNow(fragmentManager, "MMCommentsFragment");
      }

   }

   @Override
   public void dismiss() {
      // Routes dismissal through finishFragment(true).
      this.finishFragment(true);
   }

   @NonNull
   @Override
   public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
      // The width argument 0.7F goes to DialogUtils unchanged.
      return DialogUtils.createDialogWithWidth(this.requireContext(), 0.7F);
   }

   @Override
   public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Only the bottom padding survives. The other three are set to 0.
      view.setPadding(0, 0, 0, VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));
      final Dialog dialog = this.getDialog();
      // Outside a shown AlertDialog, the view stays where the framework placed it.
      if (dialog instanceof AlertDialog && this.getShowsDialog()) {
         ((AlertDialog)dialog).setView(view);
         view.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
               // Each change in layout bounds calls adjustDialogSize again for the captured
               // dialog.
               CommentsDialog.this.adjustDialogSize(dialog);
            }
         });
      }

   }
}
