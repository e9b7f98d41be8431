/*
 * Shows a chat session panel as a dialog with its own close control. showSession requires a
 * non-empty session id, stores it, and shows a new instance under SessionPanelFragment's tag. On
 * tablets, onViewCreated reveals and restyles the panel title bar and wires the close and back
 * buttons to onClick. Both those clicks and a DialogDismissEvent end in the overridden dismiss.
 */
package com.belrozo.videobox.fragment.tablet.chats;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.fragment.SessionPanelFragment;
import com.belrozo.videobox.util.DialogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import us.zoom.libtools.utils.DeviceUtils;
import us.zoom.proguard.DialogDismissEvent;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.videomeetings.R;

public class PanelTitleBarDialog extends SessionPanelFragment implements OnClickListener {
   public static void showSession(@Nullable FragmentManager fragmentManager, @Nullable String sessionId) {
      // A null or empty sessionId returns without showing anything.
      if (!StringUtils.isEmptyOrNull(sessionId)) {
         String tag = SessionPanelFragment.FRAGMENT_TAG;
         if (BaseDialogFragment.shouldShow(fragmentManager, tag, null)) {
            PanelTitleBarDialog dialogFragment = new PanelTitleBarDialog();
            Bundle args = new Bundle();
            // The id is stored under the key session.
            args.putString("session", sessionId);
            dialogFragment.setArguments(args);
            dialogFragment.showNow(fragmentManager, tag);
         }
      }

   }

   @Override
   public void dismiss() {
      // Both onClick and onMessageEvent end here, closing through finishFragment(true).
      this.finishFragment(true);
   }

   @Override
   public void onClick(@NonNull View view) {
      // Only btnClose and btnBack close the dialog. Any other view id falls through to the return.
      int viewId = view.getId();
      if (viewId != R.id.btnClose) {
         if (viewId != R.id.btnBack) {
            return;
         }
      }

      this.dismiss();
   }

   @NonNull
   @Override
   public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
      return DialogUtils.createDialogWithWidth(this.requireContext(), 0.7F);
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onMessageEvent(DialogDismissEvent event) {
      // This handler is gated on DeviceUtils.isTablet instead of isAdded, so it acts on an event
      // whenever that check passes and the event asks to dismiss.
      if (DeviceUtils.isTablet(VideoBoxApplication.getNonNullInstance())) {
         if (event.shouldDismiss()) {
            this.dismiss();
         }

      }
   }

   @Override
   public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // The title bar is shown on a white background with primary-colored title text and a visible
      // close button.
      if (DeviceUtils.isTablet(VideoBoxApplication.getNonNullInstance())) {
         TextView titleView = (TextView)view.findViewById(R.id.txtTitle);
         view.findViewById(R.id.panelTitleBar).setVisibility(View.VISIBLE);
         view.findViewById(R.id.panelTitleBar).setBackgroundColor(this.getResources().getColor(R.color.zm_white));
         titleView.setTextColor(this.getResources().getColor(R.color.zm_v2_txt_primary));
         view.findViewById(R.id.btnClose).setVisibility(View.VISIBLE);
         view.findViewById(R.id.btnClose).setOnClickListener(this);
         view.findViewById(R.id.btnBack).setVisibility(View.GONE);
         // btnBack is hidden yet still gets this listener, so onClick would also handle it if it
         // became visible.
         view.findViewById(R.id.btnBack).setOnClickListener(this);
      }

      // Runs on every device, and replaces the left, top and right padding with 0.
      view.setPadding(0, 0, 0, VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));
      final Dialog dialog = this.getDialog();
      // The view is attached only when the window is an AlertDialog and the fragment shows as a
      // dialog.
      if (dialog instanceof AlertDialog && this.getShowsDialog()) {
         ((AlertDialog)dialog).setView(view);
         view.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
               // Re-adjusts the captured dialog after each change in the view's layout bounds.
               PanelTitleBarDialog.this.adjustDialogSize(dialog);
            }
         });
      }

   }
}
