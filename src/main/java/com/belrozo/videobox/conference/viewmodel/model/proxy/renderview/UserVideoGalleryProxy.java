/*
 * Fans conference, user and live-data events out to every rendering unit of one gallery view.
 * bindLifecycle registers four groups of observers through LiveDataBinder: user commands and
 * conference commands keyed by number, live-data types, and UI commands. Each observer checks its
 * payload and calls a notify method, which wraps the per-unit call in a UnitAction and hands it to
 * runOnEachUnit. runOnEachUnit reads the units from the current render view on every call, so an
 * event reaches whatever units the gallery holds when it arrives. Status events that list more
 * than 100 users switch units to an argument-free refresh.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.renderview;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.broadcast.model.pt.PtCommonEventParam;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmUserVideoGalleryView;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.proxy.handler.RenderViewHandler;
import com.belrozo.videobox.utils.meeting.MeetingUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.proguard.ActiveUserData;
import us.zoom.proguard.AspectModeProvider;
import us.zoom.proguard.GalleryViewOperations;
import us.zoom.proguard.RenderingUnit;
import us.zoom.proguard.UserRenderingUnit;
import us.zoom.proguard.UsersStatusInfo;

/**
 * Proxy for the gallery view. It turns conference, user and live-data events into calls on each
 * gallery unit that implements RenderingUnit.
 */
public class UserVideoGalleryProxy<T extends ZmUserVideoGalleryView> extends RenderViewHandler<T> implements GalleryViewOperations {

  public UserVideoGalleryProxy(String viewHandlerName) {
    super(viewHandlerName);
  }

  @Override
  public void onSubscriptionUpdate() {
    // This goes to the view's updateSubscription directly rather than through the units. A missing
    // view is reported through DebugUtils and the call is skipped.
    ZmUserVideoGalleryView userVideoGalleryView = getRenderView();
    if (userVideoGalleryView == null) {
      DebugUtils.throwNullPointer("updateSubscription");
      return;
    }
    ZMLog.d(getLogTag(), " updateSubscription userVideoGalleryView=" + userVideoGalleryView);
    userVideoGalleryView.updateSubscription();
  }

  @Override
  public void bindLifecycle(@NonNull FragmentActivity activity, @NonNull LifecycleOwner owner) {
    // User-command observers are registered first, then conference commands, live data and UI
    // commands.
    bindPronounCmdObservers(activity, owner);
    bindWhitelistObservers(activity, owner);
    bindLiveDataObservers(activity, owner);

    bindUiCmdObservers(activity, owner);
  }

