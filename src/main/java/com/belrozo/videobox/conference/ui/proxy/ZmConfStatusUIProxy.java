/*
 * Turns conference command and live-data events into UI reactions such as toasts, an alert, a tip
 * and leave requests. Many of these reactions call view models fetched from ConfViewModelProvider
 * at the moment each event arrives. attach binds the suspend observer. The command, error and
 * user-name register overrides first call the superclass, then build a map of observers keyed by a
 * live-data type or an integer code and hand it to the matching liveDataBinder method. Barrier
 * changes and external-URL commands are routed to two private helpers, handleBarrierChanged and
 * handleExternalUrl.
 */
package com.belrozo.videobox.conference.ui.proxy;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.MeetingEndMessageActivity;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionMgr;
import com.belrozo.videobox.conference.helper.ConfShareHelper;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.ui.proxy.pip.PipStatusProxy;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.LeaveLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.AudioViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfAlertViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfStatusViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ShareViewModel;
import com.belrozo.videobox.conference.viewmodel.model.UserNameViewModel;
import com.belrozo.videobox.conference.viewmodel.model.VideoViewModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.PipAudioViewModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.PipShareViewModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.PipUserNameViewModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.PipVideoViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ui.TipParams;
import com.belrozo.videobox.share.ShareSessionMgr;
import com.belrozo.videobox.utils.meeting.MeetingFeatureUtil;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;
import com.belrozo.videobox.view.tips.TipHelper;

import java.util.HashMap;

import us.zoom.business.BusinessConfig;
import us.zoom.libtools.lifecycle.MutableLiveData2;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.ActiveUserData;
import us.zoom.proguard.ConfActivityHelper;
import us.zoom.proguard.ConfActivityHost;
import us.zoom.proguard.ConfToastHelper;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.widget.ZmToast;
import us.zoom.videomeetings.R;

public class ZmConfStatusUIProxy extends PipStatusProxy {
   /**
    * The toast shows for any non-null value, including false; only a null value or a missing
    * activity is reported through DebugUtils instead.
    */
   private Observer<Boolean> suspendSuccessObserver = new Observer<Boolean>() {
      @Override
      public void onChanged(@Nullable Boolean suspended) {
         FragmentActivity activity = ZmConfStatusUIProxy.this.getActivity();
         if (suspended != null && activity != null) {
            ZmToast.show(activity, activity.getString(R.string.zm_lbl_suspend_success_toast_200528), 1);
         } else {
            DebugUtils.throwNullPointer("CMD_CONF_AVATAR_PERMISSION_CHANGED");
         }
      }
   };

   /**
    * Only the SUSPEND_MEETING_RECEIVED command is bound here, after the superclass attach. Without
    * a view model or that command live data nothing is bound and the gap is reported through
    * DebugUtils.
    */
   @Override
   public void attach(@NonNull ZMActivity activity) {
      super.attach(activity);
      ZmBaseConfViewModel viewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
      if (viewModel == null) {
         DebugUtils.throwNullPointer("attach");
      } else {
         MutableLiveData2 liveData = viewModel.getHost().getCmdLiveData(ZmConfUICmdType.SUSPEND_MEETING_RECEIVED);
         if (liveData != null) {
            this.liveDataBinder.bind(liveData, liveData.observe(this.suspendSuccessObserver));
         } else {
            DebugUtils.throwNullPointer("attach");
         }

      }
   }

   @Override
   protected String getProxyName() {
      return "ZmConfStatusUIProxy";
   }

   /**
    * The hide-profile-picture toast appears only when the picture becomes hidden. The superclass
    * handling runs for both values but is skipped entirely when there is no activity.
    */
   @Override
   protected void onAvatarPermissionChanged(boolean hidden) {
      FragmentActivity activity = this.getActivity();
      if (activity != null) {
         if (hidden) {
            ZmToast.show(activity, activity.getString(R.string.zm_lbl_hide_profile_picture_success_toast_200528), 1);
         }

         super.onAvatarPermissionChanged(hidden);
      }
   }

