/*
 * Connects a conference activity to its view models. When attached, it subscribes observers to
 * user commands, conference commands, live data and UI commands through liveDataBinder. Each
 * observer looks up the matching view model for the current activity, then forwards the event or
 * shows a tip. Display and orientation callbacks from ConfCommonStatusMgr go to
 * DisplayOrientationModel, and the listener that carries them is added or removed as the
 * activity's focus mode listener is activated or deactivated. Tip display goes through protected
 * hooks that are empty here. On detach it tears down the managers, drops pending handler work, and
 * unregisters the app activity listener only when no counterpart conference activity is tracked.
 */
package com.belrozo.videobox.conference.ui.proxy.pip;

import android.app.Activity;
import android.os.Handler;
import android.util.SparseArray;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.helper.CameraRenderHelper;
import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.ConfCommonStatusMgr;
import com.belrozo.videobox.conference.module.ConfSecondaryMgr;
import com.belrozo.videobox.conference.module.VideoStatusMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.ui.ZmConfPipActivity;
import com.belrozo.videobox.conference.ui.proxy.BaseUIProxy;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.AvatarViewModel;
import com.belrozo.videobox.conference.viewmodel.model.DisplayOrientationModel;
import com.belrozo.videobox.conference.viewmodel.model.ShareViewModel;
import com.belrozo.videobox.conference.viewmodel.model.VideoConfModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.VideoConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.ui.TipParams;
import com.belrozo.videobox.conference.viewmodel.model.ui.ViewItemState;
import com.belrozo.videobox.utils.meeting.MeetingFeatureUtil;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;
import com.belrozo.videobox.view.tips.TipHelper;

import java.util.HashMap;

