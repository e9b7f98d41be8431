/*
 * Shows the IM search tabs for a session as a dialog. showSearchTab writes the session, search
 * type, optional tab type and request code into the arguments. A main-thread DialogDismissEvent
 * closes the dialog while the fragment is added, and onViewCreated places the view into the dialog
 * window with size re-adjustment on layout.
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
import com.belrozo.videobox.fragment.IMSearchTabFragment;
import com.belrozo.videobox.util.DialogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import us.zoom.proguard.DialogDismissEvent;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class IMSearchTabDialog extends IMSearchTabFragment {
   public static void showSearchTab(@Nullable FragmentManager fragmentManager, String sessionId, int searchType, @Nullable IMSearchTabFragment.TABTYPE tabType, int requestCode) {
      // The IMSearchTabFragment tag checked here is reused by showNow below. If the check returns
      // false, nothing is created.
      if (BaseDialogFragment.shouldShow(fragmentManager, "IMSearchTabFragment", (String)null)) {
         IMSearchTabDialog dialogFragment = new IMSearchTabDialog();
         Bundle args = new Bundle();
         args.putString("session_id", sessionId);
         args.putInt("search_type", searchType);
         // tab_type is written only for a non-null tabType, so readers must handle the key being
         // absent.
         if (tabType != null) {
            args.putSerializable("tab_type", tabType);
         }

         args.putInt("route_request_code", requestCode);
         dialogFragment.setArguments(args);
         dialogFragment.showNow(fragmentManager, "IMSearchTabFragment");
      }

   }

   @Override
   public void dismiss() {
      // Both the event handler and any other caller close through finishFragment(true).
      this.finishFragment(true);
   }

   @NonNull
   @Override
   public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
      // 0.7F is passed unchanged as the width argument to DialogUtils.
      return DialogUtils.createDialogWithWidth(this.requireContext(), 0.7F);
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onMessageEvent(DialogDismissEvent event) {
      // Delivered on the main thread. Events that reach a fragment not yet added or already
      // removed are ignored.
      if (this.isAdded()) {
         if (event.shouldDismiss()) {
            this.dismiss();
         }

      }
   }

   @Override
   public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Left, top and right padding become 0, and the bottom takes the small-padding dimension.
      view.setPadding(0, 0, 0, VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));
      final Dialog dialog = this.getDialog();
      // Both conditions must hold. An embedded fragment gets no setView and no layout listener.
      if (dialog instanceof AlertDialog && this.getShowsDialog()) {
         ((AlertDialog)dialog).setView(view);
         view.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
               // Fires after each change in the view's layout bounds.
               IMSearchTabDialog.this.adjustDialogSize(dialog);
            }
         });
      }

   }
}
