/*
 * Turns conference LiveData events into on-screen dialogs, tips, toasts and permission requests
 * for the meeting activity. bindLiveData builds one observer map per event family, keyed by enum
 * constants or by integer command ids, and hands each map to an inherited binder along with the
 * activity. Each observer rejects null payloads, in most cases reports them through
 * DebugUtils.throwNullPointer, and then calls a private helper that fetches the activity again and
 * returns early if it is gone. Shared state keeps duplicates from stacking up: alertDialogMap and
 * fragmentMap hold at most one dialog per type, and three cached dialogs are reused until silent
 * view mode clears them.
 */
package com.belrozo.videobox.conference.ui.proxy;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmPtBroadCastReceiver;
import com.belrozo.videobox.broadcast.model.conf.CallOutRoomParam;
import com.belrozo.videobox.broadcast.model.pt.PtCommonEventParam;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.meeting.actionsheet.DeviceTestActionSheet;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMSwitchCallConfIntentWrapper;
import com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground.ZmVirtualBackgroundMgr;
import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.model.ZmDialogFragmentType;
import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.model.message.ZmAlertDialogType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.ui.ZmBaseConfPermissionActivity;
import com.belrozo.videobox.conference.ui.bottomsheet.ZmNewInMeetingVerifyCodeSheet;
import com.belrozo.videobox.conference.ui.dialog.AllowTalkDialog;
import com.belrozo.videobox.conference.ui.dialog.BoConfirmDialog;
import com.belrozo.videobox.conference.ui.dialog.CoHostStatusDialog;
import com.belrozo.videobox.conference.ui.dialog.ConfReadyPrompt;
import com.belrozo.videobox.conference.ui.dialog.IncomingCallDialog;
import com.belrozo.videobox.conference.ui.dialog.PreviewPromptDialog;
import com.belrozo.videobox.conference.ui.dialog.PromptToPanelistDialog;
import com.belrozo.videobox.conference.ui.dialog.TempTipDialog;
import com.belrozo.videobox.conference.ui.dialog.TempTipPopup;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmSceneLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.AudioViewModel;
import com.belrozo.videobox.conference.viewmodel.model.AvatarViewModel;
import com.belrozo.videobox.conference.viewmodel.model.CaptionViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfMainViewModel;
import com.belrozo.videobox.conference.viewmodel.model.VideoViewModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.AudioConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.VideoConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.ui.RoomDeviceEntry;
import com.belrozo.videobox.conference.viewmodel.model.ui.TimedFlag;
import com.belrozo.videobox.conference.viewmodel.model.ui.TipParams;
import com.belrozo.videobox.dialog.ArchiveErrorDialog;
import com.belrozo.videobox.dialog.ArchivingDisclaimerDialog;
import com.belrozo.videobox.dialog.CannotStartVideoDialog;
import com.belrozo.videobox.dialog.CannotUnmuteDialog;
import com.belrozo.videobox.dialog.NdiBroadcastStatusDialog;
import com.belrozo.videobox.dialog.PayerReminderDialog;
import com.belrozo.videobox.dialog.RealNameConfirmDialog;
import com.belrozo.videobox.dialog.RecordingReminderDialog;
import com.belrozo.videobox.dialog.ShareStartFailedDialog;
import com.belrozo.videobox.dialog.SharePronounsDialog;
import com.belrozo.videobox.dialog.UpgradeFreeMeetingDialog;
import com.belrozo.videobox.dialog.conf.CloseOtherMeetingDialog;
import com.belrozo.videobox.dialog.conf.LiveTranscriptionRequestDialog;
import com.belrozo.videobox.dialog.conf.RemoteAdminDialog;
import com.belrozo.videobox.dialog.conf.WebinarLoginDialog;
import com.belrozo.videobox.dialog.conf.WebinarRegisterDialog;
import com.belrozo.videobox.fragment.ErrorDialog;
import com.belrozo.videobox.fragment.ScreenNameEmailDialog;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.utils.DeviceUtils;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;
import com.belrozo.videobox.view.ListeningLanguageSelector;
import com.belrozo.videobox.view.VerifyCodeSheetLauncher;
import com.belrozo.videobox.view.tips.TipHelper;
import com.belrozo.videobox.view.tips.TipType;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import com.google.protobuf.InvalidProtocolBufferException;
import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.ActiveUserData;
import us.zoom.proguard.AlertDialogParam;
import us.zoom.proguard.AudioMergeData;
import us.zoom.proguard.BackstageResult;
import us.zoom.proguard.BroadcastEvent;
import us.zoom.proguard.CallRoomDialog;
import us.zoom.proguard.CmrErrorMsgEntry;
import us.zoom.proguard.CmrStorageFullDialog;
import us.zoom.proguard.DialogFragmentParam;
import us.zoom.proguard.FocusModeTip;
import us.zoom.proguard.FreeMeetingDialog;
import us.zoom.proguard.PermissionUtils;
import us.zoom.proguard.RecordControlDialog;
import us.zoom.proguard.SceneState;
import us.zoom.proguard.ThirdTimePayRemindDialog;
import us.zoom.proguard.TipUtils;
import us.zoom.proguard.ToastTipData;
import us.zoom.proguard.TranscriptionRequest;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.uicommon.fragment.TipFragment;
import us.zoom.uicommon.fragment.WaitingDialog;
import us.zoom.uicommon.widget.ToastHelper;
import us.zoom.videomeetings.R;

public class ConfDialogUiProxy extends BaseUIProxy {

  /**
   * Built on first use by showUnableToRecordDialog and reused afterwards. Only handleViewMode
   * resets it to null, and only when it is showing at that moment in silent view mode.
   */
  @Nullable
  private ZoomAlertDialog unableRecordDialog;

  /**
   * Non-null while the host-key verification spinner exists. showVerifyHostKeyDialog uses it as a
   * guard against a second spinner. The cancel listener and dismissProgressDialog both reset it,
   * so a later verification can open a new spinner.
   */
  private ProgressDialog progressDialog = null;
  /**
   * Keeps the latest alert per type. showAlertDialog removes and dismisses the old entry before
   * storing the new one. Two CMR timeout events in a row therefore leave one dialog on screen, not
   * two.
   */
  protected HashMap<ZmAlertDialogType, ZoomAlertDialog> alertDialogMap = new HashMap<>();
  /**
   * Keeps the latest dialog fragment per type for showDialogFragment. The type's entry is always
   * removed first, so a stale fragment is never left mapped next to a new one. handleViewMode also
   * removes the recording reminder entry from here.
   */
  protected HashMap<ZmDialogFragmentType, BaseDialogFragment> fragmentMap = new HashMap<>();

  /**
   * Created once by showAskStartVideo and shown again on later requests. Its message is fixed when
   * it is first created. handleViewMode clears it in silent view mode so that the next request
   * builds it afresh.
   */
  @Nullable
  protected ZoomAlertDialog startVideoDialog;

  /**
   * Calls the base binding first. Then it registers seven observer groups. Each group is routed to
   * a different binder method by its key type, and the activity is passed both as context and as
   * the second binder argument.
   */
  @Override
  public void bindLiveData(@NonNull ZMActivity zmActivity) {
    super.bindLiveData(zmActivity);
    observeCmdUpdates(zmActivity);
    observeArchiveErrorLiveData(zmActivity);
    observeConfDialogLiveData(zmActivity);
    observeCmdEvents(zmActivity);
    observeSceneLiveData(zmActivity);
    observeConfLiveData(zmActivity);
    observeConfUiCmds(zmActivity);
  }