import us.zoom.business.BusinessConfig;
import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.helper.ActivityTracker;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.ActiveUserData;
import us.zoom.proguard.FocusModeListener;
import us.zoom.proguard.HostChangeInfo;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class ZmConfDialogUIProxy extends BaseUIProxy {

  /**
   * Created with the no-argument constructor, so it is bound to the Looper of the thread that
   * builds this proxy. It carries the one-second active video retry and is handed to
   * onAutoStartVideo. detach clears everything pending on it.
   */
  protected Handler uiHandler = new Handler();

  /**
   * Kept in a field so the same instance is passed to both addOrientationListener and
   * removeOrientationListener. A fresh anonymous instance at removal would not equal the
   * registered one under identity equality.
   */
  private ConfCommonStatusMgr.OrientationChangeListener displayListener =
      new ConfCommonStatusMgr.OrientationChangeListener() {
        @Override
        public void onDisplayChanged() {
          // The model is looked up on every callback rather than cached, so it follows whatever
          // getActivity() returns at that moment. When the lookup yields null, the event is
          // dropped.
          DisplayOrientationModel displayOrientationModel =
              ((DisplayOrientationModel)
                  ConfViewModelProvider.getInstance()
                      .getViewModel(getActivity(), DisplayOrientationModel.class.getName()));

          if (displayOrientationModel == null) {
            return;
          }
          displayOrientationModel.onDisplayChanged();
        }

        @Override
        public void onOrientationChanged(int orientation) {
          // Same lookup as onDisplayChanged. The orientation value is passed through unchanged.
          DisplayOrientationModel displayOrientationModel =
              ((DisplayOrientationModel)
                  ConfViewModelProvider.getInstance()
                      .getViewModel(getActivity(), DisplayOrientationModel.class.getName()));

          if (displayOrientationModel == null) {
            return;
          }
          displayOrientationModel.onOrientationChanged(orientation);
        }
      };

  @Override
  protected String getLogTag() {
    return "ZmConfDialogUIProxy";
  }

  /**
   * Called first in attach and paired with removeUIListeners2, which unregisters the same app
   * activity listener. With no activity, nothing is registered.
   */
  protected void addUIListeners() {
    ZMActivity activity = getActivity();

    if (activity == null) {
      DebugUtils.throwNullPointer("addUIListeners");
      return;
    }
    VideoStatusMgr.getInstance().registerAppActivityListener();
  }

  /**
   * Registers observers for conference commands carrying user data.
   */
  protected void registerCmdObservers(final ZMActivity activity) {
    // Keys select which user command each observer is bound to. Every observer receives the
    // ActiveUserData of that command and, if it is null, passes a label to
    // DebugUtils.throwNullPointer and returns without further work.
    SparseArray<Observer> map = new SparseArray<>();
    // 0. CMD_HOST_CHANGED
    map.put(
        1,
        new Observer<ActiveUserData>() {
          @Override
          public void onChanged(ActiveUserData data) {
            if (data == null) {
              DebugUtils.throwNullPointer("CMD_HOST_CHANGED");
              return;
            }
            // Unlike the co-host observers below, this refresh runs whichever user the data names.
            refreshHostUi();
          }
        });
    // 1. CMD_USER_REVOKECOHOST
    map.put(
        51,
        new Observer<ActiveUserData>() {
          @Override
          public void onChanged(ActiveUserData data) {
            if (data == null) {
              DebugUtils.throwNullPointer("CMD_USER_REVOKECOHOST");
              return;
            }
            // Co-host changes for other users are ignored. Only a change to this client's own role
            // reaches refreshHostUi.
            if (!ConfHelper.isMyself(data)) {
              return;
            }
            refreshHostUi();
          }
        });
    // 2. CMD_USER_ASSIGNCOHOST
    map.put(
        50,
        new Observer<ActiveUserData>() {
          @Override
          public void onChanged(ActiveUserData data) {
            if (data == null) {
              DebugUtils.throwNullPointer("CMD_USER_ASSIGNCOHOST");
              return;
            }
            if (!ConfHelper.isMyself(data)) {
              return;
            }
            refreshHostUi();
          }
        });

    // 3. CMD_VIDEO_MUTEBYHOST
    map.put(
        25,
        new Observer<ActiveUserData>() {
          @Override
          public void onChanged(ActiveUserData data) {
            if (data == null) {
              DebugUtils.throwNullPointer("CMD_VIDEO_MUTEBYHOST");
              return;
            }
            // The data is used to word the tip by the role of the user who muted the video.
            showVideoMutedByHostTip(data);
          }
        });

    // 4. CMD_TALKING_VIDEO
    map.put(
        19,
        new Observer<ActiveUserData>() {
          @Override
          public void onChanged(ActiveUserData data) {
            if (data == null) {
              DebugUtils.throwNullPointer("CMD_TALKING_VIDEO");
              return;
            }
            // The model registered under the VideoConfModel name is used as the pip video model.
            // If it is missing the event is dropped, with no retry, unlike the deck case below.
            final VideoConfPipModel videoModel =
                ((VideoConfPipModel)
                    ConfViewModelProvider.getInstance()
                        .getViewModel(getActivity(), VideoConfModel.class.getName()));
            if (videoModel != null) {
              videoModel.onUserTalkingVideo(data);
            }
          }
        });

    // 5. CMD_ACTIVE_VIDEO_FOR_DECK
    map.put(
        7,
        new Observer<ActiveUserData>() {
          @Override
          public void onChanged(ActiveUserData data) {
            if (data == null) {
              DebugUtils.throwNullPointer("CMD_ACTIVE_VIDEO_FOR_DECK");
              return;
            }
            VideoConfPipModel videoModel =
                ((VideoConfPipModel)
                    ConfViewModelProvider.getInstance()
                        .getViewModel(getActivity(), VideoConfModel.class.getName()));
            if (videoModel == null) {
              return;
            }
            // When sinkUserActiveVideoForDeck returns false, a retry is posted on uiHandler to run
            // 1000 ms later. For example, a failed sink at time t runs the runnable at t+1000. If
            // the render controller's refreshActiveVideo also returns false, the runnable falls
            // back to refreshVideo(false). The retry is dropped if detach clears uiHandler first.
            if (!videoModel.sinkUserActiveVideoForDeck(data)) {
              uiHandler.postDelayed(
                  new Runnable() {
                    @Override
                    public void run() {
                      // sink active user video failed
                      AvatarViewModel avatarViewModel =
                          (AvatarViewModel)
                              ConfViewModelProvider.getInstance()
                                  .getViewModel(getActivity(), AvatarViewModel.class.getName());
                      // The instanceof test uses the activity captured at registration, while the
                      // avatar model is looked up from getActivity() when the retry runs.
                      if (avatarViewModel != null
                          && !avatarViewModel
                              .getRenderController()
                              .refreshActiveVideo(activity instanceof ZmConfPipActivity)) {
                        // still need refresh video rendering
                        avatarViewModel.refreshVideo(false);
                      }
                    }
                  },
                  1000);
            }
          }
        });

    // 6. CMD_ACTIVE_VIDEO
    map.put(
        11,
        new Observer<ActiveUserData>() {
          @Override
          public void onChanged(ActiveUserData data) {
            if (data == null) {
              DebugUtils.throwNullPointer("CMD_ACTIVE_VIDEO");
              return;
            }
            final VideoConfPipModel videoModel =
                ((VideoConfPipModel)
                    ConfViewModelProvider.getInstance()
                        .getViewModel(getActivity(), VideoConfModel.class.getName()));
            if (videoModel != null) {
              videoModel.onUserActiveVideo(data);
            }
          }
        });

    // The same activity is passed as both of the first two arguments.
    liveDataBinder.addUserCmdObservers(activity, activity, map);
  }

  /**
   * Invoked from the focus mode listener's onActivated. The avatar model is notified before
   * displayListener is added to ConfCommonStatusMgr.
   */
  protected void registerDisplayListener() {
    ZMActivity activity = getActivity();
    AvatarViewModel avatarViewModel =
        (AvatarViewModel)
            ConfViewModelProvider.getInstance()
                .getViewModel(activity, AvatarViewModel.class.getName());
    if (avatarViewModel != null) {
      avatarViewModel.onDisplayListenerRegistered();
    }
    ConfCommonStatusMgr.getInstance().addOrientationListener(displayListener);
  }

  protected void removeDisplayListener() {
    // Invoked from onDeactivated. Because the field instance is reused, this removes exactly what
    // registerDisplayListener added.
    ConfCommonStatusMgr.getInstance().removeOrientationListener(displayListener);
  }

  /**
   * Called from detach. With no activity, it returns before any teardown, so the app activity
   * listener stays registered in that case.
   */
  protected void removeUIListeners2() {
    ZMActivity activity = getActivity();

    if (activity == null) {
      DebugUtils.throwNullPointer("removeUIListeners");
      return;
    }
    // Manager teardown is skipped unless the default conference state reports initialized.
    // ConfCommonStatusMgr is released before it detaches the activity, then ConfSecondaryMgr
    // detaches it too.
    if (ConfInstManager.getInstance().getConfState().isInitialized()) {
      ConfCommonStatusMgr.getInstance().release();
      ConfCommonStatusMgr.getInstance().detachActivity(activity);
      ConfSecondaryMgr.getInstance().detachActivity(activity);
    }
    Activity topActivity = null;

    // Searches for the counterpart activity. From ZmConfPipActivity it looks for the class
    // ConfActivityHelper reports as the conference activity; from any other activity it looks for
    // ZmConfPipActivity. For example, detaching the pip activity while the conference activity is
    // still tracked leaves the app activity listener registered.
    if (activity instanceof ZmConfPipActivity) {
      topActivity =
          ActivityTracker.getInstance()
              .findActivity(ConfActivityHelper.getConfActivityClass().getName());
    } else {
      topActivity =
          ActivityTracker.getInstance().findActivity(ZmConfPipActivity.class.getName());
    }

    ZMLog.d(getLogTag(), "removeUIListeners() called activity 1" + topActivity);

    if (topActivity == null) {
      // no other conference activity is still alive
      VideoStatusMgr.getInstance().unregisterAppActivityListener();
    }
  }

  /**
   * Registers observers for attendee and video commands.
   */
  protected void registerAttendeeObservers(final ZMActivity activity) {
    // Payload types differ per command (Long, Boolean or Integer). In this map, only the two
    // Integer observers pass their value on; every other observer only null-checks it.
    SparseArray<Observer> map = new SparseArray<>();
    // 0. CMD_CONF_ATTENDEE_VIDEO_CONTROL_MODE_CHANGED
    map.put(
        150,
        new Observer<Long>() {
          @Override
          public void onChanged(Long data) {
            if (data == null) {
              DebugUtils.throwNullPointer("CMD_CONF_ATTENDEE_VIDEO_CONTROL_MODE_CHANGED");
              return;
            }
            // The three layout-related commands end in the same onAttendeeVideoLayoutChanged call.
            // Only this one skips the getActivity() check before the lookup.
            AvatarViewModel avatarViewModel =
                ((AvatarViewModel)
                    ConfViewModelProvider.getInstance()
                        .getViewModel(getActivity(), AvatarViewModel.class.getName()));
            if (avatarViewModel != null) {
              avatarViewModel.onAttendeeVideoLayoutChanged();
            }
          }
        });
    // 1. CMD_CONF_ATTENDEE_VIDEO_LAYOUT_MODE_CHANGED
    map.put(
        148,
        new Observer<Long>() {
          @Override
          public void onChanged(Long data) {
            if (data == null || getActivity() == null) {
              DebugUtils.throwNullPointer("CMD_CONF_ATTENDEE_VIDEO_LAYOUT_MODE_CHANGED");
              return;
            }
            AvatarViewModel avatarViewModel =
                ((AvatarViewModel)
                    ConfViewModelProvider.getInstance()
                        .getViewModel(getActivity(), AvatarViewModel.class.getName()));
            if (avatarViewModel != null) {
              avatarViewModel.onAttendeeVideoLayoutChanged();
            }
          }
        });
    // 2. CMD_CONF_ATTENDEE_VIDEO_LAYOUT_FLAG_CHANGED
    map.put(
        149,
        new Observer<Long>() {
          @Override
          public void onChanged(Long data) {
            if (data == null || getActivity() == null) {
              DebugUtils.throwNullPointer("CMD_CONF_ATTENDEE_VIDEO_LAYOUT_FLAG_CHANGED");
              return;
            }
            AvatarViewModel avatarViewModel =
                ((AvatarViewModel)
                    ConfViewModelProvider.getInstance()
                        .getViewModel(getActivity(), AvatarViewModel.class.getName()));
            if (avatarViewModel != null) {
              avatarViewModel.onAttendeeVideoLayoutChanged();
            }
          }
        });

    // 3. CMD_VIDEO_AUTOSTART
    map.put(
        7,
        new Observer<Long>() {
          @Override
          public void onChanged(Long data) {
            if (data == null || getActivity() == null) {
              DebugUtils.throwNullPointer("CMD_VIDEO_AUTOSTART");
              return;
            }
            // A missing video model is reported through DebugUtils.throwNullPointer as well as
            // skipped. The same path also exists in registerUICmdObservers, so either command
            // source triggers auto start.
            VideoConfPipModel videoModel =
                ((VideoConfPipModel)
                    ConfViewModelProvider.getInstance()
                        .getViewModel(getActivity(), VideoConfModel.class.getName()));
            if (videoModel == null) {
              DebugUtils.throwNullPointer("CMD_VIDEO_AUTOSTART");
              return;
            }
            // Anything the model posts to uiHandler is cleared by removeCallbacksAndMessages in
            // detach.
            videoModel.onAutoStartVideo(uiHandler);
          }
        });

    // 4. CMD_VIDEO_LEADERSHIPMODE_STATUS_CHANGED - boolean on/off
    map.put(
        21,
        new Observer<Boolean>() {
          @Override
          public void onChanged(Boolean data) {
            if (data == null) {
              DebugUtils.throwNullPointer("CMD_VIDEO_LEADERSHIPMODE_STATUS_CHANGED");
              return;
            }
            // The Boolean is ignored, and the tip follows the video manager's current lead mode
            // state.
            showLeadershipModeTip();
          }
        });

    // 5. CMD_VIDEO_LEADERSHIPMODE_ONOFF
    map.put(
        22,
        new Observer<Integer>() {
          @Override
          public void onChanged(Integer data) {
            if (data == null) {
              DebugUtils.throwNullPointer("CMD_VIDEO_LEADERSHIPMODE_ONOFF");
              return;
            }
            // Tips are handled first, then video order is refreshed. The refresh still runs when
            // onLeaderShipModeChanged returns early, for example for a value of 4 or while isInGR
            // is true.
            onLeaderShipModeChanged(data);
            refreshVideoUi();
          }
        });

    // 6. CMD_CONF_SEND_VIDEO_PRIVILEGE_CHANGED
    map.put(
        174,
        new Observer<Boolean>() {
          @Override
          public void onChanged(Boolean data) {
            if (data == null) {
              DebugUtils.throwNullPointer("CMD_CONF_SEND_VIDEO_PRIVILEGE_CHANGED");
              return;
            }
            // The send, receive and combined privilege commands split the work. A send change
            // resyncs local video, a receive change updates the avatar model, and the combined
            // command does both in that order.
            syncVideoPrivilege();
          }
        });

    // 7. CMD_CONF_RECV_VIDEO_PRIVILEGE_CHANGED
    map.put(
        175,
        new Observer<Boolean>() {
          @Override
          public void onChanged(Boolean data) {
            if (data == null) {
              DebugUtils.throwNullPointer("CMD_CONF_RECV_VIDEO_PRIVILEGE_CHANGED");
              return;
            }
            AvatarViewModel avatarViewModel =
                ((AvatarViewModel)
                    ConfViewModelProvider.getInstance()
                        .getViewModel(getActivity(), AvatarViewModel.class.getName()));
            if (avatarViewModel != null) {
              avatarViewModel.onVideoPrivilegeChanged();
            }
          }
        });

    // 8. CMD_CONF_SEND_RECV_VIDEO_PRIVILEGE_CHANGED
    map.put(
        176,
        new Observer<Boolean>() {
          @Override
          public void onChanged(Boolean data) {
            if (data == null) {
              DebugUtils.throwNullPointer("CMD_CONF_SEND_RECV_VIDEO_PRIVILEGE_CHANGED");
              return;
            }
            syncVideoPrivilege();
            AvatarViewModel avatarViewModel =
                ((AvatarViewModel)
                    ConfViewModelProvider.getInstance()
                        .getViewModel(getActivity(), AvatarViewModel.class.getName()));
            if (avatarViewModel != null) {
              avatarViewModel.onVideoPrivilegeChanged();
            }
          }
        });

    // 9. CMD_CONF_FOLLOW_HOST_VIDEO_ORDER
    map.put(
        151,
        new Observer<Boolean>() {
          @Override
          public void onChanged(Boolean data) {
            if (data == null) {
              DebugUtils.throwNullPointer("CMD_CONF_FOLLOW_HOST_VIDEO_ORDER");
              return;
            }
            // Only the avatar model's video order is refreshed, and the Boolean value is not read.
            refreshVideoUi();
          }
        });

    // 10. CMD_AUDIO_SHAREING_STATUS_CHANGED
    map.put(
        20,
        new Observer<Boolean>() {
          @Override
          public void onChanged(Boolean data) {
            if (data == null) {
              DebugUtils.throwNullPointer("CMD_AUDIO_SHAREING_STATUS_CHANGED");
              return;
            }
            // The tip wording comes from the share manager's presenter state, not from this
            // Boolean.
            showAudioSharingTip();
          }
        });

    // 11. CMD_CONF_VIDEO_FOCUS_MODE_CHANGED
    map.put(
        207,
        new Observer<Integer>() {
          @Override
          public void onChanged(Integer data) {
            if (data == null) {
              DebugUtils.throwNullPointer("CMD_CONF_VIDEO_FOCUS_MODE_CHANGED");
              return;
            }
            // The Integer is passed on to onFocusModeChanged, which uses it to pick the conference
            // instance.
            onFocusModeChanged(data);
          }
        });

    // 12. CMD_CONF_SHARE_FOCUS_MODE_CHANGED
    map.put(
        219,
        new Observer<Boolean>() {
          @Override
          public void onChanged(Boolean data) {
            if (data == null) {
              DebugUtils.throwNullPointer("CMD_CONF_SHARE_FOCUS_MODE_CHANGED");
              return;
            }
            // The share focus mode and whitelist commands both refresh share status and may show
            // the basic tip.
            refreshHostUi();
          }
        });

    // 13. CMD_CONF_SHARE_FOCUS_WHITELIST_CHANGED
    map.put(
        220,
        new Observer<Boolean>() {
          @Override
          public void onChanged(Boolean data) {
            if (data == null) {
              DebugUtils.throwNullPointer("CMD_CONF_SHARE_FOCUS_WHITELIST_CHANGED");
              return;
            }
            refreshHostUi();
          }
        });

    liveDataBinder.addConfCmdObservers(activity, activity, map);
  }

  /**
   * Registers observers for conference live data.
   */
  protected void registerHostObservers(final ZMActivity activity) {
    // Keyed by live data type rather than by integer command id, and bound through
    // addLiveDataObservers.
    HashMap<ZmConfLiveDataType, Observer> map = new HashMap<>();
    // 0. Observe VM changes about "ON_USER_UI_EVENTS"
    map.put(
        ZmConfLiveDataType.ON_USER_UI_EVENTS,
        new Observer<ViewItemState>() {
          @Override
          public void onChanged(ViewItemState state) {
            // The ViewItemState payload is not read, so even a null state triggers onUserUIEvents.
            final AvatarViewModel avatarViewModel =
                (AvatarViewModel)
                    ConfViewModelProvider.getInstance()
                        .getViewModel(getActivity(), AvatarViewModel.class.getName());

            if (avatarViewModel != null) {
              avatarViewModel.onUserUIEvents();
            }
          }
        });

    // 1. Observe VM changes about "HOST_CHANGE"
    map.put(
        ZmConfLiveDataType.HOST_CHANGE,
        new Observer<HostChangeInfo>() {
          @Override
          public void onChanged(HostChangeInfo info) {
            if (info == null) {
              DebugUtils.throwNullPointer("HOST_CHANGE");
              return;
            }

            // Only an update flagged by isHostChanged reaches the avatar model. Other
            // HostChangeInfo updates are ignored.
            if (info.isHostChanged()) {
              final AvatarViewModel avatarViewModel =
                  (AvatarViewModel)
                      ConfViewModelProvider.getInstance()
                          .getViewModel(getActivity(), AvatarViewModel.class.getName());

              if (avatarViewModel != null) {
                avatarViewModel.onHostChanged();
              }
            }
          }
        });
    liveDataBinder.addLiveDataObservers(activity, activity, map);
  }

  @Override
  public void attach(ZMActivity activity) {
    // Order is: base attach, app activity listener, the four observer groups, and last the focus
    // mode listener. displayListener is not added here directly; it is added only when focus mode
    // activates.
    super.attach(activity);
    addUIListeners();
    registerCmdObservers(activity);
    registerAttendeeObservers(activity);
    registerHostObservers(activity);
    registerUICmdObservers(activity);
    ConfActivityHelper.addFocusModeListener(
        activity,
        new FocusModeListener() {
          @Override
          public void onDeactivated() {
            removeDisplayListener();
          }

          @Override
          public void onActivated() {
            registerDisplayListener();
          }
        });
  }

  /**
   * Registers observers for UI commands.
   */
  protected void registerUICmdObservers(final ZMActivity activity) {
    // Keyed by ZmConfUICmdType and bound through addUICmdObservers.
    HashMap<ZmConfUICmdType, Observer> map = new HashMap<>();

    // 0. MY_AUDIO_SOURCE_TYPE_CHANGED
    map.put(
        ZmConfUICmdType.MY_AUDIO_SOURCE_TYPE_CHANGED,
        new Observer<Boolean>() {
          @Override
          public void onChanged(Boolean data) {
            // The Boolean payload is not read or null-checked before the avatar model is told the
            // audio type changed.
            AvatarViewModel avatarViewModel =
                ((AvatarViewModel)
                    ConfViewModelProvider.getInstance()
                        .getViewModel(getActivity(), AvatarViewModel.class.getName()));
            if (avatarViewModel != null) {
              avatarViewModel.onMyAudioTypeChanged();
            }
          }
        });

    // 1. CMD_VIDEO_AUTOSTART
    map.put(
        ZmConfUICmdType.VIDEO_AUTOSTART,
        new Observer<Boolean>() {
          @Override
          public void onChanged(Boolean data) {
            if (data == null || getActivity() == null) {
              DebugUtils.throwNullPointer("CMD_VIDEO_AUTOSTART");
              return;
            }
            VideoConfPipModel videoModel =
                ((VideoConfPipModel)
                    ConfViewModelProvider.getInstance()
                        .getViewModel(getActivity(), VideoConfModel.class.getName()));
            if (videoModel == null) {
              DebugUtils.throwNullPointer("CMD_VIDEO_AUTOSTART");
              return;
            }
            videoModel.onAutoStartVideo(uiHandler);
          }
        });

    liveDataBinder.addUICmdObservers(activity, activity, map);
  }

  @Override
  public void detach() {
    // Mirrors attach in reverse: listeners are removed, then removeCallbacksAndMessages(null)
    // drops every pending runnable, including the active video retry, and only then does the base
    // class detach.
    removeUIListeners2();
    uiHandler.removeCallbacksAndMessages(null);
    super.detach();
  }

  private void onFocusModeChanged(int userId) {
    ZMActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    // The Integer from the focus command selects the conference instance, and the same value is
    // the first argument to refreshRender below.
    VideoSessionMgr videoMgr =
        ConfInstManager.getInstance().getConfInst(userId).getVideoObj();
    if (videoMgr == null) {
      return;
    }
    // With focus mode on, a host or co-host gets a success tip and a render refresh. Other users
    // go through showFocusModeTip with source 1. With focus mode off, the focus tip is hidden and
    // an activity tip with the stop message is shown.
    if (videoMgr.isInVideoFocusMode()) {
      if (ConfHelper.isHostOrCoHost()) {
        TipParams tp =
            new TipParams.Builder(TipMessageType.TIP_FOCUS_MODE_ENABLED_FOR_HOST_COHOST.name())
                .setMessage(
                    activity.getString(
                        R.string.zm_tip_focus_mode_host_cohost_start_success_271449))
                .build();
        TipHelper.showTip(activity.getSupportFragmentManager(), tp);
        CameraRenderHelper.refreshRender(userId, 0, 0);
      } else {
        showFocusModeTip(activity.getSupportFragmentManager(), 1);
      }
    } else {
      hideFocusTip(activity.getSupportFragmentManager());
      showActivityTip(activity, R.string.zm_acc_focus_mode_stop_271149);
    }
  }

  private void showVideoMutedByHostTip(ActiveUserData data) {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      DebugUtils.throwNullPointer("sinkUserVideoMutedByHost");
      return;
    }

    // The default instance's video manager is only checked for presence, as a precondition. The
    // actual mute goes through the view model.
    final VideoSessionMgr videoMgr = ConfInstManager.getInstance().getDefaultConfInst().getVideoObj();
    if (videoMgr == null) {
      ZMLog.e(getLogTag(), "onUserVideoMutedByHost: get videoMgr failed");
      return;
    }
    VideoConfPipModel videoModel =
        ((VideoConfPipModel)
            ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), VideoConfModel.class.getName()));

    if (videoModel == null) {
      DebugUtils.throwNullPointer("sinkUserVideoMutedByHost");
      return;
    }
    // Local video is muted before the message is built, so the mute happens even if user lookup
    // fails.
    videoModel.muteVideo(true);
    String msg = activity.getString(R.string.zm_msg_video_muted_by_host);
    // The muting user is looked up in the instance given by data.getInstType(). If that user is a
    // co-host the co-host wording replaces the host wording; an unknown user keeps the host
    // wording. For example, a co-host mute shows zm_msg_video_muted_by_cohost for 3000 ms.
    CmmUser byData =
        ConfInstManager.getInstance().getConfInst(data.getInstType()).getUserById(data.getUserId());
    msg =
        ((byData != null) && byData.isCoHost())
            ? activity.getString(R.string.zm_msg_video_muted_by_cohost)
            : msg;
    showTimedTip(
        activity.getSupportFragmentManager(), TipMessageType.TIP_VIDEO_MUTED_BY_HOST.name(), null,
        msg, 3000);
  }

  private void refreshHostUi() {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    // The model registered under the ShareViewModel name is used as the pip share model. Share
    // status is refreshed for every user.
    ShareConfPipModel shareViewModel =
        ((ShareConfPipModel)
            ConfViewModelProvider.getInstance()
                .getViewModel(activity, ShareViewModel.class.getName()));

    if (shareViewModel != null) {
      shareViewModel.refreshShareStatus();
    }
    // Hosts and co-hosts stop here, so showBasicTip runs only for other participants.
    if (ConfHelper.isHostOrCoHost()) {
      return;
    }
    showBasicTip(activity.getSupportFragmentManager());
  }

  private void onLeaderShipModeChanged(int typeNew) {
    // No tip handling happens while isInGR is true or when the new value is 4. Both exits come
    // before any activity lookup.
    if (GRMgr.getInstance().isInGR()) {
      return;
    }
    if (typeNew == 4) {
      return;
    }
    ZMActivity activity = getActivity();
    if (activity == null) {
      return;
    }

    VideoSessionMgr videoMgr =
        ConfInstManager.getInstance().getDefaultConfInst().getVideoObj();
    if (videoMgr == null) {
      return;
    }

    CmmUser myself =
        ConfInstManager.getInstance().getDefaultConfInst().getMyself();
    if (myself == null) {
      return;
    }
    // Branch order matters. Being the leader, by this client's node id, is checked before generic
    // lead mode, so a leader never falls into the "other user" branch.
    if (videoMgr.isLeaderofLeadMode(myself.getNodeId())) {
      ZMLog.i(
          getLogTag(),
          "onVideoLeaderShipModeOnOff myself is in spotlight");

      // self is in spotlight
      if (MeetingUserUtils.isLeadershipTurnedOn(typeNew)) {
        showTimedTip(
            activity.getSupportFragmentManager(),
            TipMessageType.TIP_UNMUTED_FOR_LEADERSHIP_MODE_ON.name(),
            null,
            activity.getString(R.string.zm_msg_unmuted_for_leadership_on_98431),
            BusinessConfig.uploadTimeoutMs);
      } else {
        hideLeadershipTip(activity.getSupportFragmentManager());
        hideLeadershipUi(activity);
      }

    } else if (videoMgr.isLeadShipMode()) {
      ZMLog.i(getLogTag(), "onVideoLeaderShipModeOnOff other is in spotlight");
      // other user is in spotlight
      showNamedTip(
          activity.getSupportFragmentManager(),
          TipMessageType.TIP_UNMUTED_FOR_LEADERSHIP_MODE_ON.name());
      hideLeadershipTip(activity.getSupportFragmentManager());
    } else {
      // no user on the stage
      showNamedTip(
          activity.getSupportFragmentManager(),
          TipMessageType.TIP_UNMUTED_FOR_LEADERSHIP_MODE_ON.name());
      hideLeadershipTip(activity.getSupportFragmentManager());

      ZMLog.i(getLogTag(), "onVideoLeaderShipModeOnOff no one is in spotlight");
    }
  }

  /**
   * The share manager comes from the instance type MeetingFeatureUtil selects. Two notifications
   * with no state change in between show the same tip twice.
   */
  private void showAudioSharingTip() {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }

    ShareSessionMgr shareMgr =
        ConfInstManager.getInstance().getShareObj(MeetingFeatureUtil.getShareConfInstType());
    if (shareMgr == null) {
      return;
    }
    // The started and stopped tips use different tip types, each shown for 3000 ms.
    if (shareMgr.presenterIsSharingAudio()) {
      showTimedTip(
          activity.getSupportFragmentManager(),
          TipMessageType.TIP_MUTED_FOR_SHARING_AUDIO_STARTED.name(),
          null,
          activity.getString(R.string.zm_msg_muted_for_sharing_audio_started),
          3000);
    } else {
      showTimedTip(
          activity.getSupportFragmentManager(),
          TipMessageType.TIP_UNMUTED_FOR_SHARING_AUDIO_STOPPED.name(),
          null,
          activity.getString(R.string.zm_msg_unmuted_for_sharing_audio_stopped),
          3000);
    }
  }

  /**
   * The tip is chosen from current state. With lead mode on, the muted tip names the active user;
   * with it off, a timed stopped tip is shown.
   */
  private void showLeadershipModeTip() {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }

    VideoSessionMgr videoMgr =
        ConfInstManager.getInstance().getDefaultConfInst().getVideoObj();
    if (videoMgr == null) {
      return;
    }
    if (videoMgr.isLeadShipMode()) {
      showLeadershipModeMutedTip();
    } else {
      showTimedTip(
          activity.getSupportFragmentManager(),
          TipMessageType.TIP_UNMUTED_FOR_LEADERSHIP_MODE_STOPPED.name(),
          null,
          activity.getString(R.string.zm_msg_unmuted_for_leadership_mode_stopped),
          BusinessConfig.uploadTimeoutMs);
    }
  }

  /**
   * Empty in this class, so the focus mode tip appears only if a subclass overrides it.
   */
  protected void showFocusModeTip(FragmentManager fragmentManager, int tipFrom) {}

  /**
   * Empty here as well. refreshHostUi calls it only for users who are neither host nor co-host.
   */
  protected void showBasicTip(FragmentManager fragmentManager) {}

  /**
   * The video manager's active user id is taken as the leader to name in the tip. If that user
   * cannot be found in the default instance, no tip is shown.
   */
  private void showLeadershipModeMutedTip() {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }

    VideoSessionMgr videoMgr =
        ConfInstManager.getInstance().getDefaultConfInst().getVideoObj();
    if (videoMgr == null) {
      return;
    }
    long senderId = videoMgr.getActiveUserID();
    CmmUser sender =
        ConfInstManager.getInstance().getDefaultConfInst().getUserById(senderId);
    if (sender == null) {
      return;
    }
    // The screen name passes through StringUtils.safeString before it is formatted into the
    // message string.
    String senderName = sender.getScreenName();
    String msg =
        activity.getString(
            R.string.zm_msg_muted_for_leadership_mode_started, StringUtils.safeString(senderName));

    showTimedTip(
        activity.getSupportFragmentManager(),
        TipMessageType.TIP_MUTED_FOR_LEADERSHIP_MODE_STARTED.name(),
        null,
        msg,
        BusinessConfig.uploadTimeoutMs);
  }

  /**
   * Resolves local video in both directions from three inputs. Video stopped,
   * needTurnOnVideoWhenCanResend true and canSend true turns it on. Video started with canSend
   * false turns it off. Every other combination changes nothing; for example, started with canSend
   * true is left alone.
   */
  private void syncVideoPrivilege() {
    VideoSessionMgr videoMgr =
        ConfInstManager.getInstance().getDefaultConfInst().getVideoObj();
    if (videoMgr == null) {
      return;
    }
    // The send permission is queried with argument 0 before the model lookup, and only evaluated
    // against video state afterwards.
    boolean canSend = MeetingUserUtils.canSendVideo(0);
    VideoConfPipModel videoModel =
        ((VideoConfPipModel)
            ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), VideoConfModel.class.getName()));
    if (videoModel == null) {
      return;
    }
    if (!videoMgr.isVideoStarted() && videoMgr.needTurnOnVideoWhenCanResend() && canSend) {
      videoModel.muteVideo(false);
    } else if (videoMgr.isVideoStarted() && !canSend) {
      videoModel.muteVideo(true);
    }
  }

  /**
   * Empty hook, called when focus mode turns off.
   */
  protected void hideFocusTip(FragmentManager fragmentManager) {}

  /**
   * Empty hook, called from several leadership mode paths.
   */
  protected void hideLeadershipTip(FragmentManager fragmentManager) {}

  /**
   * Empty hook, used only when this client is the leader and leadership turns off.
   */
  protected void hideLeadershipUi(ZMActivity activity) {}

  /**
   * Empty hook. Every caller here passes a null title and a duration in milliseconds, either 3000
   * or BusinessConfig.uploadTimeoutMs.
   */
  protected void showTimedTip(
      FragmentManager fm,
      String type,
      String title,
      String desc,
      long tipDurationInMs) {}

  /**
   * Empty hook, called with the unmuted-for-leadership tip type when this client is not the
   * leader.
   */
  protected void showNamedTip(FragmentManager fm, String type) {}

  /**
   * Empty hook, takes a string resource id; used for the focus mode stop message.
   */
  protected void showActivityTip(ZMActivity activity, int msgResId) {}

  /**
   * Shared by the leadership mode and follow-host-order observers. If the avatar model is missing,
   * the refresh is skipped.
   */
  private void refreshVideoUi() {
    AvatarViewModel avatarViewModel =
        (AvatarViewModel)
            ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), AvatarViewModel.class.getName());
    if (avatarViewModel != null) {
      avatarViewModel.onVideoOrderChanged();
    }
  }
}
