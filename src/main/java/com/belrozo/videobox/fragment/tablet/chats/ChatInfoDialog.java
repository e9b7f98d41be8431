/*
 * Shows chat info for either one buddy or one group as a dialog and passes results back to the
 * thread screen. The two static entry points differ only in the arguments they write, chiefly the
 * isGroup flag that separates the two cases. A bundle arriving in onFragmentResult is stamped with
 * a close route action and handed to another fragment manager under a fixed key. A
 * DialogDismissEvent delivered on the main thread closes the dialog through the overridden
 * dismiss.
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
import com.belrozo.videobox.fragment.MMChatInfoFragment;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.view.IMAddrBookItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import us.zoom.proguard.DialogDismissEvent;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class ChatInfoDialog extends MMChatInfoFragment {
   public static void showChatInfoForBuddy(@Nullable FragmentManager fragmentManager, @Nullable IMAddrBookItem contact, String buddyId, int requestCode, @Nullable String targetClassName) {
      // No instance is built unless shouldShow returns true for the MMChatInfoFragment tag, which
      // is also the tag showNow uses.
      if (BaseDialogFragment.shouldShow(fragmentManager, "MMChatInfoFragment", null)) {
         ChatInfoDialog dialogFragment = new ChatInfoDialog();
         Bundle args = new Bundle();
         args.putBoolean("isGroup", false);
         args.putString("buddyId", buddyId);
         // contact may be null, and it is stored under the key as given.
         args.putSerializable("contact", contact);
         args.putInt("route_request_code", requestCode);
         args.putString("route_target_classname", targetClassName);
         dialogFragment.setArguments(args);
         dialogFragment.showNow(fragmentManager, "MMChatInfoFragment");
      }

   }

   public static void showChatInfoForGroup(@Nullable FragmentManager fragmentManager, String groupId, int requestCode, @Nullable String targetClassName) {
      if (BaseDialogFragment.shouldShow(fragmentManager, "MMChatInfoFragment", null)) {
         ChatInfoDialog dialogFragment = new ChatInfoDialog();
         Bundle args = new Bundle();
         // The group path writes groupId but no buddyId or contact, so readers of these arguments
         // must branch on isGroup first.
         args.putBoolean("isGroup", true);
         args.putString("groupId", groupId);
         args.putInt("route_request_code", requestCode);
         args.putString("route_target_classname", targetClassName);
         dialogFragment.setArguments(args);
         dialogFragment.showNow(fragmentManager, "MMChatInfoFragment");
      }

   }

   @Override
   public void dismiss() {
      // Every dismiss, including the one from onMessageEvent, goes through finishFragment(true)
      // instead of the plain DialogFragment dismissal.
      this.finishFragment(true);
   }

   @NonNull
   @Override
   public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
      return DialogUtils.createDialogWithWidth(this.requireContext(), 0.7F);
   }

   @Override
   public void onFragmentResult(@Nullable Bundle result) {
      // Null results are ignored. The received bundle itself is modified and forwarded, so the
      // sender's bundle also gains the route_action entry.
      if (result != null) {
         FragmentManager fragmentManager = this.getFragmentManagerByType(1);
         if (fragmentManager != null) {
            result.putString("route_action", "fragment_route_close_from_dialog");
            // If getFragmentManagerByType(1) returned null, the result is dropped with no
            // fallback.
            fragmentManager.setFragmentResult("TABLET_MM_THREAD_FRAGMENT_ROUTE", result);
         }
      }

   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onMessageEvent(DialogDismissEvent event) {
      // EventBus calls this on the main thread. isAdded stops a detached fragment from dismissing,
      // and the event decides whether to close.
      if (this.isAdded()) {
         if (event.shouldDismiss()) {
            this.dismiss();
         }

      }
   }

   @Override
   public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Only the bottom padding is kept. setPadding zeroes the left, top and right paddings from
      // the layout.
      view.setPadding(0, 0, 0, VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));
      final Dialog dialog = this.getDialog();
      // The view is attached to the dialog window only when it is an AlertDialog shown as a
      // dialog. Otherwise only the padding change takes effect.
      if (dialog instanceof AlertDialog && this.getShowsDialog()) {
         ((AlertDialog)dialog).setView(view);
         view.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
               // Each change in the root view's layout bounds re-runs adjustDialogSize on the
               // captured dialog.
               ChatInfoDialog.this.adjustDialogSize(dialog);
            }
         });
      }

   }
}
