/*
 * Opens the classification-level picker as a dialog and forwards its result to the contacts route.
 * showClassificationLevel fills the arguments, with the group id and operate flag fixed rather
 * than taken from the caller, and shows a new instance under the ZMDialogFragment tag.
 * onFragmentResult stamps the bundle with a close action and hands it to another fragment manager.
 * onViewCreated binds the view to the dialog window.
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
import com.belrozo.videobox.fragment.ClassificationLevelFragment;
import com.belrozo.videobox.util.DialogUtils;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class ClassificationLevelDialog extends ClassificationLevelFragment {
   public static void showClassificationLevel(@Nullable FragmentManager fragmentManager, @Nullable String targetClassName, int uiMode, String selectedLevelId, int requestCode) {
      // ZMDialogFragment is the same tag string that ExtraDataDialog and PublicChannelDialog pass
      // to shouldShow and showNow.
      if (BaseDialogFragment.shouldShow(fragmentManager, "ZMDialogFragment", null)) {
         ClassificationLevelDialog dialogFragment = new ClassificationLevelDialog();
         Bundle args = new Bundle();
         args.putInt("classification_level_ui_mode", uiMode);
         // This entry and the next are constants here. Only the ui mode, selected level, target
         // class and request code vary per call.
         args.putString("classification_level_group_id", "");
         args.putBoolean("classification_level_group_is_operate", true);
         args.putString("selected_classification_level_id", selectedLevelId);
         args.putString("route_target_classname", targetClassName);
         args.putInt("route_request_code", requestCode);
         dialogFragment.setArguments(args);
         dialogFragment.showNow(fragmentManager, "ZMDialogFragment");
      }

   }

   @Override
   public void dismiss() {
      // Dismissal goes through finishFragment(true) rather than the default DialogFragment path.
      this.finishFragment(true);
   }

   @NonNull
   @Override
   public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
      return DialogUtils.createDialogWithWidth(this.requireContext(), 0.7F);
   }

   @Override
   public void onFragmentResult(@Nullable Bundle result) {
      // The incoming bundle gets route_action written into it and is forwarded under
      // tablet_contacts_fragment_route. A null result or a null manager ends the call with nothing
      // sent.
      if (result != null) {
         FragmentManager fragmentManager = this.getFragmentManagerByType(1);
         if (fragmentManager != null) {
            result.putString("route_action", "fragment_route_close_from_dialog");
            fragmentManager.setFragmentResult("tablet_contacts_fragment_route", result);
         }
      }

   }

   @Override
   public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // setPadding overwrites the layout's left, top and right padding with 0 and sets only the
      // bottom.
      view.setPadding(0, 0, 0, VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));
      final Dialog dialog = this.getDialog();
      // The view joins the AlertDialog only when the fragment is showing as a dialog.
      if (dialog instanceof AlertDialog && this.getShowsDialog()) {
         ((AlertDialog)dialog).setView(view);
         view.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
               // Re-runs whenever the view's layout bounds change, using the dialog captured when
               // the view was created.
               ClassificationLevelDialog.this.adjustDialogSize(dialog);
            }
         });
      }

   }
}