  /**
   * Observers for conference UI commands, keyed by ZmConfUICmdType. Each one checks its payload
   * and, in most cases, that the activity is still present before delegating.
   */
  private void observeConfUiCmds(@NonNull ZMActivity zmActivity) {
    HashMap<ZmConfUICmdType, Observer> stringObserverHashMap = new HashMap<>();

    stringObserverHashMap.put(ZmConfUICmdType.PT_COMMON_EVENT, new Observer<PtCommonEventParam>() {
      @Override
      public void onChanged(PtCommonEventParam ptCommonEventParam) {
        // Only the null check happens here. The event code is dispatched by onPtCommonEvent, which
        // handles codes 1 and 2 and silently ignores any other code.
        if (ptCommonEventParam == null) {
          DebugUtils.throwNullPointer("PT_COMMON_EVENT");
          return;
        }
        onPtCommonEvent(ptCommonEventParam);
      }
    });

    stringObserverHashMap.put(ZmConfUICmdType.MY_AUDIO_STATUS_CHANGED,
            new Observer<Integer>() {
              @Override
              public void onChanged(Integer audioStatus) {
                // The activity is required because MeetingUserUtils needs it as context. A null
                // status or a missing activity is reported and dropped.
                ZMActivity activity = getActivity();
                if (audioStatus == null || activity == null) {
                  DebugUtils.throwNullPointer("MY_AUDIO_STATUS_CHANGED");
                  return;
                }
                MeetingUserUtils.onMyAudioStatusChanged(activity, audioStatus.intValue());

              }
            });

    stringObserverHashMap.put(ZmConfUICmdType.MY_VIEW_ONLY_TALK_CHANGED,
            new Observer<Integer>() {
              @Override
              public void onChanged(Integer audioStatusState) {
                if (audioStatusState == null) {
                  DebugUtils.throwNullPointer("MY_VIEW_ONLY_TALK_CHANGED");
                  return;
                }
                // Unboxing is safe here only because null was rejected just above.
                int audioStatus = audioStatusState;
                // Only the exact status 30 shows the allow-talk dialog. Any other value, for
                // example 0, goes down the dismiss branch of showAllowTalkDialog.
                showAllowTalkDialog(audioStatus == 30);
              }
            });

    stringObserverHashMap.put(ZmConfUICmdType.JB_WEBINAR_NEED_REGISTER,
            new Observer<Boolean>() {
              @Override
              public void onChanged(Boolean needRegister) {
                if (needRegister == null) {
                  DebugUtils.throwNullPointer("JB_WEBINAR_NEED_REGISTER");
                  return;
                }
                // true leads to the login or registration flow. false leads to the screen name and
                // email prompt. See onWebinarRegisterNeeded.
                onWebinarRegisterNeeded(needRegister);
              }
            });

    stringObserverHashMap.put(ZmConfUICmdType.ON_UI_JOIN_LEAVE_BACKSTAGE_RESULT,
            new Observer<BackstageResult>() {
              @Override
              public void onChanged(BackstageResult param) {
                if (param == null) {
                  DebugUtils.throwNullPointer("ON_UI_JOIN_LEAVE_BACKSTAGE_RESULT");
                  return;
                }
                // Only a successful leave (isJoin false, isSuccess true) triggers the check. A
                // join, or a failed leave, shows nothing.
                if (!param.isJoin() && param.isSuccess()) {
                  RecordMgr recordMgr = ConfInstManager.getInstance().getConfInst().getRecordMgr();
                  // The reminder goes through showDialogFragment, which also skips it in view-only
                  // meetings and replaces any reminder already open.
                  if (recordMgr != null && recordMgr.needPromptRecordingDisclaimer()) {
                    showDialogFragment(new DialogFragmentParam(ZmDialogFragmentType.RECORDING_REMINDER_DIALOG, null));
                  }
                }
              }
            });

    stringObserverHashMap.put(ZmConfUICmdType.CHANGE_WEBINAR_ROLE_RECEIVE,
            new Observer<Boolean>() {
              @Override
              public void onChanged(Boolean isSucceed) {
                FragmentActivity activity = getActivity();
                // Only null is checked. Both true and false open PromptToPanelistDialog.
                if (isSucceed == null || activity == null) {
                  DebugUtils.throwNullPointer("CHANGE_WEBINAR_ROLE_RECEIVE");
                  return;
                }
                PromptToPanelistDialog.show(activity.getSupportFragmentManager());
              }
            });

    stringObserverHashMap.put(ZmConfUICmdType.UPGRADE_THIS_FREE_MEETING,
            new Observer<Integer>() {
              @Override
              public void onChanged(Integer argument) {
                FragmentActivity activity = getActivity();
                if (argument == null || activity == null) {
                  DebugUtils.throwNullPointer("UPGRADE_THIS_FREE_MEETING");
                  return;
                }
                // The integer payload is passed straight to the dialog, which decides what to show
                // for it.
                UpgradeFreeMeetingDialog.show(activity.getSupportFragmentManager(), argument.intValue());
              }
            });

    stringObserverHashMap.put(ZmConfUICmdType.PT_INVITATION_SENT, new Observer<String>() {
      @Override
      public void onChanged(String inviteeName) {
        ZMActivity activity = getActivity();
        // Besides the null check here, showInvitationSent also ignores an empty name.
        if (inviteeName == null || activity == null) {
          DebugUtils.throwNullPointer("PT_INVITATION_SENT");
          return;
        }
        showInvitationSent(inviteeName);
      }
    });


    stringObserverHashMap.put(ZmConfUICmdType.HOST_BIND_TEL_NOTIFICATION,
            new Observer<AudioMergeData>() {
              @Override
              public void onChanged(AudioMergeData data) {
                if (data == null) {
                  DebugUtils.throwNullPointer("HOST_BIND_TEL_NOTIFICATION");
                  return;
                }
                // showAudioMergeTip decides whether the local user is affected. Most notifications
                // about other users end there without any UI.
                showAudioMergeTip(data);
              }
            });

    // These observers go to the conference UI command channel of confLiveDataBinder.
    confLiveDataBinder.addConfUICmdObservers(zmActivity, zmActivity, stringObserverHashMap);
  }