   @Override
   protected void registerBackstageObservers(@NonNull ZMActivity activity) {
      // Two command-type observers are registered through bindBackstageObservers; unlike the other
      // register overrides here, no superclass call comes first.
      HashMap<ZmConfUICmdType, Observer> observers = new HashMap<>();
      observers.put(ZmConfUICmdType.JUMP_TO_EXTERNAL_URL, new Observer<String>() {
         @Override
         public void onChanged(@Nullable String url) {
            // The URL may be null or empty; handleExternalUrl still issues the leave request in
            // that case.
            ZmConfStatusUIProxy.this.handleExternalUrl(url);
         }
      });
      observers.put(ZmConfUICmdType.USER_SWITCH_SHARE_SOURCE, new Observer<Boolean>() {
         // The value is ignored: any change calls onShareActiveUser on the share view model, and a
         // missing activity or view model is skipped without a report.
         @Override
         public void onChanged(@Nullable Boolean switched) {
            ZMActivity activity = ZmConfStatusUIProxy.this.getActivity();
            if (activity != null) {
               ShareViewModel shareViewModel = (ShareViewModel)ConfViewModelProvider.getInstance().getViewModel(activity, ShareViewModel.class.getName());
               if (shareViewModel != null) {
                  shareViewModel.onShareActiveUser();
               }

            }
         }
      });
      this.liveDataBinder.bindBackstageObservers(activity, activity, observers);
   }

   @Override
   protected void registerObservers(@NonNull ZMActivity activity) {
      super.registerObservers(activity);
      // Command observers are keyed by integer codes in a SparseArray and registered together by
      // bindCmdObservers after the superclass observers. Handlers that need a view model fetch it
      // by class name for each event.
      SparseArray<Observer> observers = new SparseArray<>();
      observers.put(90, new Observer<Boolean>() {
         // The Boolean is only checked for null. The alert appears only when a record manager
         // exists and reports that the meeting is being recorded; otherwise the handler returns
         // quietly. The alert uses the recording-reminder string, with
         // BusinessConfig.uploadTimeoutMs as its second argument.
         @Override
         public void onChanged(@Nullable Boolean recording) {
            ZMActivity activity = ZmConfStatusUIProxy.this.getActivity();
            if (recording != null && activity != null) {
               RecordMgr recordMgr = ConfInstManager.getInstance().getConfMgr().getRecordMgr();
               if (recordMgr == null) {
                  return;
               }

               if (!recordMgr.theMeetingisBeingRecording()) {
                  return;
               }

               ConfAlertViewModel alertViewModel = (ConfAlertViewModel)ConfViewModelProvider.getInstance().getViewModel(activity, ConfAlertViewModel.class.getName());
               if (alertViewModel != null) {
                  alertViewModel.showAlertMessage(R.string.zm_alert_remind_recording_title_webinar_68355, BusinessConfig.uploadTimeoutMs);
               }
            } else {
               DebugUtils.throwNullPointer("CMD_CONF_RECORD_STATUS");
            }

         }
      });
      observers.put(83, new Observer<Long>() {
         // The Long is unboxed and passed to handlePayReminder; a null value or a missing status
         // view model is reported instead.
         @Override
         public void onChanged(@Nullable Long value) {
            if (value == null) {
               DebugUtils.throwNullPointer("CMD_CONF_PAYREMINDER");
            } else {
               ConfStatusViewModel statusViewModel = (ConfStatusViewModel)ConfViewModelProvider.getInstance().getViewModel(ZmConfStatusUIProxy.this.getActivity(), ConfStatusViewModel.class.getName());
               if (statusViewModel == null) {
                  DebugUtils.throwNullPointer("CMD_CONF_PAYREMINDER");
               } else {
                  statusViewModel.handlePayReminder(value.longValue());
               }
            }
         }
      });
      observers.put(115, new Observer<Boolean>() {
         // For a non-null value, an emoji reaction event is dispatched first, built from the
         // current conference instance type and -1L. The status UI is then refreshed if its view
         // model is present.
         @Override
         public void onChanged(@Nullable Boolean changed) {
            if (changed == null) {
               DebugUtils.throwNullPointer("CMD_ROSTER_ATTRIBUTE_CHANGED_FORALL");
            } else {
               ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().dispatchEmojiReactionEvent(new ActiveUserData(ConfInstManager.getInstance().getConfInst().getConfinstType(), -1L));
               ConfStatusViewModel statusViewModel = (ConfStatusViewModel)ConfViewModelProvider.getInstance().getViewModel(ZmConfStatusUIProxy.this.getActivity(), ConfStatusViewModel.class.getName());
               if (statusViewModel != null) {
                  statusViewModel.refreshUI();
               }
            }
         }
      });
      observers.put(184, new Observer<Long>() {
         // Unboxes the value for handleBarrierChanged; a null value is reported and ignored.
         @Override
         public void onChanged(@Nullable Long barrier) {
            if (barrier == null) {
               DebugUtils.throwNullPointer("CMD_CONF_INFO_BARRIER_CHANGED");
            } else {
               ZmConfStatusUIProxy.this.handleBarrierChanged(barrier.longValue());
            }
         }
      });
      this.liveDataBinder.bindCmdObservers(activity, activity, observers);
   }

