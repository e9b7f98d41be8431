/*
 * Asks for confirmation before ending all breakout rooms, then ends them through ConfBoHelper with
 * the hosting activity.
 */
package com.belrozo.videobox.conference.ui.dialog;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.helper.ConfBoHelper;
import us.zoom.uicommon.fragment.BaseDialogFragment;

public class EndAllBORoomsDialog extends EndAllBoDialog {
   private static final String TAG = "ZmEndAllBORoomsDialog";

   /**
    * Shows the dialog at once under a fixed tag, and only when shouldShow allows that tag.
    */
   public static void show(FragmentManager fragmentManager) {
      BaseDialogFragment dialog = new EndAllBORoomsDialog();
      if (BaseDialogFragment.shouldShow(fragmentManager, "ZmEndAllBORoomsDialog", null)) {
         dialog.showNow(fragmentManager, "ZmEndAllBORoomsDialog");
      }

   }

   @Override
   void onConfirmEndAll() {
      ConfBoHelper.endAllBoRooms(this.getActivity());
   }
}
