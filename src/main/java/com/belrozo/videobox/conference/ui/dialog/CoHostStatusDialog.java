/*
 * Shows the base class's live-stream dialog and refreshes it whenever host or co-host roles
 * change. showIfAllowed returns null without showing anything if the activity is null or inactive,
 * if BaseDialogFragment.shouldShow rejects the tag, or if the new instance reports no live-stream
 * items. onCreateDialog registers three command observers on commandViewModel before the base
 * class builds the dialog, and onDestroyView removes them, so each created view has one matching
 * set.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import java.util.Collection;

import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.ActiveUserData;
import us.zoom.proguard.CollectionUtil;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import com.belrozo.videobox.conference.viewmodel.livedata.CommandLiveData;

public class CoHostStatusDialog extends ZmBaseLiveStreamDialog {
  /**
   * Created per instance, so each dialog owns and removes only its own registrations.
   */
  protected CommandLiveData commandViewModel = new CommandLiveData();

  public CoHostStatusDialog() {
    setCancelable(true);
  }

  private void registerCommandObservers() {
    // Maps command id to observer; the null-report labels name 50 as assign co-host (the id
    // CoHostConfirmDialog sends), 51 as revoke co-host and 1 as host changed. Every observer calls
    // updateStatus on non-null data, while a null payload is reported through
    // DebugUtils.throwNullPointer and then ignored.
    SparseArray<Observer> commands = new SparseArray<>();
    commands.put(50,
        new Observer<ActiveUserData>() {
          @Override
          public void onChanged(@Nullable ActiveUserData data) {
            if (data == null) {
              DebugUtils.throwNullPointer("CMD_USER_ASSIGNCOHOST");
              return;
            }

            updateStatus();
          }
        });

    commands.put(51,
        new Observer<ActiveUserData>() {
          @Override
          public void onChanged(@Nullable ActiveUserData data) {
            if (data == null) {
              DebugUtils.throwNullPointer("CMD_USER_REVOKECOHOST");
              return;
            }

            updateStatus();
          }
        });

    commands.put(1,
        new Observer<ActiveUserData>() {
          @Override
          public void onChanged(@Nullable ActiveUserData data) {
            if (data == null) {
              DebugUtils.throwNullPointer("CMD_HOST_CHANGED");
              return;
            }

            updateStatus();
          }
        });


    commandViewModel.addObservers(getActivity(), UIUtils.getLifecycleOwner(this), commands);
  }

  public static CoHostStatusDialog showIfAllowed(ZMActivity activity) {
    if (activity == null || !activity.isActive() || !BaseDialogFragment.shouldShow(
        activity.getSupportFragmentManager(),
        CoHostStatusDialog.class.getName(), null)) {
      return null;
    }
    CoHostStatusDialog dialog = new CoHostStatusDialog();
    // The instance is built first only to ask for its items; with an empty list it is never shown,
    // and since registration happens in onCreateDialog, no observers are added for it.
    if (CollectionUtil.isEmpty((Collection) dialog.getLiveStreamItems())) {
      return null;
    }
    dialog.show(activity.getSupportFragmentManager(), CoHostStatusDialog.class.getName());
    return dialog;
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    // Runs each time the dialog is created, pairing with the removal in onDestroyView.
    registerCommandObservers();
    return super.onCreateDialog(savedInstanceState);
  }

  @Override
  public void onDestroyView() {
    // Undoes registerCommandObservers before the base class tears down the view.
    commandViewModel.removeObservers();
    super.onDestroyView();
  }

}