   @Override
   protected void registerErrorObservers(@NonNull ZMActivity activity) {
      super.registerErrorObservers(activity);
      // One leave observer is added after the superclass error observers and bound through
      // bindLeaveObservers.
      HashMap<LeaveLiveDataType, Observer> observers = new HashMap<>();
      observers.put(LeaveLiveDataType.CONF_CANNOT_START_TOKENEXPIRE, new Observer<Boolean>() {
         @Override
         public void onChanged(@Nullable Boolean expired) {
            ZMActivity activity = ZmConfStatusUIProxy.this.getActivity();
            if (expired != null && activity != null) {
               // The end-message screen starts before the leave request. The leave step runs only
               // when the activity implements ConfActivityHost, so other activities show the
               // message but make no leave request.
               MeetingEndMessageActivity.startEndMessage(activity);
               if (activity instanceof ConfActivityHost) {
                  ConfActivityHelper.handleLeaveRequest((ConfActivityHost)activity);
               }
            } else {
               DebugUtils.throwNullPointer("CONF_CANNOT_START_TOKENEXPIRE");
            }
         }
      });
      this.liveDataBinder.bindLeaveObservers(activity, activity, observers);
   }

   @Override
   protected void registerUserNameObservers(@NonNull ZMActivity activity) {
      super.registerUserNameObservers(activity);
      // User-name observers are keyed by integer codes and bound with bindUserNameObservers after
      // the superclass ones. Codes 41 and 42 both refresh the status UI, code 61 refreshes even
      // when the data is null, and code 45 only reports a null value.
      SparseArray<Observer> observers = new SparseArray<>();
      observers.put(26, new Observer<ActiveUserData>() {
         @Override
         public void onChanged(@Nullable ActiveUserData data) {
            if (data == null) {
               DebugUtils.throwNullPointer("CMD_VIDEO_REQUEST_UNMUTE_BYHOST");
            } else {
               // The view model is looked up under the VideoViewModel class name.
               // handleVideoRequestUnmute runs only when the result is a VideoViewModel, so a null
               // lookup is skipped silently.
               PipVideoViewModel videoViewModel = (PipVideoViewModel)ConfViewModelProvider.getInstance().getViewModel(ZmConfStatusUIProxy.this.getActivity(), VideoViewModel.class.getName());
               if (videoViewModel instanceof VideoViewModel) {
                  ((VideoViewModel)videoViewModel).handleVideoRequestUnmute(data);
               }
            }
         }
      });
      observers.put(61, new Observer<ActiveUserData>() {
         @Override
         public void onChanged(@Nullable ActiveUserData data) {
            ConfStatusViewModel statusViewModel = (ConfStatusViewModel)ConfViewModelProvider.getInstance().getViewModel(ZmConfStatusUIProxy.this.getActivity(), ConfStatusViewModel.class.getName());
            if (statusViewModel != null) {
               statusViewModel.refresh();
            }
         }
      });
      observers.put(1, new Observer<ActiveUserData>() {
         @Override
         public void onChanged(@Nullable ActiveUserData data) {
            if (data == null) {
               DebugUtils.throwNullPointer("CMD_HOST_CHANGED");
            } else {
               // Host changes go to the user-name view model, which is looked up under
               // UserNameViewModel's name and cast to PipUserNameViewModel.
               PipUserNameViewModel userNameViewModel = (PipUserNameViewModel)ConfViewModelProvider.getInstance().getViewModel(ZmConfStatusUIProxy.this.getActivity(), UserNameViewModel.class.getName());
               if (userNameViewModel != null) {
                  userNameViewModel.handleHostChanged(data);
               }
            }
         }
      });
      observers.put(50, new Observer<ActiveUserData>() {
         @Override
         public void onChanged(@Nullable ActiveUserData data) {
            if (data == null) {
               DebugUtils.throwNullPointer("CMD_USER_ASSIGNCOHOST");
            } else {
               // The co-host data goes to the status view model's handleAssignCoHost; a missing
               // view model is skipped without a report.
               ConfStatusViewModel statusViewModel = (ConfStatusViewModel)ConfViewModelProvider.getInstance().getViewModel(ZmConfStatusUIProxy.this.getActivity(), ConfStatusViewModel.class.getName());
               if (statusViewModel != null) {
                  statusViewModel.handleAssignCoHost(data);
               }
            }
         }
      });
      observers.put(41, new Observer<ActiveUserData>() {
         @Override
         public void onChanged(@Nullable ActiveUserData data) {
            if (data == null) {
               DebugUtils.throwNullPointer("CMD_USER_RAISE_HAND");
            } else {
               ConfStatusViewModel statusViewModel = (ConfStatusViewModel)ConfViewModelProvider.getInstance().getViewModel(ZmConfStatusUIProxy.this.getActivity(), ConfStatusViewModel.class.getName());
               if (statusViewModel != null) {
                  statusViewModel.refreshUI();
               }
            }
         }
      });
      observers.put(42, new Observer<ActiveUserData>() {
         @Override
         public void onChanged(@Nullable ActiveUserData data) {
            if (data == null) {
               DebugUtils.throwNullPointer("CMD_USER_LOWER_HAND");
            } else {
               ConfStatusViewModel statusViewModel = (ConfStatusViewModel)ConfViewModelProvider.getInstance().getViewModel(ZmConfStatusUIProxy.this.getActivity(), ConfStatusViewModel.class.getName());
               if (statusViewModel != null) {
                  statusViewModel.refreshUI();
               }
            }
         }
      });
      observers.put(45, new Observer<ActiveUserData>() {
         @Override
         public void onChanged(@Nullable ActiveUserData data) {
            if (data == null) {
               DebugUtils.throwNullPointer("CMD_USER_LOWER_HAND");
            }

         }
      });
      observers.put(57, new Observer<ActiveUserData>() {
         @Override
         public void onChanged(@Nullable ActiveUserData data) {
            if (data == null) {
               DebugUtils.throwNullPointer("CMD_AUDIO_HOST_ASK_UNMUTE");
            } else {
               // The audio view model, found under AudioViewModel's name, receives the data
               // through handleAllowTalk.
               PipAudioViewModel audioViewModel = (PipAudioViewModel)ConfViewModelProvider.getInstance().getViewModel(ZmConfStatusUIProxy.this.getActivity(), AudioViewModel.class.getName());
               if (audioViewModel != null) {
                  audioViewModel.handleAllowTalk(data);
               }
            }
         }
      });
      this.liveDataBinder.bindUserNameObservers(activity, activity, observers);
   }

