/*
 * Shows the add-buddy search screen as a dialog. showAddBuddySearch writes the request code into a
 * new argument bundle and shows a fresh instance. onCreateDialog takes its window from
 * DialogUtils, and onViewCreated puts the inflated view into that window and re-runs the size
 * adjustment whenever its layout changes.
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
import com.belrozo.videobox.fragment.MMAddBuddySearchFragment;
import com.belrozo.videobox.util.DialogUtils;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class AddBuddySearchDialog extends MMAddBuddySearchFragment {
   public static void showAddBuddySearch(@Nullable FragmentManager fragmentManager, int requestCode) {
      // When shouldShow returns false, nothing is created or shown. The tag checked here is the
      // same one showNow registers below.
      if (BaseDialogFragment.shouldShow(fragmentManager, "MMAddBuddySearchFragment", null)) {
         MMAddBuddySearchFragment fragment = new AddBuddySearchDialog();
         Bundle args = new Bundle();
         args.putInt("route_request_code", requestCode);
         fragment.setArguments(args);
         fragment.showNow(fragmentManager, "MMAddBuddySearchFragment");
      }

   }

   @NonNull
   @Override
   public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
      // 0.7F is passed straight through as the width argument, and the returned dialog is used
      // unchanged.
      return DialogUtils.createDialogWithWidth(this.requireContext(), 0.7F);
   }

   @Override
   public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // setPadding replaces all four paddings, so any left, top or right padding from the layout
      // becomes 0 and only the bottom gets the small-padding dimension.
      view.setPadding(0, 0, 0, VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));
      final Dialog dialog = this.getDialog();
      // Runs only when the window is an AlertDialog and the fragment is shown as a dialog. When
      // the fragment is embedded, only the padding above applies.
      if (dialog instanceof AlertDialog && this.getShowsDialog()) {
         ((AlertDialog)dialog).setView(view);
         view.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
               // Runs each time the root view's layout bounds change, re-adjusting the dialog
               // captured above.
               AddBuddySearchDialog.this.adjustDialogSize(dialog);
            }
         });
      }

   }
}
