/*
 * Connects one active-user video view to conference events and keeps a second handler, a
 * UserVideoHandler, in step with that view. Attach, detach and reset go first to the superclass
 * and then to the handler, so both hold the same view. User key, subscription, user-list and video
 * calls go to the handler alone. bindLifecycle registers the handler's observers, then this
 * class's command, live-data and UI-command observers, each through LiveDataBinder with the given
 * activity and owner. Observers that touch the view read it through getRenderView and leave it
 * alone while none is attached.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.renderview;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.ui.view.render.ZmActiveUserVideoView;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.proxy.handler.SingleRenderViewHandler;
import com.belrozo.videobox.conference.viewmodel.model.proxy.handler.UserVideoHandler;
import com.belrozo.videobox.conference.viewmodel.model.scene.ConfSceneViewModel;
import com.belrozo.videobox.utils.meeting.MeetingUtils;

import java.util.HashMap;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.proguard.ActiveUserData;
import us.zoom.proguard.RenderOperation;
import us.zoom.proguard.RenderUnitBase;
import us.zoom.proguard.RenderingUnit;
import us.zoom.proguard.UserVideoViewOperations;

public class ActiveVideoViewProxy<T extends ZmActiveUserVideoView> extends SingleRenderViewHandler<T> implements UserVideoViewOperations {

  private static final String TAG = "ZmActiveVideoViewProxy";
  /**
   * Its name is fixed whatever viewHandlerName the constructor gets. It receives the same attach,
   * detach and reset calls as the superclass and takes the user key, subscriptions and video
   * events.
   */
  private UserVideoHandler<T> handler = new UserVideoHandler<>("ZmUserVideoViewHandlerZmActiveVideoViewProxy");

  public ActiveVideoViewProxy(String viewHandlerName) {
    super(viewHandlerName);
  }

  @Override
  public void attachRenderView(T view) {
    // Superclass first, then the handler. Detach and reset keep the same order, so both sides
    // always track one view.
    super.attachRenderView(view);
    handler.attachRenderView(view);
  }

  @Override
  public void detachRenderView() {
    super.detachRenderView();
    handler.detachRenderView();
  }

  @Override
  public void resetRenderView() {
    super.resetRenderView();
    handler.resetRenderView();
  }

  @Override
  public void release() {
    handler.release();
  }

  @Override
  public void bindLifecycle(@NonNull FragmentActivity activity, @NonNull LifecycleOwner owner) {
    // The handler's own observers are registered before this proxy's, and the UI-command observers
    // are bound last.
    handler.bindLifecycle(activity, owner);
    bindCmdObservers(activity, owner);
    bindLiveDataObservers(activity, owner);

    bindUiCmdObservers(activity, owner);
  }

  private void bindUiCmdObservers(FragmentActivity activity, LifecycleOwner owner) {
    HashMap<ZmConfUICmdType, Observer> observerMap = new HashMap<>();
    observerMap.put(ZmConfUICmdType.BACKSPLASH_DOWNLOAD_RESULT, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean val) {
        // Only a true result applies MeetingUtils.getBacksplash, and only if a view is attached; a
        // false result leaves the view's current backsplash.
        if (!val) {
          return;
        }
        ZmActiveUserVideoView videoView = ActiveVideoViewProxy.this.getRenderView();
        if (videoView != null) {
          videoView.setBacksplash(MeetingUtils.getBacksplash());
        }
      }
    });
    observerMap.put(ZmConfUICmdType.SETTING_STATUS_CHANGED, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean val) {
        // Null is reported through DebugUtils and ignored. Any other value, true or false, leads
        // to the same onSettingStatusChanged call with fixed arguments.
        if (val == null) {
          DebugUtils.throwNullPointer("SETTING_STATUS_CHANGED");
          return;
        }
        MeetingUtils.onSettingStatusChanged(0L, true);
      }
    });
    LiveDataBinder.addUICmdObservers(activity, owner, observerMap);
  }

  private void bindCmdObservers(@NonNull FragmentActivity activity, @NonNull LifecycleOwner owner) {
    SparseArray<Observer> observerMap = new SparseArray<>();
    LiveDataBinder.addConfCmdObservers(activity, owner, observerMap);
  }

  private void bindLiveDataObservers(FragmentActivity activity, LifecycleOwner owner) {
    HashMap<ZmConfLiveDataType, Observer> observerMap = new HashMap<>();
    observerMap.put(ZmConfLiveDataType.ON_TOOLBAR_OR_RAISE_HAND_TIP_VISIBILITY, new Observer<Boolean>() {
      @Override
      public void onChanged(@Nullable Boolean show) {
        // The Boolean is only null-checked. Shown or hidden, the attached view gets the same
        // onToolbarVisibilityChanged call.
        if (show == null) {
          DebugUtils.throwNullPointer("ON_TOOLBAR_OR_RAISE_HAND_TIP_VISIBILITY");
          return;
        }
        ZMLog.d(ActiveVideoViewProxy.this.getLogTag(), "ON_TOOLBAR_OR_RAISE_HAND_TIP_VISIBILITY");
        ZmActiveUserVideoView videoView = ActiveVideoViewProxy.this.getRenderView();
        if (videoView != null) {
          videoView.onToolbarVisibilityChanged();
        }
      }
    });
    observerMap.put(ZmConfLiveDataType.ON_TOOLBAR_VISIBILITY, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean toolbarShown) {
        ZMLog.d(TAG, "onChanged: ON_TOOLBAR_VISIBILITY");
        if (toolbarShown == null) {
          DebugUtils.throwNullPointer("ON_TOOLBAR_VISIBILITY");
          return;
        }
        // The scene layout is refreshed, when the provider has a ConfSceneViewModel for this
        // activity, before the view is told of the change.
        ConfSceneViewModel confSceneViewModel = (ConfSceneViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), ConfSceneViewModel.class.getName());
        if (confSceneViewModel != null) {
          confSceneViewModel.refreshSceneLayout();
        }
        ZmActiveUserVideoView videoView = ActiveVideoViewProxy.this.getRenderView();
        if (videoView != null) {
          videoView.onToolbarVisibilityChanged();
        }
      }
    });
    observerMap.put(ZmConfLiveDataType.ON_FOLD_STATUS_CHANGE, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean folded) {
        ZMLog.d(TAG, "onChanged: ON_FOLD_STATUS_CHANGE");
        // Handled like ON_TOOLBAR_VISIBILITY. Folded or not, the value is only null-checked, then
        // the scene layout and the view are refreshed in that order.
        if (folded == null) {
          DebugUtils.throwNullPointer("ON_FOLD_STATUS_CHANGE");
          return;
        }
        ConfSceneViewModel confSceneViewModel = (ConfSceneViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), ConfSceneViewModel.class.getName());
        if (confSceneViewModel != null) {
          confSceneViewModel.refreshSceneLayout();
        }
        ZmActiveUserVideoView videoView = ActiveVideoViewProxy.this.getRenderView();
        if (videoView != null) {
          videoView.onToolbarVisibilityChanged();
        }
      }
    });
    LiveDataBinder.addLiveDataObservers(activity, owner, observerMap);
  }

  @Override
  public void setUserKey(ActiveUserData userData) {
    handler.setUserKey(userData);
  }

  @Nullable
  @Override
  public ActiveUserData getUserKey() {
    // The key is built from the attached view's conference type and user id, not from what
    // setUserKey passed to the handler. It is null when no view is attached, and each call creates
    // a new ActiveUserData.
    T view = getRenderView();
    if (view == null) {
      return null;
    }
    return new ActiveUserData(view.getConfInstType(), view.getUserId());
  }

  @Override
  public void setSubscriptionEnabled(boolean enable) {
    handler.setSubscriptionEnabled(enable);
  }

  @Override
  public void setSubscriptions(List<RenderOperation> subscriptions) {
    handler.setSubscriptions(subscriptions);
  }

  @Override
  public void restartRunning() {
    T view = getRenderView();
    if (view == null) {
      return;
    }
    // stopRunning comes first. The same conference type and user id are then read back from the
    // view for startRunning, so the view restarts on the user it already showed.
    view.stopRunning();
    view.startRunning(view.getConfInstType(), view.getUserId());
  }

  /** The scene shows this user now: the view shows the user's video (restarted only for another user). */
  @Override
  public void onActiveVideoChanged(ActiveUserData newUser) {
    handler.onActiveVideoChanged(newUser);
  }

  @Override
  public void onUserListChanged(List<RenderOperation> renderOperations) {
    handler.onUserListChanged(renderOperations);
  }

  @Override
  public void onStateChanged(boolean isStateChanged) {
    handler.onStateChanged(isStateChanged);
  }

  @Override
  public void onRefresh() {
    handler.onRefresh();
  }

  @Override
  public void onRelease() {
    handler.onRelease();
  }

  /** Users' videos started or stopped: the unit shows its user's video or avatar anew. */
  @Override
  public void onVideoUpdated() {
    handler.sinkActiveVideoChanged();
  }

  @Nullable
  @Override
  public ActiveUserData getActiveUserData() {
    // Same result as getUserKey, so it is null whenever no view is attached.
    return getUserKey();
  }

  @Override
  public void notifyWatermarkChanged() {
    // Uses the superclass's rendering unit, while setExtensionsRunning reads the unit from the
    // view. Both paths stop quietly on null.
    RenderUnitBase activeUserRenderingUnit = getRenderingUnit();
    if (activeUserRenderingUnit == null) {
      return;
    }
    activeUserRenderingUnit.onWatermarkStatusChanged();
  }

  public void setExtensionsRunning(boolean running) {
    T view = getRenderView();
    if (view == null) {
      return;
    }
    // No view, or a view without a rendering unit, leaves extensions as they are.
    RenderingUnit activeUserRenderingUnit = view.getRenderingUnit();
    if (activeUserRenderingUnit == null) {
      return;
    }
    activeUserRenderingUnit.startOrStopExtensions(running);
  }
}