   /**
    * Acts only when MeetingFeatureUtil reports the barrier feature in the value; otherwise nothing
    * happens. In that case it stops the local share when ShareSessionMgr reports sharing outside a
    * self meeting. It then stops the share session in the share view model and finishes with the
    * unable-to-share tip, which is shown even if that view model was missing.
    */
   private void handleBarrierChanged(long barrier) {
      FragmentActivity activity = this.getActivity();
      if (activity != null) {
         if (MeetingFeatureUtil.isFeatureBarrier(barrier)) {
            ShareSessionMgr shareSessionMgr = ShareSessionMgr.getInstance();
            if (shareSessionMgr.isSharing() && !MeetingUserUtils.isSelfMeeting()) {
               ConfShareHelper.stopShareForBarrier(activity);
            }

            ConfViewModelProvider provider = ConfViewModelProvider.getInstance();
            PipShareViewModel shareViewModel = (PipShareViewModel)provider.getViewModel(activity, ShareViewModel.class.getName());
            if (shareViewModel != null) {
               shareViewModel.stopShareSession();
            } else {
               DebugUtils.throwNullPointer("updateBarrierChange");
            }

            String message = activity.getString(R.string.zm_unable_to_share_in_meeting_msg_93170);
            // The tip is keyed by the TIP_UNABLE_TO_SHARE type name and shown through the
            // activity's support fragment manager.
            TipParams tipParams = (new TipParams.Builder(TipMessageType.TIP_UNABLE_TO_SHARE.name())).setMessageAndAccText(message).build();
            TipHelper.showTip(activity.getSupportFragmentManager(), tipParams);
         }

      }
   }

   /**
    * A non-empty URL is shown as a toast. The leave request follows whether or not a URL was
    * given, as long as the activity implements ConfActivityHost. With no activity neither step
    * runs.
    */
   private void handleExternalUrl(@Nullable String url) {
      ZMActivity activity = this.getActivity();
      if (activity != null) {
         if (!StringUtils.isEmptyOrNull(url)) {
            ConfToastHelper.showToast(activity, url, true);
         }

         if (activity instanceof ConfActivityHost) {
            ConfActivityHelper.handleLeaveRequest((ConfActivityHost)activity);
         }

      }
   }
}
