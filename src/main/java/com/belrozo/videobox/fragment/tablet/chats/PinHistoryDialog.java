/*
 * Shows the pin history for a group or a one-to-one chat as a dialog. showPinHistory stores the
 * session id once under session and again under the group or buddy key chosen by isGroup. On
 * tablets, a main-thread DialogDismissEvent closes it through the overridden dismiss.
 * onViewCreated places the view in the dialog window and re-adjusts it on layout changes.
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
import com.belrozo.videobox.fragment.PinHistoryFragment;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.view.IMAddrBookItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import us.zoom.libtools.utils.DeviceUtils;
import us.zoom.proguard.DialogDismissEvent;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class PinHistoryDialog extends PinHistoryFragment {
   public static void showPinHistory(@Nullable FragmentManager fragmentManager, @Nullable String sessionId, boolean isGroup, @Nullable IMAddrBookItem contact, int requestCode) {
      if (BaseDialogFragment.shouldShow(fragmentManager, "PinHistoryFragment", null)) {
         PinHistoryDialog dialogFragment = new PinHistoryDialog();
         Bundle args = new Bundle();
         // sessionId is always stored under session and is then copied under groupId or buddyId.
         // For example, with isGroup true and id "g1", both session and groupId hold "g1".
         args.putString("session", sessionId);
         if (isGroup) {
            args.putString("groupId", sessionId);
            args.putBoolean("isGroup", true);
         } else {
            // contact is used only in the non-group branch, and only when non-null. The group
            // branch ignores it.
            if (contact != null) {
               args.putSerializable("contact", contact);
            }

            args.putString("buddyId", sessionId);
            args.putBoolean("isGroup", false);
         }

         args.putInt("route_request_code", requestCode);
         dialogFragment.setArguments(args);
         dialogFragment.showNow(fragmentManager, "PinHistoryFragment");
      }

   }

   @Override
   public void dismiss() {
      // Closes through finishFragment(true).
      this.finishFragment(true);
   }

   @NonNull
   @Override
   public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
      // DialogUtils gets 0.7F as the width argument.
      return DialogUtils.createDialogWithWidth(this.requireContext(), 0.7F);
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onMessageEvent(DialogDismissEvent event) {
      // The handler checks DeviceUtils.isTablet rather than isAdded before dismissing.
      if (DeviceUtils.isTablet(VideoBoxApplication.getNonNullInstance())) {
         if (event.shouldDismiss()) {
            this.dismiss();
         }

      }
   }

   @Override
   public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Any layout padding is replaced, and only the bottom is non-zero.
      view.setPadding(0, 0, 0, VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));
      final Dialog dialog = this.getDialog();
      // There is no setView or listener unless the fragment is showing as an AlertDialog.
      if (dialog instanceof AlertDialog && this.getShowsDialog()) {
         ((AlertDialog)dialog).setView(view);
         view.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
               // Runs after each change in layout bounds, using the dialog captured at view
               // creation.
               PinHistoryDialog.this.adjustDialogSize(dialog);
            }
         });
      }

   }
}
