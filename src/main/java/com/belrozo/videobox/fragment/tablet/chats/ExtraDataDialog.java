/*
 * Shows extra data for a buddy as a dialog and sends its result to both the contacts and the chats
 * routes. showExtraData nests the optional extra data and also flattens it into the arguments
 * before adding its own fixed keys. onFragmentResult forwards a stamped result only while the
 * fragment is added. onViewCreated binds the view to the dialog window and re-adjusts it on
 * layout.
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
import com.belrozo.videobox.fragment.ExtraDataFragment;
import com.belrozo.videobox.util.DialogUtils;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class ExtraDataDialog extends ExtraDataFragment {
   public static void showExtraData(@Nullable FragmentManager fragmentManager, String title, @Nullable Bundle extraData, String buddyJid, @Nullable String targetClassName, int requestCode) {
      if (BaseDialogFragment.shouldShow(fragmentManager, "ZMDialogFragment", null)) {
         ExtraDataDialog dialogFragment = new ExtraDataDialog();
         Bundle args = new Bundle();
         // extraData is stored both as a nested bundle under EXTRA_DATA and copied flat into args
         // by putAll.
         if (extraData != null) {
            args.putBundle("EXTRA_DATA", extraData);
            args.putAll(extraData);
         }

         // These puts come after putAll, so they overwrite extraData entries with the same keys.
         // For example, an EXTRA_TITLE inside extraData is replaced by the title parameter.
         args.putString("EXTRA_TITLE", title);
         args.putString("EXTRA_BUDDY_JID", buddyJid);
         args.putString("route_target_classname", targetClassName);
         args.putInt("route_request_code", requestCode);
         dialogFragment.setArguments(args);
         dialogFragment.showNow(fragmentManager, "ZMDialogFragment");
      }

   }

   @Override
   public void dismiss() {
      this.finishFragment(true);
   }

   @NonNull
   @Override
   public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
      return DialogUtils.createDialogWithWidth(this.requireContext(), 0.7F);
   }

   @Override
   public void onFragmentResult(@Nullable Bundle result) {
      if (result != null) {
         // Unlike the other dialogs in this package, the result is forwarded only while the
         // fragment is still added.
         if (this.isAdded()) {
            FragmentManager fragmentManager = this.getFragmentManagerByType(1);
            if (fragmentManager != null) {
               result.putString("route_action", "fragment_route_close_from_dialog");
               // One mutated bundle, including route_action, is sent to both route keys, so both
               // listeners see identical contents.
               fragmentManager.setFragmentResult("tablet_contacts_fragment_route", result);
               fragmentManager.setFragmentResult("tablet_chats_fragment_route", result);
            }
         }

      }
   }

   @Override
   public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // setPadding replaces any padding from the layout, keeping only the bottom value.
      view.setPadding(0, 0, 0, VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));
      final Dialog dialog = this.getDialog();
      // The view is attached only when the window is an AlertDialog and the fragment is showing as
      // a dialog.
      if (dialog instanceof AlertDialog && this.getShowsDialog()) {
         ((AlertDialog)dialog).setView(view);
         view.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
               // Re-adjusts the captured dialog after each change in the root view's layout
               // bounds.
               ExtraDataDialog.this.adjustDialogSize(dialog);
            }
         });
      }

   }
}
