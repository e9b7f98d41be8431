/*
 * Drives the prompt that asks whether to keep annotations, using static state in the base class
 * shared by every instance: annotationsSaveAllowed, saveDialogEnabled, the countdown timer and its
 * remaining time. checkAndShowSaveDialog decides whether to prompt, and showDialog starts the
 * countdown and marks the prompt active. onCreateDialog registers observers for dismiss, countdown
 * updates and share-user changes. onSaveDecision saves through a UI command or requests storage
 * permission, then clears the flags. sendDismissAndReset broadcasts a dismiss and restores the
 * static fields.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.state.ConfStateMgr;
import com.belrozo.videobox.conference.ui.ZmBaseConfPermissionActivity;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.CommandLiveData;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.ShareViewModel;
import com.belrozo.videobox.share.ShareMgr;

import java.util.HashMap;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.ConfNativeMsg;
import us.zoom.proguard.ConfNativeMsgInfo;
import us.zoom.proguard.UICommandInfo;
import us.zoom.proguard.ShareActiveUserInfo;
import us.zoom.proguard.UICommand;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.BaseDialogFragment;

public class SaveAnnotationsDialog extends BaseSaveAnnotationsDialog {
  private static final String TAG6 = "ZmNewSaveAnnotationsDialog";

  @NonNull
  private CommandLiveData liveDataManager = new CommandLiveData();

  /**
   * Dispatches DISMISS_SAVE_ANNOTATIONS_DIALOG as a native message carrying FALSE. It then cancels
   * and drops the timer and restores the defaults: remaining time zero, dialog enabled, saving not
   * allowed.
   */
  public static void sendDismissAndReset() {
    timerFinished = false;
    ConfStateMgr.getInstance().dispatchNativeMsg(new ConfNativeMsg(new ConfNativeMsgInfo(0, ZmConfNativeMsgType.DISMISS_SAVE_ANNOTATIONS_DIALOG), Boolean.FALSE));
    needStopChangeWebinarRole = true;
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
    remainingMillis = 0;
    saveDialogEnabled = true;
    annotationsSaveAllowed = false;
  }

  private void observeUiCmds() {
    HashMap<ZmConfUICmdType, Observer> liveDataTypeObserverHashMap = new HashMap<>();
    liveDataTypeObserverHashMap.put(ZmConfUICmdType.DISMISS_SAVE_ANNOTATIONS_DIALOG, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean p) {
        if (p == null) {
          DebugUtils.throwNullPointer("DISMISS_SAVE_ANNOTATIONS_DIALOG");
          return;
        }
        // The payload is the save choice. It is passed with isReadWriteRequest false, so a missing
        // storage permission never triggers a permission request from here.
        onSaveDecision(p, false);
        dismiss();
      }
    });
    liveDataTypeObserverHashMap.put(ZmConfUICmdType.UPDATE_SAVE_ANNOTATIONS_DIALOG, new Observer<Long>() {
      @Override
      public void onChanged(Long p) {
        if (p == null) {
          DebugUtils.throwNullPointer("UPDATE_SAVE_ANNOTATIONS_DIALOG");
          return;
        }
        updateCountdownText(p);
      }
    });
    liveDataTypeObserverHashMap.put(ZmConfUICmdType.SHARE_ACTIVE_USER_CHANGED, new Observer<ShareActiveUserInfo>() {
      @Override
      public void onChanged(ShareActiveUserInfo p) {
        if (p == null) {
          DebugUtils.throwNullPointer("SHARE_ACTIVE_USER_CHANGED");
          return;
        }
        // Any share state other than 2 closes the dialog, stops the countdown and revokes
        // permission to save.
        if (p.getShareState() != 2) {
          dismiss();
          stopCountDownTimer();
          annotationsSaveAllowed = false;
        }
      }
    });
    liveDataManager.addConfUICmdObservers(getActivity(), UIUtils.getFragmentLifecycleOwner(this), liveDataTypeObserverHashMap);
  }

  public static boolean checkAndShowSaveDialog(ZMActivity activity) {
    // While a prompt is active, returns true at once without showing another dialog.
    if (isAnnotationsSaveAllowed()) {
      return true;
    }

    ShareSessionMgr sessionMgr = ConfInstManager.getInstance().getCurrentConfInst().getShareObj();
    // If any of these conditions holds, no dialog is shown, false is returned and
    // saveDialogEnabled is set back to true. For example, right after a decision cleared it, the
    // next call returns false and the call after that can prompt again.
    if (ShareMgr.getInstance().isShareStarted() || activity == null
        || sessionMgr == null
        || !sessionMgr.needPromptSaveAnnotationInBOWhenRecvShareFromMasterRoom()
        || !isSaveDialogEnabled()) {
      setSaveDialogEnabled(true);
      return false;
    }

    showDialog(activity.getSupportFragmentManager());
    return true;
  }

  public static void showDialog(FragmentManager fm) {
    // The timer starts before showNow, and the flags are set only when shouldShow lets a new
    // dialog through.
    if (BaseDialogFragment.shouldShow(fm, SaveAnnotationsDialog.class.getName(), null)) {
      SaveAnnotationsDialog dialog = new SaveAnnotationsDialog();
      startCountDownTimer();
      dialog.showNow(fm, SaveAnnotationsDialog.class.getName());
      annotationsSaveAllowed = true;
      needStopChangeWebinarRole = false;
    }
  }

  @Override
  protected void onSaveDecision(boolean saveAnnotations, boolean isReadWriteRequest) {
    if (getActivity() != null) {
      if (getActivity() instanceof ZmBaseConfPermissionActivity) {
        ZmBaseConfPermissionActivity activity = (ZmBaseConfPermissionActivity) getActivity();
        if (saveAnnotations) {
          // When permission is missing and isReadWriteRequest is true, a request with code 1026 is
          // made and the method returns early, leaving the flags and the share model untouched.
          // When isReadWriteRequest is false, nothing is saved but execution falls through to
          // clear the flags.
          if (activity.zm_checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE")
              != PackageManager.PERMISSION_GRANTED) {
            if (isReadWriteRequest) {
              activity.requestPermission(
                  "android.permission.WRITE_EXTERNAL_STORAGE", 1026, 0L);
              return;
            }
          } else {
            UICommandInfo command = new UICommandInfo(ConfInstManager.getInstance().getCurrentConfInst().getConfinstType(),
                ZmConfUICmdType.ANNOTATE_SAVE_ANNOTATION);
            // Ask the conference to save the annotations
            ConfStateMgr.getInstance().getUICmdDispatcher().dispatch(new UICommand(command, null));
          }
        }
        // Every path that does not request permission ends here, clearing both flags. The next
        // checkAndShowSaveDialog call therefore returns false.
        annotationsSaveAllowed = false;
        saveDialogEnabled = false;

        // The cast expects the view model registered under the ShareViewModel name to be a
        // ShareConfPipModel; a null result skips the refresh.
        ShareConfPipModel shareConfPipModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getViewModel(activity, ShareViewModel.class.getName());
        if (shareConfPipModel != null) {
          shareConfPipModel.onShareActiveUser();
        }
      } else {
        // A host activity that is not a ZmBaseConfPermissionActivity is reported through
        // DebugUtils, and no state changes.
        DebugUtils.rethrowOrLog(new ClassCastException("ZmNewSaveAnnotationsDialog-> saveAnnotation: " + getActivity()));
      }
    }
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

    // Observers are registered each time the dialog is created, bound to the fragment's lifecycle
    // owner.
    observeUiCmds();

    return super.onCreateDialog(savedInstanceState);
  }

  @Override
  public void onDestroyView() {
    ZMLog.i(TAG6, "onDestroyView, sNeedCloseDialog");
    super.onDestroyView();
    // The observers are cleared after the base teardown has run.
    liveDataManager.clear();
  }
}