  private void bindUiCmdObservers(FragmentActivity activity, LifecycleOwner owner) {
    HashMap<ZmConfUICmdType, Observer> observerMap = new HashMap<>();

    observerMap.put(ZmConfUICmdType.PT_COMMON_EVENT, new Observer<PtCommonEventParam>() {
      @Override
      public void onChanged(PtCommonEventParam event) {
        // Null events are reported and dropped, and any event type other than 3 is ignored.
        if (event == null) {
          DebugUtils.throwNullPointer("PT_COMMON_EVENT");
          return;
        }
        // event type 3 re-applies the current aspect mode to every unit
        if (event.getEvent() == 3) {
          // The mode is read from AspectModeProvider when the event arrives, and that single int
          // is given to every unit.
          UserVideoGalleryProxy.this.notifyAspectModeChanged(AspectModeProvider.getAspectMode());
        }
      }
    });
    observerMap.put(ZmConfUICmdType.BACKSPLASH_DOWNLOAD_RESULT, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean val) {
        // Only a true result changes anything. The gallery view as a whole receives the
        // backsplash, not each unit.
        if (!val) {
          return;
        }
        ZmUserVideoGalleryView galleryView = UserVideoGalleryProxy.this.getRenderView();
        if (galleryView != null) {
          galleryView.setBacksplash(MeetingUtils.getBacksplash());
        }
      }
    });
    observerMap.put(ZmConfUICmdType.SETTING_STATUS_CHANGED, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean val) {
        if (val == null) {
          DebugUtils.throwNullPointer("SETTING_STATUS_CHANGED");
          return;
        }
        // Any non-null value, true or false, triggers the same call with fixed arguments.
        MeetingUtils.onSettingStatusChanged(0L, true);
      }
    });
    LiveDataBinder.addUICmdObservers(activity, owner, observerMap);
  }

  private void bindPronounCmdObservers(@NonNull FragmentActivity activity, @NonNull LifecycleOwner owner) {
    SparseArray<Observer> observerMap = new SparseArray<>();
    // Most observers in this map report a null payload through DebugUtils and return. The ones
    // keyed 46 and 59 use Objects.requireNonNull instead, which throws NullPointerException.
    observerMap.put(92, new Observer<ActiveUserData>() {
      @Override
      public void onChanged(ActiveUserData userData) {
        if (userData == null) {
          DebugUtils.throwNullPointer("CMD_USER_PRONOUNS_STATUS_CHANGED");
          return;
        }
        // This observer and the one keyed 46 end in the same notifyNameChanged call, built from
        // the payload's conference type and user id.
        notifyNameChanged(userData.getConfInstType(), userData.getUserId());
      }
    });
    observerMap.put(46, new Observer<ActiveUserData>() {
      @Override
      public void onChanged(ActiveUserData userData) {
        Objects.requireNonNull(userData, "CMD_USER_NAME_CHANGED");
        notifyNameChanged(userData.getConfInstType(), userData.getUserId());
      }
    });

    observerMap.put(98, new Observer<ActiveUserData>() {
      @Override
      public void onChanged(ActiveUserData userData) {
        if (userData == null) {
          DebugUtils.throwNullPointer("CMD_USER_NAMETAG_CHANGED");
          return;
        }
        notifyNameTagChanged(userData.getConfInstType(), userData.getUserId());
      }
    });

    observerMap.put(59, new Observer<ActiveUserData>() {
      @Override
      public void onChanged(ActiveUserData userData) {
        Objects.requireNonNull(userData, "CMD_GROUP_LAYOUT_UPDATE");
        // The payload is only null-checked. Its user is not passed on; every unit gets the
        // argument-free onSpotlightStatusChanged.
        onSpotlightStatusChanged();
      }
    });

    observerMap.put(5, new Observer<UsersStatusInfo>() {
      @Override
      public void onChanged(UsersStatusInfo usersStatusInfo) {
        if (usersStatusInfo == null) {
          DebugUtils.throwNullPointer("CMD_VIDEO_STATUS");
          return;
        }
        // The whole UsersStatusInfo is forwarded, and notifyVideoStatusChanged decides by its user
        // count whether units get the list.
        notifyVideoStatusChanged(usersStatusInfo);
      }
    });

    observerMap.put(87, new Observer<ActiveUserData>() {
      @Override
      public void onChanged(ActiveUserData userData) {
        if (userData == null) {
          DebugUtils.throwNullPointer("CMD_SKIN_TONE_UPDATE");
          return;
        }
        notifySkintoneChanged(userData.getConfInstType(), userData.getUserId());
      }
    });

    observerMap.put(10, new Observer<UsersStatusInfo>() {
      @Override
      public void onChanged(UsersStatusInfo usersAudioStatusInfo) {
        if (usersAudioStatusInfo == null) {
          DebugUtils.throwNullPointer("CMD_AUDIO_STATUS");
          return;
        }
        // Keys 10 and 23 share notifyAudioStatusChanged, so both events reach the units the same
        // way.
        notifyAudioStatusChanged(usersAudioStatusInfo);
      }
    });
    observerMap.put(23, new Observer<UsersStatusInfo>() {
      @Override
      public void onChanged(UsersStatusInfo usersAudioStatusInfo) {
        if (usersAudioStatusInfo == null) {
          DebugUtils.throwNullPointer("CMD_AUDIO_TYPE_CHANGED");
          return;
        }
        notifyAudioStatusChanged(usersAudioStatusInfo);
      }
    });
    observerMap.put(16, new Observer<UsersStatusInfo>() {
      @Override
      public void onChanged(UsersStatusInfo userPicsReadyToDownload) {
        if (userPicsReadyToDownload == null) {
          DebugUtils.throwNullPointer("CMD_PIC_READY");
          return;
        }
        // The list is passed on whole; notifyPictureReady applies the same 100-user threshold as
        // the audio and video paths.
        notifyPictureReady(userPicsReadyToDownload);
      }
    });
    LiveDataBinder.addUserCmdObservers(activity, owner, observerMap);
  }

  private void bindWhitelistObservers(@NonNull FragmentActivity activity, @NonNull LifecycleOwner owner) {
    SparseArray<Observer> observerMap = new SparseArray<>();
    // Each Boolean payload here is only null-checked and its value is ignored. The matching
    // per-unit callback then runs with no argument.
    observerMap.put(208, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean val) {
        if (val == null) {
          DebugUtils.throwNullPointer("CMD_CONF_VIDEO_ATTENTION_WHITELIST_CHANGED");
          return;
        }
        onVideoFocusModeWhitelistChanged();
      }
    });
    observerMap.put(188, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean val) {
        if (val == null) {
          DebugUtils.throwNullPointer("CMD_CONF_WATERMARK_STATUS_CHANGED");
          return;
        }
        notifyWatermarkStatusChanged();
      }
    });
    observerMap.put(146, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean val) {
        if (val == null) {
          DebugUtils.throwNullPointer("CMD_CONF_AVATAR_PERMISSION_CHANGED");
          return;
        }
        notifyAvatarPermissionChanged();
      }
    });
    LiveDataBinder.addConfCmdObservers(activity, owner, observerMap);
  }

  private void bindLiveDataObservers(FragmentActivity activity, LifecycleOwner owner) {
    HashMap<ZmConfLiveDataType, Observer> observerMap = new HashMap<>();

    observerMap.put(ZmConfLiveDataType.IN_SCENE_BEFORE_SWITCH_CAMERA, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean aBoolean) {
        if (aBoolean == null) {
          DebugUtils.throwNullPointer("IN_SCENE_BEFORE_SWITCH_CAMERA");
          return;
        }
        // A true payload runs onBeforeSwitchCamera on every unit, and a false one runs
        // onAfterSwitchCamera; a null payload is reported and dropped.
        notifySwitchCamera(aBoolean);
      }
    });
    observerMap.put(ZmConfLiveDataType.ACTIVE_VIDEO_CHANGED, new Observer<ActiveUserData>() {
      @Override
      public void onChanged(ActiveUserData activeUserData) {
        // The new active user is not forwarded. Each unit gets the argument-free
        // onActiveVideoChanged and works out its own state.
        Objects.requireNonNull(activeUserData, "ACTIVE_VIDEO_CHANGED");
        notifyActiveVideoChanged();
      }
    });
    LiveDataBinder.addLiveDataObservers(activity, owner, observerMap);
  }

  private void notifySkintoneChanged(final int confInstType, final long userNodeId) {
    runOnEachUnit(new UnitAction() {
      @Override
      public void apply(RenderingUnit operation) {
        // A new ActiveUserData is built for each unit from the captured type and id, so no unit
        // shares an instance with another.
        operation.onSkintoneChanged(new ActiveUserData(confInstType, userNodeId));
      }
    });
  }

  private void notifyWatermarkStatusChanged() {
    runOnEachUnit(new UnitAction() {
      @Override
      public void apply(RenderingUnit operation) {
        operation.onWatermarkStatusChanged();
      }
    });
  }

  private void onSpotlightStatusChanged() {
    runOnEachUnit(new UnitAction() {
      @Override
      public void apply(RenderingUnit operation) {
        operation.onSpotlightStatusChanged();
      }
    });
  }

  private void onVideoFocusModeWhitelistChanged() {
    runOnEachUnit(new UnitAction() {
      @Override
      public void apply(RenderingUnit operation) {
        operation.onVideoFocusModeWhitelistChanged();
      }
    });
  }

  private void notifyAvatarPermissionChanged() {
    runOnEachUnit(new UnitAction() {
      @Override
      public void apply(RenderingUnit operation) {
        operation.onAvatarPermissionChanged();
      }
    });
  }

  private void notifyActiveVideoChanged(){
    runOnEachUnit(new UnitAction() {
      @Override
      public void apply(RenderingUnit operation) {
        operation.onActiveVideoChanged();
      }
    });
  }

  private void notifyAspectModeChanged(final int aspectMode) {
    runOnEachUnit(new UnitAction() {
      @Override
      public void apply(RenderingUnit operation) {
        // The aspect mode is captured once as a final int, so every unit in the loop receives the
        // same value.
        operation.setAspectMode(aspectMode);
      }
    });
  }
  /**
   * Runs the action only on units that are non-null and implement RenderingUnit. Other units
   * are skipped without a message. No view is reported through DebugUtils. An empty list is logged
   * and nothing else happens.
   */
  private void runOnEachUnit(UnitAction action) {
    ZmUserVideoGalleryView userVideoGalleryView = getRenderView();
    if (userVideoGalleryView == null) {
      // Without a view the call is reported through DebugUtils and skipped, so events that arrive
      // while no view is attached reach no unit.
      DebugUtils.throwNullPointer("runOnEachUnit");
      return;
    }
    ArrayList<UserRenderingUnit> units = userVideoGalleryView.getUnits();
    // The list is used without a null check. An empty list only logs its size, which is 0 on that
    // path.
    if (units.isEmpty()) {
      ZMLog.d(getLogTag(), "runOnEachUnit units size=%d", units.size());
      return;
    }
    for (UserRenderingUnit unit : units) {
      if (unit == null) {
        continue;
      }
      // Units are typed as UserRenderingUnit. Only those that also implement RenderingUnit get the
      // action; the rest see none of these events.
      if (!(unit instanceof RenderingUnit)) {
        continue;
      }
      action.apply((RenderingUnit) unit);
    }
  }

  public void setExtensionsRunning(final boolean running) {
    // A public entry used apart from the observers; like every notify path, it does nothing when
    // no view is attached.
    runOnEachUnit(new UnitAction() {
      @Override
      public void apply(RenderingUnit operation) {
        operation.startOrStopExtensions(running);
      }
    });
  }

  private void notifyNameTagChanged(final int confInstType, final long userNodeId) {
    runOnEachUnit(new UnitAction() {
      @Override
      public void apply(RenderingUnit operation) {
        operation.onNameTagChanged(new ActiveUserData(confInstType, userNodeId));
      }
    });
  }

  private void notifyAudioStatusChanged(final UsersStatusInfo usersAudioStatusInfo) {
    // getUsers must be non-null. For example, 101 users means each unit calls
    // onAudioStatusChanged() with no list, while 100 or fewer pass the UsersStatusInfo itself.
    int unitSize = usersAudioStatusInfo.getUsers().size();
    // for large batches every unit refreshes itself instead of getting the list
    if (unitSize > 100) {
      runOnEachUnit(new UnitAction() {
        @Override
        public void apply(RenderingUnit operation) {
          operation.onAudioStatusChanged();
        }
      });
    } else {
      runOnEachUnit(new UnitAction() {
        @Override
        public void apply(RenderingUnit operation) {
          operation.onAudioStatusChanged(usersAudioStatusInfo);
        }
      });
    }

  }

  private void notifyNameChanged(final int confInstType, final long userNodeId) {
    runOnEachUnit(new UnitAction() {
      @Override
      public void apply(RenderingUnit operation) {
        operation.onNameChanged(new ActiveUserData(confInstType, userNodeId));
      }
    });
  }

  private void notifyVideoStatusChanged(final UsersStatusInfo usersStatusInfo) {
    int unitSize = usersStatusInfo.getUsers().size();
    // Same threshold as audio: 250 users give each unit onVideoStatusChanged() without the list,
    // while 30 users pass the list.
    if (unitSize > 100) {
      runOnEachUnit(new UnitAction() {
        @Override
        public void apply(RenderingUnit operation) {
          operation.onVideoStatusChanged();
        }
      });
    } else {
      runOnEachUnit(new UnitAction() {
        @Override
        public void apply(RenderingUnit operation) {
          operation.onVideoStatusChanged(usersStatusInfo);
        }
      });
    }

  }

  private void notifySwitchCamera(boolean aBoolean) {
    if (aBoolean) {
      runOnEachUnit(new UnitAction() {
        @Override
        public void apply(RenderingUnit operation) {
          operation.onBeforeSwitchCamera();
        }
      });
    } else {
      runOnEachUnit(new UnitAction() {
        @Override
        public void apply(RenderingUnit operation) {
          operation.onAfterSwitchCamera();
        }
      });
    }
  }

  private void notifyPictureReady(final UsersStatusInfo userPicsReadyToDownload) {
    int unitSize = userPicsReadyToDownload.getUsers().size();
    // For example, 150 users with pictures ready lead each unit to onPictureReady() alone, while
    // 20 users pass the list so units can match their own user.
    if (unitSize > 100) {
      runOnEachUnit(new UnitAction() {
        @Override
        public void apply(RenderingUnit operation) {
          operation.onPictureReady();
        }
      });
    } else {
      runOnEachUnit(new UnitAction() {
        @Override
        public void apply(RenderingUnit operation) {
          operation.onPictureReady(userPicsReadyToDownload);
        }
      });
    }
  }

  /**
   * This is the per-unit callback given to runOnEachUnit. Each notify method supplies one as an
   * anonymous class that captures its final arguments.
   */
  private interface UnitAction {
    void apply(RenderingUnit operation);
  }
}