  /**
   * Observers for dialog requests, keyed by ZmConfDialogLiveDataType. Unlike the other groups,
   * they are registered on shareLiveDataBinder, so this data reaches the UI through that binder.
   */
  private void observeConfDialogLiveData(@NonNull ZMActivity zmActivity) {
    HashMap<ZmConfDialogLiveDataType, Observer> stringObserverHashMap = new HashMap<>();

    stringObserverHashMap.put(ZmConfDialogLiveDataType.SHOW_TOAST_TIP, new Observer<ToastTipData>() {
      @Override
      public void onChanged(ToastTipData data) {
        ZMActivity va = getActivity();
        if (data == null || va == null) {
          DebugUtils.throwNullPointer("SHOW_TOAST_TIP");
          return;
        }
        // Shown with both boolean flags false, using the message and duration carried by the
        // event.
        TipUtils.showToastTip(zmActivity.getSupportFragmentManager(), false, data.getMessage(), false,
                data.getDuration());
      }
    });

    stringObserverHashMap.put(ZmConfDialogLiveDataType.SHOW_RAISE_HAND_TIP,
        new Observer<String>() {
          @Override
          public void onChanged(String state) {
            // getActivity() may be null here. The code relies on the view model lookup returning
            // null in that case, which makes the tip show.
            AvatarViewModel avatarViewModel = (AvatarViewModel) ConfViewModelProvider.getInstance()
                    .getViewModel(getActivity(), AvatarViewModel.class.getName());
            // A null state means the raise-hand tip should go away. A limited scene also
            // suppresses the tip, even when a name is supplied.
            if (state == null ||
                (avatarViewModel != null && avatarViewModel.getSceneState().isInLimitedScene())) {
              dismissRaiseHandTip();
            } else {
              showRaiseHandTip(state);
            }
          }
        });

    stringObserverHashMap.put(ZmConfDialogLiveDataType.SHOW_SHARE_START_FAILED,
        new Observer<Integer>() {
          @Override
          public void onChanged(Integer errorCode) {
            FragmentActivity activity = getActivity();
            if (activity == null || errorCode == null) {
              DebugUtils.throwNullPointer("SHARE_START_FAILED");
              return;
            }
            // The error code is unboxed for the dialog, and the final flag is always true from
            // this path.
            ShareStartFailedDialog.show(activity, activity.getSupportFragmentManager(), errorCode, true);
          }
        });

    stringObserverHashMap.put(ZmConfDialogLiveDataType.SHOW_NORMAL_MESSAGE_TIP,
        new Observer<TipParams>() {
          @Override
          public void onChanged(TipParams tipParams) {
            FragmentActivity activity = getActivity();
            if (tipParams == null || activity == null) {
              DebugUtils.throwNullPointer("SHOW_NORMAL_MESSAGE_TIP");
              return;
            }
            TipHelper.showNormalTip(activity.getSupportFragmentManager(), tipParams);
          }
        });

    stringObserverHashMap.put(ZmConfDialogLiveDataType.SHOW_POLLING_RETRIEVE_DOC_FAILED,
        new Observer<Integer>() {
          @Override
          public void onChanged(Integer errorCode) {
            if (errorCode == null) {
              DebugUtils.throwNullPointer("SHOW_POLLING_RETRIEVE_DOC_FAILED");
              return;
            }
            // The reason code is formatted into the polling failure message by
            // showPollingReadDocFailed.
            showPollingReadDocFailed(errorCode.intValue());
          }
        });

    stringObserverHashMap.put(ZmConfDialogLiveDataType.SHOW_SWITCH_CALL_DIALOG,
        new Observer<ZMSwitchCallConfIntentWrapper>() {
          @Override
          public void onChanged(ZMSwitchCallConfIntentWrapper wrapper) {
            FragmentActivity activity = getActivity();
            if (wrapper == null || activity == null) {
              DebugUtils.throwNullPointer("SHOW_SWITCH_CALL_DIALOG");
              return;
            }
            BoConfirmDialog dialog = new BoConfirmDialog();
            // The wrapper's fields are copied into arguments under fixed keys, so that
            // BoConfirmDialog can rebuild them after recreation. The keys here must match the ones
            // the dialog reads.
            Bundle bundle = new Bundle();
            bundle.putString("screenName", wrapper.getmScreenName());
            bundle.putString("urlAction", wrapper.getmUrlAction());
            bundle.putBoolean("isStart", wrapper.isStart());
            bundle.putBoolean("confidence", wrapper.isConfidence());

            dialog.setArguments(bundle);

            // Tagged with the class name, so the fragment manager can find this instance by that
            // name.
            dialog.show(activity.getSupportFragmentManager(),
                BoConfirmDialog.class.getName());
          }
        });

    stringObserverHashMap.put(ZmConfDialogLiveDataType.SHOW_NEW_INCOMING_CALL_DIALOG,
        new Observer<PTAppProtos.InvitationItem>() {
          @Override
          public void onChanged(PTAppProtos.InvitationItem item) {
            ZMActivity activity = getActivity();
            if (item == null || activity == null) {
              DebugUtils.throwNullPointer("SHOW_NEW_INCOMING_CALL_DIALOG");
              return;
            }
            // The parsed invitation is handed on as-is. Its meeting number is also what
            // HIDE_NEW_INCOMING_CALL_DIALOG later uses to close it.
            IncomingCallDialog.showInvitation(activity, item);
          }
        });

    stringObserverHashMap.put(ZmConfDialogLiveDataType.SHOW_CANNOT_UNMUTE_DIALOG,
        new Observer<Boolean>() {
          @Override
          public void onChanged(Boolean show) {
            FragmentActivity activity = getActivity();
            if (show == null || activity == null) {
              DebugUtils.throwNullPointer("SHOW_CANNOT_UNMUTE_DIALOG");
              return;
            }
            // The Boolean only has to be non-null. Its value does not matter.
            CannotUnmuteDialog.show(activity.getSupportFragmentManager());
          }
        });

    stringObserverHashMap.put(ZmConfDialogLiveDataType.SHOW_CMR_FULL_STORAGE_DIALOG,
        new Observer<CmrErrorMsgEntry>() {
          @Override
          public void onChanged(CmrErrorMsgEntry cmrErrorMsgEntry) {
            FragmentActivity activity = getActivity();
            if (cmrErrorMsgEntry == null || activity == null) {
              DebugUtils.throwNullPointer("SHOW_CMR_FULL_STORAGE_DIALOG");
              return;
            }
            // The full entry is logged before showing, so the error details can be traced in logs.
            ZMLog.i("showCmrStorageFull",
                "showCmrStorageFull==" + cmrErrorMsgEntry.toString());
            // The final argument is always true from this observer. The entry supplies the storage
            // details the dialog displays.
            new CmrStorageFullDialog().showDialog(activity.getSupportFragmentManager(),
                CmrStorageFullDialog.class.getName(), cmrErrorMsgEntry, true);
          }
        });

    stringObserverHashMap.put(ZmConfDialogLiveDataType.SHOW_CHECK_CMRPRIVILEGE_ERROR_MESSAGE,
        new Observer<Boolean>() {
          @Override
          public void onChanged(Boolean show) {
            if (show == null) {
              DebugUtils.throwNullPointer("SHOW_CHECK_CMRPRIVILEGE_ERROR_MESSAGE");
              return;
            }
            // No activity check here, because showCmrRecordError does its own check and returns
            // quietly.
            showCmrRecordError();
          }
        });

    stringObserverHashMap.put(ZmConfDialogLiveDataType.SHOW_START_CAMERA_FAILED_USING_TOAST,
        new Observer<Boolean>() {
          @Override
          public void onChanged(Boolean show) {
            FragmentActivity activity = getActivity();
            if (show == null || activity == null) {
              DebugUtils.throwNullPointer("SHOW_START_CAMERA_FAILED");
              return;
            }
            // The toast needs the main view model's offset so it is placed clear of other UI.
            // Without the view model, no toast appears at all.
            ConfMainViewModel viewModel =
                (ConfMainViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, ConfMainViewModel.class.getName());
            if (viewModel == null) {
              return;
            }
            // The arguments 1, null and 0 are fixed. Only the text and the offset come from this
            // event.
            ToastHelper.show(
                activity.getApplicationContext(),
                activity.getString(R.string.zm_alert_start_camera_failed_title),
                1,
                null,
                0,
                viewModel.getUIState().getToastOffset()
            );
          }
        });

    stringObserverHashMap.put(ZmConfDialogLiveDataType.SHOW_START_CAMERA_FAILED,
        new Observer<Boolean>() {
          @Override
          public void onChanged(Boolean show) {
            if (show == null) {
              DebugUtils.throwNullPointer("SHOW_START_CAMERA_FAILED");
              return;
            }
            // This path may throw ClassCastException, as requestCameraPermission does when the
            // activity is not a ZmBaseConfPermissionActivity.
            requestCameraPermission();
          }
        });

    // 无法开始摄像头
    stringObserverHashMap.put(ZmConfDialogLiveDataType.SHOW_CANNOT_START_VIDEO_DIALOG,
        new Observer<Integer>() {
          @Override
          public void onChanged(Integer argument) {
            FragmentActivity activity = getActivity();
            if (argument == null || activity == null) {
              DebugUtils.throwNullPointer("SHOW_CANNOT_START_VIDEO_DIALOG");
              return;
            }
            // The integer argument selects what CannotStartVideoDialog shows. handleViewMode
            // dismisses this dialog in silent view mode.
            CannotStartVideoDialog
                .show(activity.getSupportFragmentManager(), argument.intValue());
          }
        });

    // 显示记录（录屏，直播推流提示，语音转译的请求）对话框
    stringObserverHashMap.put(ZmConfDialogLiveDataType.SHOW_DIALOG_FRAGMENT,
        new Observer<DialogFragmentParam>() {
          @Override
          public void onChanged(DialogFragmentParam param) {
            if (param == null) {
              DebugUtils.throwNullPointer("SHOW_DIALOG_FRAGMENT");
              return;
            }
            // Dispatches on the fragment type. Types without a matching branch only dismiss the
            // earlier instance.
            showDialogFragment(param);
          }
        });

    stringObserverHashMap.put(ZmConfDialogLiveDataType.SHOW_ALERT_DIALOG,
        new Observer<AlertDialogParam>() {
          @Override
          public void onChanged(AlertDialogParam param) {
            if (param == null) {
              DebugUtils.throwNullPointer("SHOW_ALERT_DIALOG");
              return;
            }
            // Replaces any open alert of the same type. See showAlertDialog.
            showAlertDialog(param);
          }
        });

    stringObserverHashMap.put(ZmConfDialogLiveDataType.HIDE_NEW_INCOMING_CALL_DIALOG,
        new Observer<Long>() {
          @Override
          public void onChanged(Long meetingNumber) {
            ZMActivity activity = getActivity();
            if (meetingNumber == null || activity == null) {
              DebugUtils.throwNullPointer("HIDE_NEW_INCOMING_CALL_DIALOG");
              return;
            }
            // Closes only the incoming call dialog for this meeting number. Dialogs for other
            // meetings stay.
            IncomingCallDialog.dismissForMeeting(activity, meetingNumber.longValue());
          }
        });

    stringObserverHashMap.put(ZmConfDialogLiveDataType.SHOW_REAL_NAME_CONFIRM_DIALOG, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean b) {
        ZMActivity activity = getActivity();
        if (b == null || activity == null) {
          DebugUtils.throwNullPointer("SHOW_REAL_NAME_CONFIRM_DIALOG");
          return;
        }
        // The Boolean value is ignored. A non-null value always opens the confirmation.
        RealNameConfirmDialog.show(activity);
      }
    });

    stringObserverHashMap.put(ZmConfDialogLiveDataType.SHOW_ALERT_FREE_MEETING_DIALOG, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean argument) {
        FragmentActivity activity = getActivity();
        if (argument == null || activity == null) {
          DebugUtils.throwNullPointer("SHOW_ALERT_FREE_MEETING_DIALOG");
          return;
        }
        // Unlike most boolean observers here, the value itself is passed on to the dialog.
        FreeMeetingDialog.show(activity.getSupportFragmentManager(), argument.booleanValue());
      }
    });

    stringObserverHashMap.put(ZmConfDialogLiveDataType.SHOW_PAYER_REMINDER_DIALOG, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean isHost) {
        ZMActivity zmActivity = getActivity();
        if (isHost == null || zmActivity == null) {
          DebugUtils.throwNullPointer("SHOW_PAYER_REMINDER_DIALOG");
          return;
        }
        // The activity is checked here and again inside showPayerReminder. The value selects the
        // host or non-host variant.
        showPayerReminder(isHost);
      }
    });

    stringObserverHashMap.put(ZmConfDialogLiveDataType.SHOW_CONF_NOHOST_DIALOG, new Observer<Long>() {
      @Override
      public void onChanged(Long meetingNumber) {
        FragmentActivity activity = getActivity();
        if (meetingNumber == null || activity == null) {
          DebugUtils.throwNullPointer("SHOW_CONF_NOHOST_DIALOG");
          return;
        }
        // The meeting number is formatted into the no-host message, and the class name is used as
        // the fragment tag.
        ErrorDialog.newInstance(
            activity.getString(R.string.zm_msg_conf_no_host, meetingNumber.longValue())
        ).show(
            activity.getSupportFragmentManager(),
            ErrorDialog.class.getName()
        );
      }
    });

    stringObserverHashMap.put(ZmConfDialogLiveDataType.SHOW_CLOSE_OTHER_MEETING_DIALOG, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean show) {
        FragmentActivity activity = getActivity();
        if (show == null || activity == null) {
          DebugUtils.throwNullPointer("SHOW_CLOSE_OTHER_MEETING_DIALOG");
          return;
        }
        // The dialog is shown on each non-null event, whatever its value.
        CloseOtherMeetingDialog.show(activity.getSupportFragmentManager());
      }
    });

    stringObserverHashMap.put(ZmConfDialogLiveDataType.SHOW_CONF_KMS_KEY_NOT_READY_DIALOG, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean boError) {
        if (boError == null) {
          DebugUtils.throwNullPointer("SHOW_CONF_KMS_KEY_NOT_READY_DIALOG");
          return;
        }
        // The value is not read. showUnableToRecordDialog reuses its cached dialog, so repeated
        // events do not stack dialogs.
        showUnableToRecordDialog();
      }
    });

    stringObserverHashMap.put(ZmConfDialogLiveDataType.SHOW_WAITING_DIALOG, new Observer<String>() {
      @Override
      public void onChanged(String tag) {
        if (tag == null) {
          DebugUtils.throwNullPointer("SHOW_WAITING_DIALOG");
          return;
        }
        // The payload is the fragment tag. HIDE_WAITING_DIALOG must send the same string to close
        // this dialog.
        showWaitingDialog(tag);
      }
    });

    stringObserverHashMap.put(ZmConfDialogLiveDataType.HIDE_WAITING_DIALOG, new Observer<String>() {
      @Override
      public void onChanged(String tag) {
        if (tag == null) {
          DebugUtils.throwNullPointer("HIDE_WAITING_DIALOG");
          return;
        }
        // Closes only a BaseDialogFragment found under this tag. A tag that matches nothing is a
        // no-op.
        hideWaitingDialog(tag);
      }
    });

    stringObserverHashMap.put(ZmConfDialogLiveDataType.SHOW_VERIFY_HOST_KEY_DIALOG, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean tag) {
        if (tag == null) {
          DebugUtils.throwNullPointer("SHOW_VERIFY_HOST_KEY_DIALOG");
          return;
        }
        // showVerifyHostKeyDialog ignores this request while a verification spinner is already up.
        showVerifyHostKeyDialog();
      }
    });

    stringObserverHashMap.put(ZmConfDialogLiveDataType.SHOW_CONF_ALLOW_TALK_DIALOG, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean b) {
        ZMActivity activity = getActivity();
        if (b == null || activity == null) {
          DebugUtils.throwNullPointer("SHOW_VERIFY_HOST_KEY_DIALOG");
          return;
        }
        // Here the Boolean itself decides: true shows the allow-talk dialog, false dismisses it.
        showAllowTalkDialog(b);
      }
    });

    stringObserverHashMap.put(ZmConfDialogLiveDataType.SHOW_SELF_TELEPHONE_INFO, new Observer<String>() {
      @Override
      public void onChanged(String inviteStr) {
        // This observer does no null check of its own. showAudioConfDialog returns on a null
        // invite string.
        showAudioConfDialog(inviteStr);
      }
    });

    stringObserverHashMap.put(ZmConfDialogLiveDataType.SHOW_CALL_ROOM_FAIL, new Observer<RoomDeviceEntry>() {
      @Override
      public void onChanged(RoomDeviceEntry entry) {
        if (entry == null) {
          DebugUtils.throwNullPointer("SHOW_CALL_ROOM_FAIL");
          return;
        }
        // Shows a retry prompt. Its button re-sends the call-out for the device in this entry.
        showCallOutFailed(entry);
      }
    });

    stringObserverHashMap.put(ZmConfDialogLiveDataType.SHOW_LIVE_TRANSCRIPTION_REQUEST_DIALOG,
        new Observer<Boolean>() {
          @Override
          public void onChanged(Boolean arg) {
            ZMActivity activity = getActivity();
            if (arg == null || activity == null) {
              DebugUtils.throwNullPointer("SHOW_LIVE_TRANSCRIPTION_REQUEST_DIALOG");
              return;
            }
            // The pending requests come from CaptionViewModel, not from the event payload. The
            // Boolean only signals that there are requests to show.
            CaptionViewModel viewModel = (CaptionViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(activity, CaptionViewModel.class.getName());
            if (viewModel == null) {
              return;
            }
            List<TranscriptionRequest> transcriptionRequestMsg = viewModel.getTranscriptionRequests();
            // One dialog is opened for each queued request. Three pending requests open three
            // dialogs.
            for (TranscriptionRequest item : transcriptionRequestMsg) {
              LiveTranscriptionRequestDialog.show(activity, item);
            }
            // Cleared after the loop, because removing entries while the for-each is running would
            // throw ConcurrentModificationException.
            transcriptionRequestMsg.clear();
          }
        });

    stringObserverHashMap.put(ZmConfDialogLiveDataType.SHOW_ASK_START_VIDEO_DLG,
        new Observer<Integer>() {
          @Override
          public void onChanged(Integer argument) {
            if (argument == null) {
              DebugUtils.throwNullPointer("SHOW_ASK_START_VIDEO_DLG");
              return;
            }
            // The integer is a string resource id. It is used only when startVideoDialog is first
            // created.
            showAskStartVideo(argument.intValue());
          }
        });

    // Registered on shareLiveDataBinder, unlike the other groups in this proxy.
    shareLiveDataBinder.addDialogObservers(zmActivity, zmActivity, stringObserverHashMap);
  }

  /**
   * Observers for conference state changes, keyed by ZmConfLiveDataType and registered through
   * addConfObservers.
   */
  private void observeConfLiveData(@NonNull ZMActivity zmActivity) {
    HashMap<ZmConfLiveDataType, Observer> stringObserverHashMap = new HashMap<>();

    stringObserverHashMap.put(ZmConfLiveDataType.MY_VIDEO_STARTED, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean b) {
        ZMActivity activity = getActivity();
        if (b == null || activity == null) {
          DebugUtils.throwNullPointer("MY_VIDEO_STARTED");
          return;
        }
        // Runs each time the local video starts, passing 1 to the virtual background manager,
        // which decides whether to show its forced tip.
        ZmVirtualBackgroundMgr.getInstance()
            .checkShowForceVBTips(activity, 1);
      }
    });

    stringObserverHashMap.put(ZmConfLiveDataType.ON_CONF_VIEW_MODE_CHANGED,
        new Observer<ZmConfViewMode>() {
          @Override
          public void onChanged(ZmConfViewMode mode) {
            ZMActivity activity = getActivity();
            if (mode == null || activity == null) {
              DebugUtils.throwNullPointer("ON_CONF_VIEW_MODE_CHANGED");
              return;
            }
            // Only SILENT_VIEW leads to any action. See handleViewMode.
            handleViewMode(mode);
          }
        });

    stringObserverHashMap.put(ZmConfLiveDataType.DISMISS_TEMP_TIPS, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean b) {
        ZMActivity activity = getActivity();
        if (b == null || activity == null) {
          DebugUtils.throwNullPointer("DISMISS_TEMP_TIPS");
          return;
        }
        // Closes the temporary tip dialog, the share-failure dialog and the tip popup together.
        dismissTempTips();
      }
    });

    confLiveDataBinder.addConfObservers(zmActivity, zmActivity, stringObserverHashMap);
  }

  /**
   * The only observer that throws NullPointerException directly on a null payload, instead of
   * reporting through DebugUtils and returning.
   */
  private void observeArchiveErrorLiveData(@NonNull ZMActivity zmActivity) {
    HashMap<ZmConfDialogLiveDataType, Observer> stringObserverHashMap = new HashMap<>();
    stringObserverHashMap.put(ZmConfDialogLiveDataType.SHOW_ARCHIVE_ERROR_DIALOG,
        new Observer<TimedFlag>() {
          @Override
          public void onChanged(TimedFlag info) {
            if (info == null) {
              throw new NullPointerException("SHOW_ARCHIVE_ERROR_DIALOG");
            }
            // The flag and the millisecond value are passed on as the enabled state and the total
            // size used for the disk-full check.
            showArchiveTip(info.isEnabled(), info.getTimeMillis());
          }
        });

    confLiveDataBinder.addDialogObservers(zmActivity, zmActivity, stringObserverHashMap);
  }

  /**
   * Observers for conference commands, keyed by integer ids in a SparseArray. The label passed to
   * each null check names the command it handles.
   */
  private void observeCmdEvents(@NonNull ZMActivity zmActivity) {
    SparseArray<Observer> intObserverHashMap = new SparseArray<>();

    intObserverHashMap.put(181,
        new Observer<Boolean>() {
          @Override
          public void onChanged(Boolean isAdminExisting) {
            if (isAdminExisting == null) {
              DebugUtils.throwNullPointer("CMD_CONF_REMOTE_ADMIN_EXIST_STATUS_CHANGED");
              return;
            }
            // The Boolean is only null-checked. true is always passed on, so showRemoteAdminTip
            // reads the real admin state from the conference status.
            showRemoteAdminTip(true);
          }
        });

    intObserverHashMap.put(206,
        new Observer<Boolean>() {
          @Override
          public void onChanged(Boolean isAdminExists) {
            if (isAdminExists == null) {
              DebugUtils.throwNullPointer("CMD_CONF_ASSISTANT_ADMIN_EXIST_STATUS_CHANGED");
              return;
            }
            // The Boolean is only null-checked. showAssistantAdminTip reads the current assistant
            // admin state itself.
            showAssistantAdminTip();
          }
        });

    intObserverHashMap.put(38,
        new Observer<Boolean>() {
          @Override
          public void onChanged(Boolean isMuteAudio) {
            ZMActivity activity = getActivity();
            if (isMuteAudio == null || activity == null) {
              DebugUtils.throwNullPointer("CMD_AUTO_SHOW_AUDIO_SELECTION_DLG");
              return;
            }
            // If MeetingUserUtils handles audio joining automatically (it returns true), the
            // selection dialog is skipped.
            if (MeetingUserUtils.checkAutoJoinAudio(0, activity)) {
              return;
            }
            IDefaultConfContext confContext =
                ConfInstManager.getInstance().getConfContext();
            // The audio selection dialog opens only when the conference context exists and allows
            // it to be shown automatically.
            if (confContext != null && confContext.isAutoShowJoinAudioDialogEnabled()) {
              // The model is looked up under the AudioViewModel name and cast to
              // AudioConfPipModel. The cast succeeds only if the provider returns that subtype.
              AudioConfPipModel audioConfPipModel =
                  (AudioConfPipModel) ConfViewModelProvider.getInstance().getViewModel(activity, AudioViewModel.class.getName());
              if (audioConfPipModel != null) {
                audioConfPipModel.showAudioSelectionDlg();
              }
            }
          }
        });

    intObserverHashMap.put(185,
        new Observer<Boolean>() {
          @Override
          public void onChanged(Boolean isVerifyCodeChanged) {
            if (isVerifyCodeChanged == null) {
              DebugUtils.throwNullPointer("CMD_CONF_E2E_SECURITY_CODE_CHANGED");
              return;
            }
            // Passes false as the joined flag. The conference-ready path passes true.
            updateVerifyCodeSheet(false);
          }
        });

    intObserverHashMap.put(222,
        new Observer<Boolean>() {
          @Override
          public void onChanged(Boolean argument) {
            if (argument == null) {
              DebugUtils.throwNullPointer("CMD_CONF_VIDEO_FOCUS_MODE_ENDING");
              return;
            }
            // onVideoFocusModeEnding picks the new-style tip or FocusModeTip, depending on
            // ConfHelper.isNewTipEnabled.
            onVideoFocusModeEnding();
          }
        });

    intObserverHashMap.put(50,
        new Observer<Boolean>() {
          @Override
          public void onChanged(Boolean arg) {
            ZMActivity activity = getActivity();
            if (arg == null || activity == null) {
              DebugUtils.throwNullPointer("CMD_CMR_START_TIMEOUT");
              return;
            }
            // The OK button does nothing beyond closing the dialog. The display flag is set to
            // true.
            ZoomAlertDialog.Builder builder = new ZoomAlertDialog.Builder(activity)
                .setMessageResource(R.string.zm_record_msg_start_cmr_timeout)
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    // do nothing
                  }
                })
                .setDisplayFlag(true);
            // Typed as CMR_TIMEOUT_MESSAGE, so a repeated timeout replaces the earlier alert
            // instead of stacking another.
            AlertDialogParam alertParam = new AlertDialogParam(
                builder,
                ZmAlertDialogType.CMR_TIMEOUT_MESSAGE);
            showAlertDialog(alertParam);
          }
        });

    intObserverHashMap.put(91,
        new Observer<Boolean>() {
          @Override
          public void onChanged(Boolean argument) {
            ZMActivity activity = getActivity();
            if (argument == null || activity == null) {
              DebugUtils.throwNullPointer("CMD_CONF_REMINDER_RECORDING");
              return;
            }
            // The same path as a successful backstage leave. Both go through showDialogFragment's
            // view-only check and its replacement of any open reminder.
            showDialogFragment(new DialogFragmentParam(ZmDialogFragmentType.RECORDING_REMINDER_DIALOG, null));
          }
        });

    intObserverHashMap.put(
        85,
        new Observer<Boolean>() {
          @Override
          public void onChanged(Boolean argument) {
            FragmentActivity activity = getActivity();
            if (argument == null || activity == null) {
              DebugUtils.throwNullPointer("CMD_CONF_THIRDTIME_PAY_REMIND");
              return;
            }
            // true shows the third-time pay reminder. false shows the payer reminder in its
            // non-host form.
            if (argument) {
              ThirdTimePayRemindDialog.showDialog(activity.getSupportFragmentManager());
            } else {
              showPayerReminder(false);
            }
          }
        });

    intObserverHashMap.put(
        87,
        new Observer<Boolean>() {
          @Override
          public void onChanged(Boolean isOriginalHost) {
            if (isOriginalHost == null) {
              DebugUtils.throwNullPointer("CMD_CONF_MEETING_UPGRADED");
              return;
            }
            // Unboxed after the null check. The flag picks which paid-meeting message
            // onConfMeetingUpgraded shows.
            onConfMeetingUpgraded(isOriginalHost.booleanValue());
          }
        });

    intObserverHashMap.put(
        117,
        new Observer<Long>() {
          @Override
          public void onChanged(Long status) {
            ZMActivity activity = getActivity();
            if (status == null || activity == null) {
              DebugUtils.throwNullPointer("CMD_CONF_CALL_OUT_STATUS_CHANGED");
              return;
            }
            // The status is forwarded with a fixed first argument of 1. MeetingUserUtils turns it
            // into UI.
            MeetingUserUtils.onCallOutStatusChanged(1,
                activity, status.longValue());
          }
        });

    intObserverHashMap.put(
        8,
        new Observer<Boolean>() {
          @Override
          public void onChanged(Boolean arg) {
            ZMActivity activity = getActivity();
            if (arg == null || activity == null) {
              DebugUtils.throwNullPointer("CMD_CONF_READY");
              return;
            }
            // The ready prompt always comes first. The verify code sheet is updated only for
            // end-to-end encrypted meetings, with the joined flag set to true.
            ConfReadyPrompt.show(activity, true);
            if (MeetingUserUtils.isE2EMeeting()) {
              updateVerifyCodeSheet(true);
            }
          }
        });

    intObserverHashMap.put(
        119,
        new Observer<Long>() {
          @Override
          public void onChanged(Long status) {
            ZMActivity activity = getActivity();
            if (status == null || activity == null) {
              DebugUtils.throwNullPointer("CMD_CONF_VERIFY_HOSTKEY_STATUS");
              return;
            }
            // Any non-zero status shows PreviewPromptDialog after the spinner is closed.
            onConfHostKeyStatus(status.longValue());
          }
        });

    intObserverHashMap.put(25,
        new Observer<Boolean>() {
          @Override
          public void onChanged(Boolean argument) {
            ZMActivity activity = getActivity();
            if (argument == null || activity == null) {
              DebugUtils.throwNullPointer("CMD_USER_NOT_SUPPORT_ANNOTATION_JOINED");
              return;
            }
            // A plain OK alert, created fresh on each command and not tracked in alertDialogMap.
            showNonAnnotationJoinedAlert();
          }
        });

    // 自动显示分享代词界面
    intObserverHashMap.put(
        39,
        new Observer<Boolean>() {
          @Override
          public void onChanged(Boolean arg) {
            FragmentActivity activity = getActivity();
            if (arg == null || activity == null) {
              DebugUtils.throwNullPointer("CMD_AUTO_SHOW_SHARE_PRONOUNS_DLG");
              return;
            }
            // The share-pronouns dialog is shown on each non-null event.
            SharePronounsDialog.showDialog(activity.getSupportFragmentManager());
          }
        });

    intObserverHashMap.put(
        40,
        new Observer<Boolean>() {
          @Override
          public void onChanged(Boolean arg) {
            FragmentActivity activity = getActivity();
            // A missing activity makes requireNonNull throw NullPointerException. The Boolean
            // payload is not checked at all.
            Objects.requireNonNull(activity, "CMD_AUTO_SHOW_DEVICE_WIZARD");
            ZMLog.i(getLogTag(), "CMD_AUTO_SHOW_DEVICE_WIZARD");
            DeviceTestActionSheet.show(activity.getSupportFragmentManager());
          }
        });

    // Registered as conference commands through confLiveDataBinder.
    confLiveDataBinder.addConfCmdObservers(zmActivity, zmActivity, intObserverHashMap);
  }

  /**
   * Closes the bandwidth-limit video alert when the scene changes into a limited scene.
   */
  private void observeSceneLiveData(@NonNull final ZMActivity zmActivity) {
    HashMap<ZmSceneLiveDataType, Observer> stringObserverHashMap = new HashMap<>();
    stringObserverHashMap.put(ZmSceneLiveDataType.ON_SCENE_CHANGING, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean b) {
        if (b == null) {
          DebugUtils.throwNullPointer("ON_SCENE_CHANGING");
          return;
        }
        AvatarViewModel avatarViewModel = (AvatarViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), AvatarViewModel.class.getName());
        if (avatarViewModel == null) {
          DebugUtils.throwNullPointer("ON_SCENE_CHANGING");
          return;
        }
        // Either signal is enough: the scene state flag, or a non-null scene UI info that reports
        // a limited scene.
        SceneState avatarData = avatarViewModel.getSceneState();
        ZmSceneUIInfo uiInfo = avatarData.getSceneUIInfo();
        if (avatarData.isInLimitedScene() || (uiInfo != null && uiInfo.isLimitedScene())) {
          //close bandwidth_limit_disable_video
          dismissAlertDialog(ZmAlertDialogType.BANDWIDTH_LIMIT_DISABLE_VIDEO);
        }
      }
    });

    // Scene observers go through addSceneObservers.
    confLiveDataBinder.addSceneObservers(zmActivity, zmActivity, stringObserverHashMap);
  }

  /**
   * Observers for user commands, keyed by integer ids and registered with addUserCmdObservers.
   */
  private void observeCmdUpdates(@NonNull final ZMActivity zmActivity) {
    SparseArray<Observer> intObserverHashMap = new SparseArray<>();

    intObserverHashMap.put(77,
        new Observer<String>() {
          @Override
          public void onChanged(String screenName) {
            FragmentActivity activity = getActivity();
            if (screenName == null || activity == null) {
              DebugUtils.throwNullPointer("CMD_VIDEO_PARTICIPANT_UNMUTE_LATE");
              return;
            }
            // The participant's screen name is formatted into the "will start video later" text
            // before the toast is shown.
            String tipText = activity.getString(
                R.string.zm_msg_video_xxx_will_start_video_later, screenName);
            ConfMainViewModel viewModel = (ConfMainViewModel) ConfViewModelProvider.getInstance()
                    .getViewModel(activity, ConfMainViewModel.class.getName());
            if (viewModel == null) {
              return;
            }
            ToastHelper.show(
                activity.getApplicationContext(),
                tipText,
                1,
                null,
                0,
                viewModel.getUIState().getToastOffset()
            );
          }
        });

    intObserverHashMap.put(95,
        new Observer<ActiveUserData>() {
          @Override
          public void onChanged(ActiveUserData activeUserData) {
            // A null payload throws NullPointerException here. Only the user id goes on to the
            // reclaim-host flow.
            Objects.requireNonNull(activeUserData, "CMD_USER_PROMPT_RECLAIM_HOST");
            sinkReclaimHost(activeUserData.getUserId());
          }
        });

    intObserverHashMap.put(46,
        new Observer<ActiveUserData>() {
          @Override
          public void onChanged(ActiveUserData activeUserData) {
            Objects.requireNonNull(activeUserData, "CMD_USER_NAME_CHANGED");
            ZMLog.d(getLogTag(), "CMD_USER_NAME_CHANGED");
            DeviceUtils.trace("CMD_USER_NAME_CHANGED");
            // Only a name change by the local user can show the tip. Changes by other participants
            // are logged and traced, then ignored.
            if (ConfHelper
                .isMyself(activeUserData.getConfInstType(), activeUserData.getUserId())) {
              FragmentActivity activity = getActivity();
              CmmUser user = ConfInstManager.getInstance().getConfInst()
                  .getUserById(activeUserData.getUserId());

              // The tip is skipped when the user cannot be resolved, the meeting is view-only, or
              // the stored temporary name equals the current screen name. For example, temporary
              // name "Bob" with current name "Bob" shows nothing, while "Ann" with "Bob" shows the
              // tip.
              if (user == null || activity == null ||
                  ConfHelper.isViewOnlyMeeting() ||
                  StringUtils.isSameString(ConfDataHelper.getInstance().getTempScreenName(), user.getScreenName())) {
                return;
              }
              String tipText = activity.getString(
                  R.string.zm_tip_title_name_is_changed_338890,
                  StringUtils.safeString(user.getScreenName())
              );
              TipParams tipParams = new TipParams.Builder(TipMessageType.TIP_CHANGE_NAME.name())
                  .setMessageAndAccText(tipText)
                  .build();
              TipHelper.showNormalTip(activity.getSupportFragmentManager(), tipParams);
              // After the tip is shown, the temporary name is reset to an empty string, so a later
              // rename is compared against that empty value.
              ConfDataHelper.getInstance().setTempScreenName("");
            }
          }
        });

    confLiveDataBinder.addUserCmdObservers(zmActivity, zmActivity, intObserverHashMap);
  }

  /**
   * Shows the paid-meeting result after an upgrade. The earlier free-meeting and payment prompts
   * are closed first, so they are not left beside the result.
   */
  private void onConfMeetingUpgraded(boolean isOriginalHost) {
    ZMLog.i(getLogTag(), "onConfMeetingUpgraded isOriginalHost=%b", isOriginalHost);
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    FragmentManager fm = activity.getSupportFragmentManager();
    if (fm == null) {
      return;
    }

    // All three prompts are dismissed before any new one appears, because once the meeting is
    // upgraded they no longer apply.
    FreeMeetingDialog.dismiss(fm);
    ThirdTimePayRemindDialog.dismiss(fm);
    UpgradeFreeMeetingDialog.dismiss(fm);

    IDefaultConfContext confContext = ConfInstManager.getInstance().getConfContext();
    // The first matching branch wins. An upgradable free meeting gets the success message,
    // whatever isOriginalHost is. Otherwise the original host gets the paid-meeting reminder, and
    // everyone else gets the host-paid reminder.
    if (confContext != null && confContext.canUpgradeThisFreeMeeting()) {
      ErrorDialog.newInstanceFromRes(R.string.zm_msg_upgrade_free_meeting_success_15609,
          R.string.zm_msg_host_paid_title)
          .show(fm, "SimpleMessageDialog.msg_conf_free_meeting_start_reminder");
    } else if (isOriginalHost) {
      ErrorDialog.newInstanceFromRes(R.string.zm_msg_conf_paid_meeting_start_reminder,
          R.string.zm_msg_host_paid_title)
          .show(fm, "SimpleMessageDialog.msg_conf_paid_meeting_start_reminder");
    } else {
      ErrorDialog.newInstanceFromRes(R.string.zm_msg_conf_host_paid_reminder,
          R.string.zm_msg_host_paid_title)
          .show(fm, "SimpleMessageDialog.msg_conf_host_paid_reminder");
    }
  }

  /**
   * Safe to call when no spinner exists. Resetting the field lets showVerifyHostKeyDialog open a
   * new one later.
   */
  private void dismissProgressDialog() {
    if (progressDialog == null) {
      return;
    }
    progressDialog.dismiss();
    progressDialog = null;
  }


  /**
   * 显示关于录制,直播等的对话框
   */
  private void showDialogFragment(DialogFragmentParam fragmentParam) {
    ZMActivity activity = getActivity();
    if (activity == null) {
      DebugUtils.throwNullPointer("showDialogFragment");
      return;
    }
    // The previous fragment for this type is removed from the map and closed if it is showing,
    // before the branch below runs. A type with no branch therefore only ends up dismissing its
    // old instance.
    ZmDialogFragmentType type = fragmentParam.getType();
    BaseDialogFragment fragment = fragmentMap.remove(type);
    if (fragment != null && fragment.isShowing()) {
      fragment.dismiss();
    }
    if (type == ZmDialogFragmentType.RecordControl) {
      RecordControlDialog dialog = RecordControlDialog.show(activity.getSupportFragmentManager());
      fragmentMap.put(type, dialog);

    } else if (type == ZmDialogFragmentType.LiveStreamDialog) {
      // Stores whatever showIfAllowed returns, so the next request of this type can close it.
      CoHostStatusDialog dialog = CoHostStatusDialog.showIfAllowed(activity);
      fragmentMap.put(type, dialog);

    } else if (type == ZmDialogFragmentType.LanguageInterpretationDialog) {
      // The language selector is not stored in fragmentMap, so a later request cannot dismiss it
      // through the map.
      ListeningLanguageSelector.show(activity);

    } else if (type == ZmDialogFragmentType.NDI_BROADCAST_STATUS_CHANGED) {
      NdiBroadcastStatusDialog dialog = NdiBroadcastStatusDialog.show(activity);
      fragmentMap.put(type, dialog);

    } else if (type == ZmDialogFragmentType.RECORDING_REMINDER_DIALOG) {
      // View-only meetings never get the recording reminder. In every other meeting, a fresh
      // instance replaces any earlier one.
      if (!ConfHelper.isViewOnlyMeeting()) {
        fragment = fragmentMap.remove(type);
        if (fragment != null && fragment.isShowing()) {
          fragment.dismiss();
        }
        fragment = RecordingReminderDialog.newInstance();
        fragment.show(activity.getSupportFragmentManager(),
            RecordingReminderDialog.class.getName());
        fragmentMap.put(type, fragment);
      }
    } else if (type == ZmDialogFragmentType.ARCHIVE_REMINDER) {
      // Only a String argument shows the archiving disclaimer. Any other argument, or none, shows
      // nothing.
      Object arg = fragmentParam.getArgument();
      if (arg instanceof String) {
        ArchivingDisclaimerDialog dialog =
            ArchivingDisclaimerDialog.show(activity, (String) arg);
        // A null result is not stored, so the map keeps no entry for this type.
        if (dialog != null) {
          fragmentMap.put(type, dialog);
        }
      }
    }
  }

  /**
   * The tip type name is used both as the params id and as the tag. dismissRaiseHandTip relies on
   * that same name to find the tip.
   */
  private void showRaiseHandTip(String raiseHandScreenName) {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    FragmentManager fm = activity.getSupportFragmentManager();
    TipParams params = new TipParams.Builder(TipType.TIP_NEW_RAISE_HAND.name())
        .setMessage(raiseHandScreenName)
        .build();
    TipUtils.showTip(fm, TipType.TIP_NEW_RAISE_HAND.name(), params);
  }

  /**
   * The caller's tag becomes the fragment tag. hideWaitingDialog looks it up by that tag later.
   * The user can also cancel the dialog.
   */
  private void showWaitingDialog(String tag) {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    FragmentManager fragmentManager = activity.getSupportFragmentManager();
    if (fragmentManager == null) {
      return;
    }
    WaitingDialog fragment = WaitingDialog.newInstance(R.string.zm_msg_waiting);
    fragment.setCancelable(true);
    fragment.show(fragmentManager, tag);
  }

  /**
   * true shows AllowTalkDialog and false dismisses it, both through the activity's fragment
   * manager.
   */
  private void showAllowTalkDialog(boolean canSend) {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      DebugUtils.throwNullPointer("showAllowTalkDialog");
      return;
    }
    if (canSend) {
      AllowTalkDialog.show(activity.getSupportFragmentManager());
    } else {
      AllowTalkDialog.dismiss(activity.getSupportFragmentManager());
    }
  }

  private void dismissRaiseHandTip() {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    FragmentManager fm = activity.getSupportFragmentManager();
    if (fm != null) {
      // Dismisses by the same TIP_NEW_RAISE_HAND name that showRaiseHandTip used.
      TipUtils.dismissTip(fm, TipType.TIP_NEW_RAISE_HAND.name());
    }
  }

  /**
   * Needs no activity, because the builder in the param already holds one. Any open dialog of the
   * same type is closed and replaced, so each type keeps exactly one tracked dialog.
   */
  private void showAlertDialog(AlertDialogParam alertParam) {
    ZoomAlertDialog dialog = alertDialogMap.remove(alertParam.getType());
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
    dialog = alertParam.getBuilder().create();
    dialog.show();
    alertDialogMap.put(alertParam.getType(), dialog);
  }

  /**
   * Called when the camera fails to start. Without camera permission it asks for it. With
   * permission already granted it explains the failure instead.
   */
  private void requestCameraPermission() {
    ZMActivity activity = getActivity();
    // Any activity that cannot request permissions, including a null activity, leads to the
    // exception below.
    if (!(activity instanceof ZmBaseConfPermissionActivity)) {
      // activity is not instance of ZmBaseConfPermissionActivity, throw exception
      throw new ClassCastException("activity =" + activity);
    }
    ZmBaseConfPermissionActivity permissionActivity = (ZmBaseConfPermissionActivity) activity;
    if (!PermissionUtils
        .isPermissionGranted(permissionActivity, "android.permission.CAMERA")) {
      // The request passes a request code and a 500 ms value to the activity, which handles the
      // result.
      permissionActivity.requestPermission(
          "android.permission.CAMERA", 1015, 500L);
    } else {
      DialogUtils.showResDialog(
          permissionActivity,
          R.string.zm_alert_start_camera_failed_title,
          R.string.zm_alert_start_camera_failed_msg,
          R.string.zm_btn_ok);
    }
  }

  /**
   * Removing the entry even when the dialog is hidden keeps alertDialogMap from holding dialogs
   * that are no longer needed.
   */
  private void dismissAlertDialog(ZmAlertDialogType type) {
    ZoomAlertDialog dialog = alertDialogMap.remove(type);
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  private void showAudioMergeTip(AudioMergeData data) {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    // Both handles are wrapped in CmmUser, so the operator's role and name can be read.
    CmmUser nodeOwer = new CmmUser(data.getOperatorHandle());
    CmmUser hostNode = new CmmUser(data.getAffectedUserHandle());

    // Nothing is shown unless the affected user is the local user for conference instance type 1.
    if (!ConfHelper
        .isMyself(1,
            hostNode.getNodeId())) {
      return;
    }

    String text = "";
    String ttId = "";
    // The tip id and text depend on merge versus separate and on the operator's role. Host
    // messages leave out the name. Co-host messages include the co-host's screen name.
    if (data.isMerged()) {
      if (nodeOwer.isHost()) {
        ttId = TipMessageType.TIP_AUDIO_MERGED_BY_HOST.name();
        text = activity.getString(R.string.zm_msg_audio_merged_by_host_116180);
      } else if (nodeOwer.isCoHost()) {
        ttId =
            TipMessageType.TIP_AUDIO_MERGED_BY_COHOST.name();
        text =
            activity.getString(R.string.zm_msg_audio_merged_by_cohost_116180,
                nodeOwer.getScreenName());
      }
    } else {
      if (nodeOwer.isHost()) {
        ttId =
            TipMessageType.TIP_AUDIO_SEPARATED_BY_HOST.name();
        text =
            activity.getString(R.string.zm_msg_audio_separate_by_host_116180);
      } else if (nodeOwer.isCoHost()) {
        ttId =
            TipMessageType.TIP_AUDIO_SEPARATED_BY_COHOST.name();
        text =
            activity.getString(R.string.zm_msg_audio_separate_by_cohost_116180,
                nodeOwer.getScreenName());
      }
    }
    // An operator who is neither host nor co-host leaves the text empty, so no tip is shown.
    if ("".equals(text)) {
      return;
    }
    // A tip with the same id that is already on screen is not shown a second time.
    if (TipFragment.isTipShown(ttId)) {
      return;
    }

    TipParams tipParams = new TipParams.Builder(ttId)
        .setMessage(text)
        .build();
    TipHelper.showNormalTip(activity.getSupportFragmentManager(), tipParams);
  }

  private void handleViewMode(ZmConfViewMode mode) {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    // Only silent view clears dialogs. Other modes leave everything as it is.
    if (mode == ZmConfViewMode.SILENT_VIEW) {
      // The cached dialog is dropped only if it is showing. A hidden cached dialog stays cached
      // for reuse.
      if (unableRecordDialog != null && unableRecordDialog.isShowing()) {
        unableRecordDialog.dismiss();
        unableRecordDialog = null;
      }

      // Removed from fragmentMap whether or not it is showing, so a later reminder starts clean.
      BaseDialogFragment fragment = fragmentMap.remove(ZmDialogFragmentType.RECORDING_REMINDER_DIALOG);
      if (fragment != null && fragment.isShowing()) {
        fragment.dismiss();
      }

      if (startVideoDialog != null && startVideoDialog.isShowing()) {
        startVideoDialog.dismiss();
        startVideoDialog = null;
      }

      // CannotStartVideoDialog is not tracked in any field, so it is closed through the fragment
      // manager.
      CannotStartVideoDialog.dismiss(activity.getSupportFragmentManager());
    }
  }

  private void onConfHostKeyStatus(long ret) {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    // The verification spinner is always closed first. A result of 0 then adds nothing. Any other
    // value opens PreviewPromptDialog.
    dismissProgressDialog();
    if (ret != 0L) {
      PreviewPromptDialog.show(activity.getSupportFragmentManager());
    }
  }

  private void showPayerReminder(boolean isHost) {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    // Tagged with the class name, and a new instance is shown on each call.
    PayerReminderDialog.newInstance(isHost)
        .show(activity.getSupportFragmentManager(), PayerReminderDialog.class.getName());
  }

  private void dismissTempTips() {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    FragmentManager fm = activity.getSupportFragmentManager();
    // The three dismissals are independent. Each returns quietly if its dialog is not present.
    TempTipDialog.dismiss(fm);
    ShareStartFailedDialog.dismiss(fm);
    TempTipPopup.dismiss(fm);
  }

  private void hideWaitingDialog(String tag) {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    FragmentManager fragmentManager = activity.getSupportFragmentManager();
    if (fragmentManager == null) {
      return;
    }
    // Looks the fragment up by the tag given to showWaitingDialog. dismissAllowingStateLoss still
    // works if the activity state has already been saved.
    Fragment fragment = fragmentManager.findFragmentByTag(tag);
    if (fragment instanceof BaseDialogFragment) {
      ((BaseDialogFragment) fragment).dismissAllowingStateLoss();
    }
  }

  private void showCallOutFailed(RoomDeviceEntry entry) {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    // Any open call-room dialog is closed before the failure prompt is shown.
    CallRoomDialog.dismiss(activity.getSupportFragmentManager());
    new ZoomAlertDialog.Builder(activity)
        .setDisplayFlag(false)
        .setMessageResource(R.string.zm_sip_callout_failed_27110)
        .setTitleResource(R.string.zm_msg_call_back_103311)
        .setPositiveButton(R.string.zm_lbl_context_menu_call_back,
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // When the user chooses call back, the invitee toast is shown first. Then the
                // call-out is re-sent as broadcast event 2, carrying the device address and the
                // entry index.
                showInvitationSent(entry.getDevice().getDisplayName());
                CallOutRoomParam param = new CallOutRoomParam(entry.getDevice().getAddress(),
                    entry.getIndex());
                ZmPtBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(),
                    new BroadcastEvent(2, param));
              }
            })
        .setNegativeButton(R.string.zm_btn_cancel, null)
        .create().show();
  }

  private void showAskStartVideo(int messageResId) {
    ZMActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    // The dialog is built only once. A later call with a different messageResId still shows the
    // first message until handleViewMode clears the field.
    if (startVideoDialog == null) {
      startVideoDialog = new ZoomAlertDialog.Builder(activity)
          .setDisplayFlag(false)
          .setMessageResource(messageResId)
          .setPositiveButton(R.string.zm_btn_start_my_video,
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  // "Start my video" unmutes through the model found under the VideoViewModel name
                  // and cast to VideoConfPipModel. If the lookup returns null, the button does
                  // nothing.
                  VideoConfPipModel videoConfPipModel = (VideoConfPipModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), VideoViewModel.class.getName());
                  if (videoConfPipModel != null) {
                    videoConfPipModel.muteVideo(false);
                  }
                }
              })
          .setNegativeButton(R.string.zm_btn_start_my_video_later,
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  // "Later" sends user command 77 with argument 0 to the conference instance.
                  ConfInstManager.getInstance().getConfInst()
                      .handleUserCmd(
                          77, 0L);
                }
              })
          .create();
    }
    // Showing only when hidden means repeated requests cannot stack the cached dialog.
    if (!startVideoDialog.isShowing()) {
      startVideoDialog.show();
    }
  }

  private void showCmrRecordError() {
    ZMActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    ZoomAlertDialog dialog = new ZoomAlertDialog.Builder(activity)
        .setMessageResource(R.string.zm_record_msg_start_cmr_error_5537)
        .setPositiveButton(R.string.zm_btn_ok,
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // do nothing
              }
            })
        .create();
    // The dialog can be closed with the back button but not by tapping outside it.
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();

  }

  private void showArchiveTip(boolean enabled, final long totalSize) {
    ZMActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    // Any earlier archive tip is dismissed first, even when the checks below end without showing
    // anything.
    TipUtils.dismissTip(activity.getSupportFragmentManager(),
        TipMessageType.TIP_ARCHIVE_DES.name());
    IDefaultConfStatus confstatus = ConfInstManager.getInstance().getConfStatus();
    if (confstatus == null) {
      return;
    }

    // Nothing is shown unless the conference status reports that archiving failed.
    boolean archivingFailed = confstatus.isMeetingArchivingFailed();
    if (!archivingFailed) {
      return;
    }

    boolean archivingDisk = MeetingUserUtils.isArchivingDiskFull(confstatus, totalSize);
    // An error dialog appears when the disk is full or archiving is not enabled. For example,
    // enabled=true with a disk that is not full shows nothing.
    if (archivingDisk || !enabled) {
      ArchiveErrorDialog.show(activity, totalSize, archivingDisk,
          MeetingUserUtils.getArchiveFailedMessage(activity, confstatus, totalSize));
    }
  }

  /**
   * Users in silent mode get neither the admin dialog nor the tip.
   */
  private void showRemoteAdminTip(boolean isAdminExisting) {
    CmmUser user = ConfInstManager.getInstance().getConfInst().getMyself();
    if ((user != null && user.inSilentMode())) {
      return;
    }
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    IDefaultConfStatus confstatus =
        ConfInstManager.getInstance().getConfStatus();
    boolean remoteAdminExisting =
        confstatus != null && confstatus.isRemoteAdminExisting();
    // If a remote admin is present, the "admin" dialog is shown. Otherwise that dialog is closed
    // and the "admin left" tip may appear.
    if (remoteAdminExisting) {
      RemoteAdminDialog.showDialog(activity.getSupportFragmentManager(),
          "admin");
    } else if (isAdminExisting) {
      RemoteAdminDialog.dismiss(activity.getSupportFragmentManager(),
          "admin");
      String ttId =
          TipMessageType.TIP_REMOTE_ADMIN_LEFT.name();
      // The tip is not repeated while one is on screen, and it is not shown while GRMgr reports
      // the GR state.
      if (TipFragment.isTipShown(ttId) || GRMgr.getInstance().isInGR()) {
        return;
      }

      TipParams tipParams = new TipParams.Builder(TipMessageType.TIP_REMOTE_ADMIN_LEFT.name())
          .setMessage(activity.getString(R.string.zm_msg_meeting_remote_admin_leave_113385))
          .build();
      TipHelper.showNormalTip(activity.getSupportFragmentManager(), tipParams);
    }
  }

  private void onPtCommonEvent(PtCommonEventParam param) {
    ZMLog.d(getLogTag(), "onPtCommonEvent ptCommonEventParam=%s ", param.toString());
    // Codes 1 and 2 both carry a serialized InvitationItem. Any other code falls through the
    // switch and does nothing.
    switch (param.getEvent()) {
      case 1:
        PTAppProtos.InvitationItem item = null;
        try {
          // If parsing fails, the error is logged and item stays null. The callee then returns
          // without showing anything.
          item = PTAppProtos.InvitationItem.parseFrom(param.getContent());
        } catch (InvalidProtocolBufferException e) {
          ZMLog.e(getLogTag(), e, "parse InvitationItem failed!");
        }
        showNewIncomingCall(item);
        break;
      case 2:
        // item is declared in case 1 and reset here, because a switch shares one scope across its
        // cases.
        item = null;
        try {
          item = PTAppProtos.InvitationItem.parseFrom(param.getContent());
        } catch (InvalidProtocolBufferException e) {
          ZMLog.e(getLogTag(), e, "parse InvitationItem failed!");
        }
        showCallDeclined(item);
        break;
    }
  }

  private void onWebinarRegisterNeeded(boolean needRegister) {
    // false goes straight to the screen name and email prompt. Only true checks login state.
    if (!needRegister) {
      showScreenNameEmailDialog();
      return;
    }
    ZMActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    IDefaultConfContext confContext =
        ConfInstManager.getInstance().getConfContext();
    // Users who are logged in neither to the conference nor to the app get the login dialog. Every
    // other case, including a missing conference context, gets the registration dialog.
    if (confContext != null && !confContext.isConfUserLogin() && !confContext.isPTLogin()) {
      WebinarLoginDialog.show(activity);
    } else {
      showConfDialog();
    }
  }

  /**
   * Public, so it can also be called from outside the observers. A second call does nothing while
   * the spinner from the first is still up.
   */
  public void showVerifyHostKeyDialog() {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    if (progressDialog != null) {
      return;
    }
    progressDialog = new ProgressDialog(activity);
    progressDialog.setOnCancelListener(
        new DialogInterface.OnCancelListener() {

          @Override
          public void onCancel(DialogInterface dialog) {
            // Cancelling resets the field, so the next verification request can create a new
            // spinner.
            progressDialog = null;
          }
        });
    progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    progressDialog.setMessage(activity.getString(R.string.zm_msg_verifying_hostkey));
    // Back-button cancel is allowed, but a tap outside the spinner does not close it.
    progressDialog.setCanceledOnTouchOutside(false);
    progressDialog.setCancelable(true);
    progressDialog.show();
  }

  /**
   * 显示邮箱，屏幕名称收集提示框
   */
  private void showScreenNameEmailDialog() {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    FragmentManager fragmentManager = activity.getSupportFragmentManager();
    if (fragmentManager == null) {
      return;
    }
    // Uses the conference context values first. Each one that is empty or missing falls back to
    // the stored preference, and to "" if no preference is stored.
    IDefaultConfContext confContext = ConfInstManager.getInstance().getConfContext();
    String screenName = null;
    String email = null;
    if (confContext != null) {
      screenName = confContext.getMyScreenName();
      email = confContext.getMyEmail();
    }
    if (StringUtils.isEmptyOrNull(screenName)) {
      screenName = PreferenceUtil.readStringValue("screen_name", "");
    }
    if (StringUtils.isEmptyOrNull(email)) {
      email = PreferenceUtil.readStringValue("email", "");
    }
    ScreenNameEmailDialog.show(fragmentManager, screenName, email);
  }

  private void showPollingReadDocFailed(int reason) {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      DebugUtils.throwNullPointer("showPollingReadDocFailed");
      return;
    }
    // The reason code is formatted into the polling failure message.
    String message = activity.getString(R.string.zm_polling_msg_failed_to_fetch_poll, reason);
    ZoomAlertDialog.Builder builder = new ZoomAlertDialog.Builder(activity)
        .setMessage(message)
        .setDisplayFlag(true)
        .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {

          }
        });
    // Typed as POLLING_RETRIEVE_DOC_FAILED, so a repeated failure replaces the earlier alert.
    AlertDialogParam alertParam = new AlertDialogParam(
        builder,
        ZmAlertDialogType.POLLING_RETRIEVE_DOC_FAILED);
    showAlertDialog(alertParam);
  }

  private void sinkReclaimHost(long userId) {
    ZMLog.i(getLogTag(), "sinkReclaimHost, userId=%d", userId);
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    // ConfActivityHelper builds the reclaim-host UI for this user id.
    ConfActivityHelper.showReclaimHost(userId, activity.getSupportFragmentManager());
  }

  private void showCallDeclined(PTAppProtos.InvitationItem item) {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    if (item == null) {
      return;
    }
    AvatarViewModel avatarViewModel =
        (AvatarViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, AvatarViewModel.class.getName());
    if (avatarViewModel == null) {
      DebugUtils.throwNullPointer("onCallDeclined");
      return;
    }
    String callerName = item.getFromUserScreenName();
    if (!StringUtils.isEmptyOrNull(callerName)) {
      String text;
      // A timed-out invitation gets the timeout message. Otherwise it gets the "did not answer"
      // message. An empty caller name shows nothing.
      if (item.getIsTimeOut()) {
        text = activity.getString(R.string.zm_msg_xxx_is_timeout_decline_134181, callerName);
      } else {
        text = activity.getString(R.string.zm_msg_xxx_did_not_answer_93541, callerName);
      }
      // Shown for 3000 ms, with the limited-scene flag taken from the avatar view model.
      TipUtils.showToastTip(
              activity.getSupportFragmentManager(),
              avatarViewModel.getSceneState().isInLimitedScene(),
              text,
              false,
              3000L
      );
    }
  }

  private void showNewIncomingCall(PTAppProtos.InvitationItem item) {
    ZMActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    if (item == null) {
      return;
    }
    // For code 1 this closes the incoming call dialog for the invitation's meeting number. It does
    // not open a new one.
    IncomingCallDialog.dismissForMeeting(activity, item.getMeetingNumber());
  }

  private void showInvitationSent(String inviteeName) {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    // An empty or null name shows no toast.
    if (!StringUtils.isEmptyOrNull(inviteeName)) {
      AvatarViewModel avatarViewModel =
          (AvatarViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, AvatarViewModel.class.getName());
      if (avatarViewModel == null) {
        DebugUtils.throwNullPointer("PT_INVITATION_SENT");
        return;
      }
      String text = activity.getString(R.string.zm_msg_conf_waiting_to_join, inviteeName);
      // The duration is passed as 0, and the limited-scene flag comes from the avatar view model.
      TipUtils.showToastTip(
          activity.getSupportFragmentManager(),
          avatarViewModel.getSceneState().isInLimitedScene(),
          text,
          false,
          0L
      );

    }
  }

  private void showAudioConfDialog(String inviteStr) {
    if (inviteStr == null) {
      return;
    }
    ZMActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    // The invite string is shown as the dialog's second title under a fixed message. The OK button
    // only closes the dialog.
    new ZoomAlertDialog.Builder(activity)
        .setMessageResource(R.string.zm_title_audio_conference)
        .setTitle2(inviteStr)
        .setDisplayFlag(true)
        .setPositiveButton(R.string.zm_btn_ok,
            new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog,
                                  int whichButton) {
                // do nothing
              }
            })
        .create().show();
  }

  private void showNonAnnotationJoinedAlert() {
    ZMActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    new ZoomAlertDialog.Builder(activity)
        .setDisplayFlag(true)
        .setTitleResource(R.string.zm_alert_non_annotation_joined)
        .setPositiveButton(R.string.zm_btn_ok,
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // do nothing
              }
            }).create().show();
  }

  private void onVideoFocusModeEnding() {
    ZMLog.i(getLogTag(), "onVideoFocusModeEnding");
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    // With the new tip style, a normal tip is shown. Otherwise FocusModeTip is shown with a fixed
    // argument of 4.
    if (ConfHelper.isNewTipEnabled()) {
      TipParams tipParams = new TipParams.Builder(TipMessageType.TIP_FOCUS_MODE_ENDING.name())
          .setMessage(activity.getString(R.string.zm_tip_focus_mode_is_ending_293661))
          .build();
      TipHelper.showNormalTip(activity.getSupportFragmentManager(), tipParams);
    } else {
      FocusModeTip.show(activity.getSupportFragmentManager(), 4);
    }
  }

  private void updateVerifyCodeSheet(boolean isMySelfJoined) {
    FragmentActivity zmActivity = getActivity();
    if (zmActivity == null) {
      return;
    }
    final String tag = "ZmNewInMeetingVerifyCodeSheet";
    ZmNewInMeetingVerifyCodeSheet verifyCodeSheet =
        (ZmNewInMeetingVerifyCodeSheet) zmActivity.getSupportFragmentManager().findFragmentByTag(tag);
    if (verifyCodeSheet != null && verifyCodeSheet.isAdded()) {
      verifyCodeSheet.refresh();
    }

    // The launcher runs only while the conference app reports a connection. It receives the joined
    // flag chosen by the caller.
    if (ConfInstManager.getInstance().getConfApp().isConfConnected()) {
      VerifyCodeSheetLauncher.show(zmActivity.getSupportFragmentManager(), isMySelfJoined);
    }
  }

  private void showAssistantAdminTip() {
    IDefaultConfStatus confstatus =
        ConfInstManager.getInstance().getConfStatus();
    // The assistant admin state is read before the activity check, so it reflects the moment of
    // the event.
    boolean isAdminExists = confstatus != null && confstatus.isAssistantAdminExisting();
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }

    CmmUser user = ConfInstManager.getInstance().getConfInst().getMyself();
    // Silent-mode users see neither the assistant dialog nor the "assistant left" tip.
    if ((user != null && user.inSilentMode())) {
      return;
    }
    if (isAdminExists) {
      RemoteAdminDialog.showDialog(
          activity.getSupportFragmentManager(), "assistant");

    } else {
      RemoteAdminDialog.dismiss(
          activity.getSupportFragmentManager(),
          "assistant");

      String ttId =
          TipMessageType.TIP_ASSISTANT_LEFT.name();
      // The tip is not shown if one is already on screen or while GRMgr reports the GR state.
      if (TipFragment.isTipShown(ttId) || GRMgr.getInstance().isInGR()) {
        return;
      }

      TipParams tipParams = new TipParams.Builder(TipMessageType.TIP_ASSISTANT_LEFT.name())
          .setMessage(activity.getString(R.string.zm_remote_assistant_leave_304234))
          .build();
      TipHelper.showNormalTip(activity.getSupportFragmentManager(), tipParams);
    }
  }

  @Override
  protected String getLogTag() {
    return "ZmConfDialogUIProxy";
  }

  private void showUnableToRecordDialog() {
    ZMActivity activity = getActivity();
    if (activity == null) {
      return;
    }

    // Built once, with a link-enabled message and an OK button with no listener. Later calls reuse
    // the same instance.
    if (unableRecordDialog == null) {
      unableRecordDialog = new ZoomAlertDialog.Builder(activity)
          .setMessageLinkEnabled(true)
          .setTitleResource(R.string.zm_msg_unable_to_record_114474)
          .setMessageResource(R.string.zm_title_unable_to_record_114474)
          .setDisplayFlag(false)
          .setPositiveButton(R.string.zm_btn_ok, null)
          .create();
    }

    // Repeated requests while the dialog is visible are ignored.
    if (unableRecordDialog != null && !unableRecordDialog.isShowing()) {
      unableRecordDialog.show();
    }
  }

  private void showConfDialog() {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    FragmentManager fragmentManager = activity.getSupportFragmentManager();
    // A fresh WebinarRegisterDialog is shown, tagged with its class name.
    if (fragmentManager != null) {
      new WebinarRegisterDialog().show(fragmentManager,
          WebinarRegisterDialog.class.getName());
    }
  }
}
