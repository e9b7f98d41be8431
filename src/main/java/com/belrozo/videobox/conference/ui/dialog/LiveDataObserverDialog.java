/*
 * Reacts to conference events while the dialog is open. On creation it registers observers for
 * four user-role commands and for user UI events, using a CommandLiveData tied to the fragment's
 * lifecycle owner. Role commands call onUserChanged with the instance type and user id. A UI event
 * of type 1 calls dismissIfInList with the affected user ids. Observers are cleared in
 * onDestroyView.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.viewmodel.livedata.CommandLiveData;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ui.ViewItemState;

import java.util.HashMap;
import java.util.List;

import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.ActiveUserData;

public abstract class LiveDataObserverDialog extends UserBoundDialog {
   /**
    * Owns every observer this dialog registers, so clearObservers removes them all in one call.
    */
   private CommandLiveData liveDataMgr = new CommandLiveData();

   private void observeCmdEvents() {
      SparseArray<Observer> observers = new SparseArray<>();
      // Each command key maps to an observer that forwards the conference instance type and user
      // id to onUserChanged; null data is reported as a case that should not occur, and nothing
      // else is done.
      observers.put(1, new Observer<ActiveUserData>() {
         @Override
         public void onChanged(ActiveUserData data) {
            if (data == null) {
               DebugUtils.shouldNotReachHere("CMD_HOST_CHANGED");
            } else {
               LiveDataObserverDialog.this.onUserChanged(data.getConfInstType(), data.getUserId());
            }

         }
      });
      observers.put(50, new Observer<ActiveUserData>() {
         @Override
         public void onChanged(ActiveUserData data) {
            if (data == null) {
               DebugUtils.shouldNotReachHere("CMD_USER_ASSIGNCOHOST");
            } else {
               LiveDataObserverDialog.this.onUserChanged(data.getConfInstType(), data.getUserId());
            }

         }
      });
      observers.put(51, new Observer<ActiveUserData>() {
         @Override
         public void onChanged(ActiveUserData data) {
            if (data == null) {
               DebugUtils.shouldNotReachHere("CMD_USER_REVOKECOHOST");
            } else {
               LiveDataObserverDialog.this.onUserChanged(data.getConfInstType(), data.getUserId());
            }

         }
      });
      observers.put(27, new Observer<ActiveUserData>() {
         @Override
         public void onChanged(ActiveUserData data) {
            if (data == null) {
               DebugUtils.shouldNotReachHere("CMD_BO_MODERATOR_CHANGED");
            } else {
               LiveDataObserverDialog.this.onUserChanged(data.getConfInstType(), data.getUserId());
            }

         }
      });
      this.liveDataMgr.addConfCmdObservers(this.getActivity(), UIUtils.getLifecycleOwner(this), observers);
   }

   private void observeUiEvents() {
      HashMap<ZmConfLiveDataType, Observer> observers = new HashMap<>();
      observers.put(ZmConfLiveDataType.ON_USER_UI_EVENTS, new Observer<ViewItemState>() {
         @Override
         public void onChanged(ViewItemState state) {
            if (state == null) {
               DebugUtils.shouldNotReachHere("ON_USER_UI_EVENTS");
            } else {
               int type = state.getType();
               int instType = state.getInstType();
               List<Long> userIds = state.getUserIds();
               // Only type 1 is handled; other event types are ignored.
               if (type == 1) {
                  LiveDataObserverDialog.this.dismissIfInList(instType, userIds);
               }

            }
         }
      });
      this.liveDataMgr.addConfUIObservers(this.getActivity(), UIUtils.getLifecycleOwner(this), observers);
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      // Observers are registered before the base dialog is built, and each call to onCreateDialog
      // registers a fresh set.
      this.observeCmdEvents();
      this.observeUiEvents();
      return super.onCreateDialog(savedInstanceState);
   }

   @Override
   public void onDestroyView() {
      // Removing the observers here pairs with onCreateDialog, which adds a new set every time the
      // dialog is created.
      this.liveDataMgr.clearObservers();
      super.onDestroyView();
   }
}
