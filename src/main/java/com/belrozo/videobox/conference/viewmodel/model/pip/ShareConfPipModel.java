/*
 * Connects the conference's share events to the UI by setting MutableLiveData2 values from the
 * base model's getters, and starts and stops the local user's share. A start request (whiteboard,
 * camera, PDF, image, web page) opens a share session through startShareSessionWithType and parks
 * the chosen content in pendingShare. When onShareActiveUser later sees the visible share status
 * become 2, onMyShareStarted passes that content to showShareView. onUserStatusChanged and
 * handleUICommand route incoming commands. The fields sharing, shareContentViewType, confInstType
 * and shareSessionData carry state between these paths, and ShareStatusMgr keeps the last status
 * per mode (key 2 in PiP, 1 otherwise) so each active-user event is compared with the previous
 * one.
 */
package com.belrozo.videobox.conference.viewmodel.model.pip;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.AnnoToolType;
import com.belrozo.nydus.VideoCapturer;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.conference.jni.confinst.IConfStatus;
import com.belrozo.videobox.conference.model.ZmPresentShareStatus;
import com.belrozo.videobox.conference.model.data.ShareOptionType;
import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.ShareStatusMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.module.confinst.ShareUiEventMgr;
import com.belrozo.videobox.conference.ui.ZmBaseConfPermissionActivity;
import com.belrozo.videobox.conference.ui.dialog.ShareAlertDialog;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.ZmConfPipViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmAnnotationLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.AvatarViewModel;
import com.belrozo.videobox.conference.viewmodel.model.BaseConfModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfStateViewModel;
import com.belrozo.videobox.conference.viewmodel.model.VideoConfModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ShareSceneModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmMainSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.ui.ItemState;
import com.belrozo.videobox.monitorlog.ShareMonitorLog;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.share.ScreenShareMgr;
import com.belrozo.videobox.share.model.ShareContentViewType;
import com.belrozo.videobox.utils.DeviceUtils;
import com.belrozo.videobox.utils.meeting.MeetingFeatureUtil;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;
import com.belrozo.videobox.utils.meeting.MeetingUtils;

import us.zoom.core.helper.ZMLog;
import us.zoom.core.model.ZMAsyncTask;
import us.zoom.libtools.lifecycle.MutableLiveData2;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.ActiveUserData;
import us.zoom.proguard.ShareActivityResult;
import us.zoom.proguard.AnnotateStartedUpInfo;
import us.zoom.proguard.ConfCmdStatus;
import us.zoom.proguard.IConfUserStatus;
import us.zoom.proguard.PermissionHelper;
import us.zoom.proguard.PermissionResultInfo;
import us.zoom.proguard.ShareActiveUserInfo;
import us.zoom.proguard.ShareByPathInfo;
import us.zoom.proguard.ShareContentInfo;
import us.zoom.proguard.ShareOptionHelper;
import us.zoom.proguard.ShareSessionData;
import us.zoom.proguard.UICmdHandler;
import us.zoom.proguard.UICommand;
import us.zoom.proguard.WBPageChangedInfo;
import us.zoom.proguard.WebShareInfo;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * Implements UICmdHandler so that handleUICommand gets UI commands after BaseConfModel declines
 * them. The same class serves both the PiP and the regular view model, because isPipMode checks
 * the runtime type of confViewModel.
 */
public class ShareConfPipModel extends BaseConfModel implements UICmdHandler {
  /**
   * Holds the session type, presenter flag and active status. It is passed to setCaptureObject,
   * and its isScreenShareSession check makes showShareView, closeShareView,
   * changeShareViewVisibility2 and the annotation handlers take their screen-share path.
   */
  protected ShareSessionData shareSessionData = new ShareSessionData();
  /**
   * The last content type shown. It stays UnKnown until showShareView or startCameraPicShare sets
   * it, and closeShareView or handleShareSceneByUser sets it back to UnKnown.
   * takeCameraPictureOrShare, toggleShareCamera and resumeShareCamera branch on it.
   */
  private ShareContentViewType shareContentViewType = ShareContentViewType.UnKnown;
  @Nullable
  private ShareContentInfo<?> pendingShare;
  /**
   * Set true by onMyShareStarted and onShareUserReceivingStatus, false when a share stops. While
   * it is false, changeShareViewVisibility2 always hides the share view.
   */
  protected boolean sharing = false;
  /**
   * Starts true, is flipped by toggleShareCamera, and selects the camera id passed to
   * showShareView by toggleShareCamera and resumeShareCamera.
   */
  private boolean shareFrontCamera = true;
  /**
   * Captured from the default conference instance at construction and refreshed at the end of
   * onMyShareStarted, onMyShareStopped and onOtherShareStatusChanged(false). onMyShareStopped
   * hides the view for the value stored before that refresh.
   */
  private int confInstType = ConfInstManager.getInstance().getDefaultConfInst().getConfinstType();
  @Nullable
  private ZMAsyncTask<Void, Void, String> loadLocalFileTask;

  /**
   * A Handler built without a Looper binds to the constructing thread's looper, so this model must
   * be created on a thread that has one; release() drops every callback posted to it.
   */
  private final Handler handler = new Handler();
  // Clears the pending-sharing flag set by postDelayedSharing().
  private final Runnable delayedRunnable = new Runnable() {
    @Override
    public void run() {
      ShareStatusMgr.getInstance().setPendingSharing(false);
    }
  };

  public ShareConfPipModel(@NonNull ZmBaseConfViewModel zmBaseConfViewModel) {
    super(zmBaseConfViewModel);
  }

  /**
   * Does nothing unless GRMgr reports isInGR. onShareActiveUser calls it on its normal end and on
   * its two "nothing to do" exits.
   */
  private void notifyShareStateInGreenRoom() {
    if (!GRMgr.getInstance().isInGR()) {
      return;
    }
    ZMLog.i(getLogTag(), "onShareStateChange", new Object[0]);
    MutableLiveData2 liveData = getShareLiveData(ZmShareLiveDataType.SHARE_EVENT_SHARE_STATE_CHANGE_IN_GREENROOM);
    if (liveData != null) {
      liveData.setValue(Boolean.TRUE);
    }
  }

  /**
   * Publishes an active-user change to user id 0 on the default instance, then runs
   * handleShareSceneByUser(0). When the scene can switch, that resets the stored active user and
   * updates the share scene. Does nothing without a view model.
   */
  private void resubscribeShare() {
    if (this.confViewModel == null) {
      return;
    }
    notifyActiveUserChanged(ConfInstManager.getInstance().getDefaultConfInst().getConfinstType(), 0);
    handleShareSceneByUser(0);
  }

  /**
   * Returns false when there is no active share object for the share instance type;
   * onMyShareStarted ignores the result.
   */
  private boolean setShareCaptureObject() {
    ShareSessionMgr shareSessionMgr = ConfInstManager.getInstance().getActiveShareObj(MeetingFeatureUtil.getShareConfInstType());
    if (shareSessionMgr == null) {
      return false;
    }
    return shareSessionMgr.setCaptureObject(this.shareSessionData);
  }

  /**
   * The whiteboard has no payload, so the pending content carries null. It is recorded only when
   * the session actually started.
   */
  private void startWhiteBoardShare() {
    if (startShareSessionWithType(3)) {
      this.pendingShare = new ShareContentInfo<>(ShareContentViewType.WhiteBoard, null);
    }
  }

  private void notifyActiveUserChanged(int instType, long userId) {
    MutableLiveData2 liveData = getUICmdLiveData(ZmConfUICmdType.SHARE_ACTIVE_USER_CHANGED);
    if (liveData != null) {
      liveData.setValue(new ShareActiveUserInfo(instType, userId));
    }
  }

  /**
   * With true, pending content is shown once and then dropped. The current view type is always
   * sent again, so the UI refreshes even when nothing was pending.
   */
  private void refreshShareContent(boolean showPendingShare) {
    if (showPendingShare) {
      ShareContentInfo<?> share = this.pendingShare;
      if (share != null) {
        showShareView(share);
        // Cleared whatever showShareView returned; here, unlike in onMyShareStarted, a false
        // result does not stop the session.
        this.pendingShare = null;
      }
    }
    refreshShareViewUI(this.shareContentViewType);
  }

  /**
   * When canStartShare is false, the failure dialog live data gets the string resource id and
   * false is returned, so callers skip setting pendingShare.
   */
  private boolean startShareSessionWithType(int shareType) {
    if (!MeetingFeatureUtil.canStartShare()) {
      ZMLog.i(getLogTag(), "startShare is failed", new Object[0]);
      MutableLiveData2 liveData = getDialogLiveData(ZmConfDialogLiveDataType.SHOW_SHARE_START_FAILED);
      if (liveData != null) {
        liveData.setValue(Integer.valueOf(R.string.zm_alert_start_share_fail));
      }
      return false;
    }
    startShareSession(shareType);
    return true;
  }

  /**
   * Acts only when needDelayShareSwitch is true. Removing before posting means repeated switches
   * restart the 3000 ms window instead of stacking runnables, so the pending flag stays true until
   * 3000 ms after the last call.
   */
  private void postDelayedSharing() {
    if (MeetingFeatureUtil.needDelayShareSwitch()) {
      ShareStatusMgr.getInstance().setPendingSharing(true);
      this.handler.removeCallbacks(this.delayedRunnable);
      this.handler.postDelayed(this.delayedRunnable, 3000);
    }
  }

  /**
   * Hides the waiting state on ShareSceneModel; a missing scene model is reported through
   * DebugUtils.throwNullPointer instead of being skipped silently.
   */
  private void dismissWaitingDialog() {
    ZmBaseConfViewModel zmBaseConfViewModel = this.confViewModel;
    if (zmBaseConfViewModel != null) {
      ShareSceneModel sceneModel = (ShareSceneModel) zmBaseConfViewModel.getConfModel(ShareSceneModel.class.getName());
      if (sceneModel != null) {
        sceneModel.showWaiting(false);
      } else {
        DebugUtils.throwNullPointer("dismissWaiting");
      }
    }
  }

  /**
   * Returns an ItemState only when the user must be told why sharing cannot go ahead; null means
   * the caller may share. The rules are checked in order: share source type 2 gives type 6, a
   * blocked share gives 8, then the lock and restriction checks follow. Example: an attendee who
   * is neither host, co-host nor moderator, with setting type 1, no lock, no restriction and no
   * info barrier, gets -1 with needShow false. The result is then null unless the file tip
   * applies, which gives type 5.
   */
  @Nullable
  private ItemState buildSharePermissionInfo() {
    CmmUser myself = ConfInstManager.getInstance().getCurrentConfInst().getMyself();
    if (myself == null) {
      return null;
    }
    ShareSessionMgr shareObj = ConfInstManager.getInstance().getCurrentConfInst().getShareObj();
    ShareSessionMgr defaultShareObj = ConfInstManager.getInstance().getDefaultConfInst().getShareObj();
    if (shareObj == null || defaultShareObj == null) {
      return null;
    }
    int shareSettingType = shareObj.getShareSettingType();
    boolean isSettingType2 = shareSettingType == 2;
    boolean isSettingType3 = shareSettingType == 3;
    boolean isShareLocked = ConfInstManager.getInstance().getConfContext().isShareLocked();
    // Host, co-host and moderator skip the lock and default-setting branch and go straight to the
    // restriction check.
    boolean isHostOrModerator = myself.isHost() || myself.isCoHost() || myself.isBOModerator();
    boolean isViewingPureComputerAudio = defaultShareObj.isViewingPureComputerAudio();
    // The info-barrier flag always comes from conference status 1, whatever the current instance
    // is.
    IConfStatus confStatus = ConfInstManager.getInstance().getConfStatus(1);
    boolean disabledByInfoBarrier = confStatus != null && confStatus.isShareDisabledByInfoBarrier();
    boolean hasSpecialSetting = isSettingType2 || isSettingType3;
    // Starts at 2; that value survives only when a non-privileged user is restricted or not
    // allowed, because that branch sets needShow without changing the type.
    int permissionType = 2;
    boolean needShow = false;
    if (ShareUiEventMgr.getInstance().getShareSourceType(isPipMode()) == 2) {
      permissionType = 6;
      needShow = true;
    } else if (MeetingFeatureUtil.isShareBlocked()) {
      permissionType = 8;
      needShow = true;
    } else if (!isHostOrModerator && (isShareLocked || !hasSpecialSetting)) {
      if (isShareLocked) {
        permissionType = 1;
        needShow = true;
      } else if (MeetingFeatureUtil.isShareRestricted(false) || MeetingFeatureUtil.isShareNotAllowed()) {
        needShow = true;
      } else if (disabledByInfoBarrier) {
        permissionType = 4;
        needShow = true;
      } else {
        permissionType = -1;
      }
    } else if (MeetingFeatureUtil.isShareRestricted(isSettingType3) || MeetingFeatureUtil.isShareNotAllowed()) {
      permissionType = 3;
      needShow = true;
    } else {
      permissionType = -1;
    }
    // The file tip (type 5) applies only when no earlier rule asked for a notice, so it never
    // replaces a block or lock message.
    if (!needShow && ConfDataHelper.getInstance().isShowShareFileTip()) {
      permissionType = 5;
      needShow = true;
    }
    if (needShow) {
      ItemState info = new ItemState(isViewingPureComputerAudio, permissionType);
      // Carries the current instance's active sharer so the UI can show whose share is involved.
      info.setUserId(shareObj.getActiveSharer());
      return info;
    }
    return null;
  }

  /**
   * Runs only with a front activity, an ongoing screen share and a default share object. Every
   * path returns false, so sinkShareActiveUser always goes on to post ON_SHARE_ACTIVE_USER; this
   * method only adds the delayed-switch bookkeeping.
   */
  private boolean handleActiveUserForScreenShare() {
    if (ZMActivity.getFrontActivity() == null) {
      return false;
    }
    if (!ScreenShareMgr.getInstance().isSharingScreen()) {
      return false;
    }
    if (ConfInstManager.getInstance().getDefaultConfInst().getShareObj() == null) {
      return false;
    }
    // Without active-share info, the default instance and user 0 are used; isActiveUserSelf counts
    // user 0 as myself unless the instance type is 2.
    int instType = MeetingFeatureUtil.getDefaultConfInstType();
    long userId = 0;
    ConfAppProtos.ActiveShareUserInfo activeUserInfo = MeetingFeatureUtil.getActiveShareUserInfo();
    if (activeUserInfo != null) {
      instType = activeUserInfo.getConfInstType();
      userId = activeUserInfo.getActiveUserID();
    }
    ShareSessionMgr shareObj = ConfInstManager.getInstance().getConfInst(instType).getShareObj();
    if (shareObj == null) {
      return false;
    }
    int visibleShareStatus = shareObj.getVisibleShareStatus();
    boolean isActiveUserSelf = isActiveUserSelf(instType, userId);
    // The stored status is kept separately for PiP (key 2) and the regular view (key 1).
    int currentStatus = ShareStatusMgr.getInstance().getShareStatus(isPipMode() ? 2 : 1);
    ShareActiveUserInfo shareActiveUser = ShareUiEventMgr.getInstance().getSourceState(isPipMode());
    ZMLog.i(getLogTag(), "handleActiveUserForScreenShare, current: isMySelf=%b, type=%d, userId=%d, status=%d", Boolean.valueOf(isActiveUserSelf(shareActiveUser.getInstType(), shareActiveUser.getUserId())), Integer.valueOf(shareActiveUser.getInstType()), Long.valueOf(shareActiveUser.getUserId()), Integer.valueOf(currentStatus));
    ZMLog.i(getLogTag(), "handleActiveUserForScreenShare,    dest: isMySelf=%b, type=%d, userId=%d, status=%d", Boolean.valueOf(isActiveUserSelf), Integer.valueOf(instType), Long.valueOf(userId), Integer.valueOf(visibleShareStatus));
    // Same status and same active user means nothing changed, so no switch is recorded.
    if (currentStatus == visibleShareStatus && MeetingFeatureUtil.isSameShareActiveUser(instType, userId, isPipMode())) {
      ZMLog.i(getLogTag(), "handleActiveUserForScreenShare, sameShareActiveUser and same status", new Object[0]);
      return false;
    }
    // A switch is recorded in three cases: status 2 for someone else on instance type 2; status 3
    // for another user while this view last saw 2; and status 0 after 2. Example: stored 2,
    // visible 0 leads to postDelayedSharing and onShareSwitched.
    if (visibleShareStatus == 2) {
      if (isActiveUserSelf) {
        return false;
      }
      if (instType == 2) {
        postDelayedSharing();
        ShareOptionHelper.onShareSwitched();
      }
    } else if (visibleShareStatus == 3) {
      if (!isActiveUserSelf && currentStatus == 2) {
        postDelayedSharing();
        ShareOptionHelper.onShareSwitched();
      }
    } else if (visibleShareStatus == 0 && currentStatus == 2) {
      postDelayedSharing();
      ShareOptionHelper.onShareSwitched();
    }
    return false;
  }

  /**
   * Both branches stop the session; the stop-screen-share click event is sent only when we are not
   * both screen sharing and presenting to a room.
   */
  public void stopShare() {
    if (ScreenShareMgr.getInstance().isSharingScreen() && MeetingUserUtils.isPresentingToRoom()) {
      stopShareSession();
    } else {
      stopShareSession();
      MutableLiveData2 liveData = getShareLiveData(ZmShareLiveDataType.SHARE_CLICK_STOP_SCREEN_SHARE);
      if (liveData != null) {
        liveData.setValue(Boolean.TRUE);
      }
    }
  }

  /**
   * False without a view model or when the scene cannot switch; otherwise it reports
   * ShareSceneModel visibility, and false if that model is missing.
   */
  private boolean isSceneShowing() {
    ZmBaseConfViewModel zmBaseConfViewModel = this.confViewModel;
    boolean showing = false;
    if (zmBaseConfViewModel == null) {
      return false;
    }
    if (!canSwitchScene()) {
      return false;
    }
    ShareSceneModel sceneModel = (ShareSceneModel) this.confViewModel.getConfModel(ShareSceneModel.class.getName());
    if (sceneModel != null) {
      showing = sceneModel.isShareSceneVisible();
    }
    return showing;
  }

  /**
   * Decides which ShareStatusMgr key is used (2 or 1) and what is passed to ShareUiEventMgr and
   * MeetingFeatureUtil.
   */
  private boolean isPipMode() {
    return this.confViewModel instanceof ZmConfPipViewModel;
  }

  /**
   * Reads the scene state from AvatarViewModel and answers false when that model is absent.
   */
  private boolean isInMainScene() {
    ZmBaseConfViewModel zmBaseConfViewModel = this.confViewModel;
    if (zmBaseConfViewModel == null) {
      return false;
    }
    AvatarViewModel avatarViewModel = (AvatarViewModel) zmBaseConfViewModel.getConfModel(AvatarViewModel.class.getName());
    if (avatarViewModel != null) {
      return avatarViewModel.getSceneState().isInMainScene();
    }
    return false;
  }

  /**
   * Passes the PiP check into canSwitchScene, so the answer can differ between the PiP and the
   * regular view model.
   */
  private boolean canSwitchScene() {
    ZmBaseConfViewModel zmBaseConfViewModel = this.confViewModel;
    if (zmBaseConfViewModel == null) {
      return false;
    }
    AvatarViewModel avatarViewModel = (AvatarViewModel) zmBaseConfViewModel.getConfModel(AvatarViewModel.class.getName());
    if (avatarViewModel != null) {
      return avatarViewModel.getSceneState().canSwitchScene(this.confViewModel instanceof ZmConfPipViewModel);
    }
    return false;
  }

  private void onAnnotateAttendeeStartDraw() {
    ZMLog.d(getLogTag(), "onAnnotateAttendeeStartDraw: ", new Object[0]);
    MutableLiveData2 liveData = getAnnotationLiveData(ZmAnnotationLiveDataType.SHAREVIEW_ONANNOTATEONATTENDEESTARTDRAW);
    if (liveData != null) {
      liveData.setValue(Boolean.TRUE);
    }
  }

  /**
   * Screen-share sessions route the shutdown to ScreenShareMgr instead of the annotation live
   * data.
   */
  private void onAnnotateShutDown() {
    ZMLog.d(getLogTag(), "onAnnotateShutDown: ", new Object[0]);
    if (this.shareSessionData.isScreenShareSession()) {
      ScreenShareMgr.getInstance().onAnnotateShutDown();
      return;
    }
    MutableLiveData2 liveData = getAnnotationLiveData(ZmAnnotationLiveDataType.SHAREVIEW_ONANNOTATESHUTDOWN);
    if (liveData != null) {
      liveData.setValue(Boolean.TRUE);
    }
  }

  /**
   * Main reaction to a change of active sharer. It compares the visible status of the active
   * user's share object with the last status stored for this mode, and acts on the difference. The
   * new status is stored only when the method runs to its end; early returns leave the stored
   * value as it was, so the same change is evaluated again next time.
   */
  public void onShareActiveUser() {
    ZmBaseConfViewModel zmBaseConfViewModel = this.confViewModel;
    if (zmBaseConfViewModel == null) {
      return;
    }
    int instType = MeetingFeatureUtil.getDefaultConfInstType();
    long userId = 0;
    ConfAppProtos.ActiveShareUserInfo activeUserInfo = MeetingFeatureUtil.getActiveShareUserInfo();
    if (activeUserInfo != null) {
      instType = activeUserInfo.getConfInstType();
      userId = activeUserInfo.getActiveUserID();
    }
    ShareSessionMgr shareObj = ConfInstManager.getInstance().getConfInst(instType).getShareObj();
    if (shareObj == null) {
      return;
    }
    int visibleShareStatus = shareObj.getVisibleShareStatus();
    boolean isActiveUserSelf = isActiveUserSelf(instType, userId);
    int currentStatus = ShareStatusMgr.getInstance().getShareStatus(isPipMode() ? 2 : 1);
    ShareActiveUserInfo shareActiveUser = ShareUiEventMgr.getInstance().getSourceState(isPipMode());
    ZMLog.i(getLogTag(), "onShareActiveUser, current: isMySelf=%b, type=%d, userId=%d, status=%d", Boolean.valueOf(isActiveUserSelf(shareActiveUser.getInstType(), shareActiveUser.getUserId())), Integer.valueOf(shareActiveUser.getInstType()), Long.valueOf(shareActiveUser.getUserId()), Integer.valueOf(currentStatus));
    ZMLog.i(getLogTag(), "onShareActiveUser,    dest: isMySelf=%b, type=%d, userId=%d, status=%d, shareSessionType=%d", Boolean.valueOf(isActiveUserSelf), Integer.valueOf(instType), Long.valueOf(userId), Integer.valueOf(visibleShareStatus), Integer.valueOf(shareObj.getShareSessionType()));
    // The share alert dialog is dismissed unless the new active user is on instance type 2; share
    // dialogs on the front activity are always closed.
    if (instType != 2) {
      ShareAlertDialog.dismissDialog();
    }
    ZMActivity frontActivity = ZMActivity.getFrontActivity();
    if (frontActivity != null) {
      MeetingFeatureUtil.closeShareDialogs(frontActivity, true);
    }
    // An unchanged status and user ends here unless the force-resub flag is set. With the flag
    // set, it resubscribes and then goes on through the full handling.
    if (currentStatus == visibleShareStatus && MeetingFeatureUtil.isSameShareActiveUser(instType, userId, isPipMode())) {
      ZMLog.i(getLogTag(), "onShareActiveUser, sameShareActiveUser and same status", new Object[0]);
      if (!ShareStatusMgr.getInstance().isForceResub()) {
        notifyShareStateInGreenRoom();
        return;
      }
      ZMLog.i(getLogTag(), "onShareActiveUser, need force re-subscription", new Object[0]);
      resubscribeShare();
    }
    // Cleared on every path that continues, so a forced resubscription happens at most once per
    // request.
    ShareStatusMgr.getInstance().setForceResub(false);
    // Status 2 with an active user other than myself only notifies and returns, leaving the stored
    // status unchanged.
    if (visibleShareStatus == 2 && !isActiveUserSelf) {
      ZMLog.e(getLogTag(), "onShareActiveUser: only happen when sharescreen grap other's view", new Object[0]);
      notifyShareStateInGreenRoom();
      return;
    }
    // The active user is published and the scene model's share view is reset, updated and
    // refreshed before the per-status handling below.
    notifyActiveUserChanged(instType, userId);
    ShareSceneModel sceneModel = (ShareSceneModel) zmBaseConfViewModel.getConfModel(ShareSceneModel.class.getName());
    if (sceneModel != null) {
      sceneModel.resetShareView();
      sceneModel.updateShareView();
      sceneModel.refreshShareView();
    }
    // Status 2 means my share is visible. Coming from 3, it resubscribes first. onMyShareStarted
    // then shows pendingShare, and the stored active user is reset to user 0 on the default
    // instance.
    if (visibleShareStatus == 2) {
      if (currentStatus == 3) {
        resubscribeShare();
      }
      onMyShareStarted();
      MeetingFeatureUtil.setShareActiveUser(ConfInstManager.getInstance().getDefaultConfInst().getConfinstType(), 0, isPipMode());
    } else if (visibleShareStatus == 3) {
      if (!isActiveUserSelf) {
        if (currentStatus == 2) {
          if (MeetingUserUtils.isPresentingToRoom()) {
            PTAppDelegation.getInstance().stopPresentToRoom(false);
            return;
          } else if (ShareAlertDialog.showDialog(frontActivity)) {
            return;
          } else {
            onMyShareStopped();
            MeetingFeatureUtil.stopShare();
          }
        }
        MeetingFeatureUtil.setShareActiveUser(instType, userId, isPipMode());
        handleShareSceneByUser(userId);
        notifyActiveUserChanged(instType, userId);
        onOtherShareStatusChanged(true);
      }
    } else if (visibleShareStatus != 1) {
      if (visibleShareStatus == 0) {
        if (currentStatus == 2) {
          if (MeetingUserUtils.isPresentingToRoom()) {
            PTAppDelegation.getInstance().stopPresentToRoom(false);
            return;
          }
          onMyShareStopped();
        } else if (currentStatus == 3) {
          onOtherShareStatusChanged(false);
        }
        MeetingFeatureUtil.setShareActiveUser(instType, userId, isPipMode());
        changeShareViewVisibility2(instType, true);
        resubscribeShare();
      } else {
        MeetingFeatureUtil.setShareActiveUser(instType, userId, isPipMode());
        resubscribeShare();
      }
    }
    // Example: stored 0, and user 42 on instance 1 starts with visible 3. The change check fails,
    // user 42 is published, the status 3 branch records 42, and handleShareSceneByUser shows
    // waiting. onOtherShareStatusChanged(true) fires, and 3 is stored below.
    onUserGetRemoteControlPrivilege(instType, userId);
    // Storing the visible status makes it the baseline for the next onShareActiveUser comparison.
    ShareStatusMgr.getInstance().setShareStatus(isPipMode() ? 2 : 1, visibleShareStatus);
    notifyShareStateInGreenRoom();
  }

  /**
   * Only closes the share dialogs on the front activity; nothing happens when there is none.
   */
  public void closeFrontActivity() {
    ZMActivity frontActivity = ZMActivity.getFrontActivity();
    if (frontActivity != null) {
      MeetingFeatureUtil.closeShareDialogs(frontActivity, true);
    }
  }

  /**
   * Resets this mode's stored status to 0, so any later non-zero visible status counts as a change
   * in onShareActiveUser.
   */
  public void refreshShareStatus() {
    ShareStatusMgr.getInstance().setShareStatus(isPipMode() ? 2 : 1, 0);
  }

  /**
   * Returns without starting a session when the camera permission is not granted at call time
   * (request code 2004). Session type 5 and the front camera id are used when it is granted.
   */
  public void startCameraShare() {
    ZMActivity frontActivity = ZMActivity.getFrontActivity();
    if (frontActivity == null) {
      return;
    }
    if (frontActivity instanceof ZmBaseConfPermissionActivity) {
      ((ZmBaseConfPermissionActivity) frontActivity).resetRequestPermissionTime();
    }
    if (PermissionHelper.checkAndRequestPermission(frontActivity, "android.permission.CAMERA", 2004) && startShareSessionWithType(5)) {
      this.pendingShare = new ShareContentInfo<>(ShareContentViewType.Camera, StringUtils.safeString(MeetingUtils.getCameraId(true)));
    }
  }

  /**
   * When screen sharing while presenting to a room, only stopPresentToRoom(true) runs. Otherwise
   * it hides the view, stops screen share and share, and, if screen sharing still reports true,
   * tells ScreenShareMgr and reapplies the attendee-annotation setting from the annotation
   * session.
   */
  public void stopShareSession() {
    if (!ScreenShareMgr.getInstance().isSharingScreen() || !MeetingUserUtils.isPresentingToRoom()) {
      changeShareViewVisibility2(ConfInstManager.getInstance().getDefaultConfInst().getConfinstType(), true);
      if (ScreenShareMgr.getInstance().isSharingScreen()) {
        MeetingFeatureUtil.stopScreenShare();
      }
      MeetingFeatureUtil.stopShare();
      if (ScreenShareMgr.getInstance().isSharingScreen()) {
        ScreenShareMgr.getInstance().onMyShareStopped();
        ShareSessionMgr shareSessionMgr = ConfInstManager.getInstance().getActiveShareObj(MeetingFeatureUtil.getShareConfInstType());
        if (shareSessionMgr != null) {
          AnnotationSession annotationSession = MeetingFeatureUtil.getAnnotationSession();
          if (annotationSession == null) {
            // This return, taken when there is no annotation session, leaves sharing untouched.
            return;
          }
          shareSessionMgr.DisableAttendeeAnnotationForMySharedContent(annotationSession.getAttendeeAnnotateDisable());
        }
      }
      this.sharing = false;
      return;
    }
    PTAppDelegation.getInstance().stopPresentToRoom(true);
  }

  /**
   * The switch-sharing flag makes the following onMyShareStarted keep IsVideoOnBeforeShare. The
   * flash-light flag is held only across the stop and the restart. Resetting the stored status to
   * 0 lets the restart register as a change, and selectShareType(SHARE_CAMERA) starts a fresh
   * camera share.
   */
  public void shareCameraPicture() {
    ConfDataHelper.getInstance().setSwitchSharing(true);
    ConfDataHelper.getInstance().setKeepFlashLightStatus(true);
    MeetingFeatureUtil.stopShare();
    onMyShareStopped();
    ShareStatusMgr.getInstance().setShareStatus(isPipMode() ? 2 : 1, 0);
    selectShareType(ShareOptionType.SHARE_CAMERA);
    ConfDataHelper.getInstance().setKeepFlashLightStatus(false);
  }

  /**
   * Sends instance type and user as ActiveUserData so the UI can update who holds remote control
   * privilege.
   */
  public void onUserGetRemoteControlPrivilege(int instType, long userId) {
    ZMLog.d(getLogTag(), "onUserGetRemoteControlPrivilege: ", new Object[0]);
    MutableLiveData2 liveData = getShareLiveData(ZmShareLiveDataType.ON_USER_GET_REMOTE_CONTROL_PRIVILEGE);
    if (liveData != null) {
      liveData.setValue(new ActiveUserData(instType, userId));
    }
  }

  /**
   * The instance type is not used; only the user id reaches REMOTE_CONTROL_STARTED.
   */
  public void onRemoteControlRequest(int instType, long userId) {
    onRemoteControlStarted(userId);
  }

  public void onRemoteControlPrivilegeGranted(int instType, long userId) {
    onUserGetRemoteControlPrivilege(instType, userId);
  }

  /**
   * Uses the same user-command live data (key 67) as case 67 of onUserStatusChanged.
   */
  public void onRemoteControlChanged(int instType, long userId) {
    MutableLiveData2 liveData = getUserCmdLiveData(67);
    if (liveData != null) {
      liveData.setValue(new ActiveUserData(instType, userId));
    }
  }

  public void resetShareData() {
    this.shareSessionData.reset();
  }

  @NonNull
  public ShareContentViewType getShareContentViewType() {
    return this.shareContentViewType;
  }

  public boolean isShareSessionActive() {
    return this.shareSessionData.isActive();
  }

  /**
   * A live camera share takes a picture; a shared camera picture restarts the camera share through
   * shareCameraPicture; other view types do nothing.
   */
  public void takeCameraPictureOrShare() {
    ShareContentViewType viewType = this.shareContentViewType;
    if (viewType == ShareContentViewType.Camera) {
      VideoCapturer.getInstance().takePicture();
    } else if (viewType == ShareContentViewType.CameraPic) {
      shareCameraPicture();
    }
  }

  /**
   * Runs when my share becomes visible. Pending content is shown only when not screen sharing, and
   * a failed show stops the session. Video is then switched for the share, the capture object is
   * set, and presenter state and UI are updated.
   */
  protected void onMyShareStarted() {
    VideoConfPipModel videoModel = null;
    ZMLog.i(getLogTag(), "onMyShareStarted", new Object[0]);
    if (this.confViewModel == null) {
      return;
    }
    notifyMyShareStatusChanged(true);
    ShareContentInfo<?> share = this.pendingShare;
    if (share != null && !ScreenShareMgr.getInstance().isSharingScreen()) {
      if (!showShareView(this.pendingShare)) {
        stopShareSession();
        return;
      }
      this.pendingShare = null;
    }
    this.confInstType = ConfInstManager.getInstance().getDefaultConfInst().getConfinstType();
    ShareContentViewType viewType = getShareContentViewType();
    // Unless this start is a switch between shares, the remembered video state is cleared and
    // recomputed below.
    if (!ConfDataHelper.getInstance().isSwitchSharing()) {
      ConfDataHelper.getInstance().setIsVideoOnBeforeShare(false);
    }
    ZmBaseConfViewModel zmBaseConfViewModel = this.confViewModel;
    if (zmBaseConfViewModel != null) {
      // Looks up the model registered under the VideoConfModel name and casts it to
      // VideoConfPipModel; a model of another type there throws ClassCastException.
      videoModel = (VideoConfPipModel) zmBaseConfViewModel.getConfModel(VideoConfModel.class.getName());
    }
    VideoSessionMgr videoObj = ConfInstManager.getInstance().getDefaultConfInst().getVideoObj();
    // Example: a camera share with video on sets the flag at 608 but skips the switch at 601. The
    // switch happens at 617 after the capture object is set, whereas non-camera shares switch
    // before it.
    if ((videoObj != null && videoObj.isVideoStarted()) || ConfDataHelper.getInstance().isVideoStoppedByMoveToBackground()) {
      if (viewType != ShareContentViewType.Camera) {
        if (videoModel != null) {
          videoModel.switchVideoForShare(true);
        } else {
          DebugUtils.throwNullPointer("onMyShareStarted");
        }
      }
      ConfDataHelper.getInstance().setIsVideoOnBeforeShare(true);
      MutableLiveData2 liveData = getShareLiveData(ZmShareLiveDataType.SHARE_PAUSE_STATUS_CHANGED);
      if (liveData != null) {
        liveData.setValue(Boolean.TRUE);
      }
    }
    setShareCaptureObject();
    // For camera shares the flag is true only when set above in this call or kept from a
    // switch-sharing restart.
    if (viewType == ShareContentViewType.Camera && ConfDataHelper.getInstance().getIsVideoOnBeforeShare()) {
      if (videoModel != null) {
        videoModel.switchVideoForShare(true);
      } else {
        DebugUtils.throwNullPointer("onMyShareStarted");
      }
      ConfDataHelper.getInstance().setIsVideoOnBeforeShare(true);
    }
    // Screen shares are announced to ScreenShareMgr; other shares publish START and mark this side
    // as presenter.
    if (ScreenShareMgr.getInstance().isSharingScreen()) {
      ScreenShareMgr.getInstance().onMyShareStarted();
    } else {
      MutableLiveData2 statusLiveData = getShareLiveData(ZmShareLiveDataType.PRESENTER_SHARE_STATUS);
      if (statusLiveData != null) {
        statusLiveData.setValue(ZmPresentShareStatus.START);
      }
      this.shareSessionData.setPresenter(true);
    }
    MutableLiveData2 myShareLiveData = getShareLiveData(ZmShareLiveDataType.SHARE_EVENT_MY_SHARE_STATUS_CHANGED);
    if (myShareLiveData != null) {
      myShareLiveData.setValue(Boolean.TRUE);
    }
    refreshShareViewUI(viewType);
    showToolbar(true);
    // Set before checkShareViewIsCanVisible because changeShareViewVisibility2 hides the view
    // whenever sharing is false.
    this.sharing = true;
    checkShareViewIsCanVisible(this.confInstType);
    // Clears the flag set by shareCameraPicture or startCameraPicShare once the start is finished.
    ConfDataHelper.getInstance().setSwitchSharing(false);
  }

  /**
   * Reverses onMyShareStarted: notifies the UI, stops the session data, hides the view for the
   * instance the share ran on, and restores video if it was on before the share.
   */
  protected void onMyShareStopped() {
    ZMLog.i(getLogTag(), "onMyShareStopped", new Object[0]);
    if (this.confViewModel == null) {
      return;
    }
    notifyMyShareStatusChanged(false);
    // Read once and used both for the view-hiding check and for the ScreenShareMgr notification at
    // the end.
    boolean isSharingScreen = ScreenShareMgr.getInstance().isSharingScreen();
    this.shareSessionData.onShareStopped();
    if (!isSharingScreen) {
      changeShareViewVisibility2(this.confInstType, true);
    }
    MutableLiveData2 liveData = getShareLiveData(ZmShareLiveDataType.SHARE_EVENT_MY_SHARE_STATUS_CHANGED);
    if (liveData != null) {
      liveData.setValue(Boolean.FALSE);
    }
    showToolbar(false);
    refreshShareViewUI(this.shareContentViewType);
    // The IsVideoOnBeforeShare flag is only read here, not cleared; the next onMyShareStarted sets
    // it again.
    if (ConfDataHelper.getInstance().getIsVideoOnBeforeShare()) {
      ZmBaseConfViewModel zmBaseConfViewModel = this.confViewModel;
      if (zmBaseConfViewModel != null) {
        VideoConfPipModel videoModel = (VideoConfPipModel) zmBaseConfViewModel.getConfModel(VideoConfModel.class.getName());
        if (videoModel != null) {
          videoModel.switchVideoForShare(false);
        } else {
          DebugUtils.throwNullPointer("onMyShareStopped");
        }
      } else {
        DebugUtils.throwNullPointer("onMyShareStopped");
      }
    }
    if (isSharingScreen) {
      ScreenShareMgr.getInstance().onMyShareStopped();
    }
    // Refreshed only after the view was hidden with the old value.
    this.confInstType = ConfInstManager.getInstance().getDefaultConfInst().getConfinstType();
    this.sharing = false;
  }

  /**
   * Only sends the request to the UI; no session is started here.
   */
  public void askShareFile() {
    MutableLiveData2 liveData = getShareLiveData(ZmShareLiveDataType.PT_ASK_SHAREFILE);
    if (liveData != null) {
      liveData.setValue(Boolean.TRUE);
    }
  }

  /**
   * The type is set first so that later isScreenShareSession and annotation-support checks see the
   * new session. The view is hidden with stopShare true so the previous content closes before
   * startShare.
   */
  private void startShareSession(int shareType) {
    this.shareSessionData.setShareSessionType(shareType);
    changeShareViewVisibility2(ConfInstManager.getInstance().getDefaultConfInst().getConfinstType(), false);
    MeetingFeatureUtil.startShare();
  }

  private void notifyShareViewVisibleChanged(boolean visible) {
    MutableLiveData2 liveData = getShareLiveData(ZmShareLiveDataType.SHAREVIEW_VISIBLE_CHANGED);
    if (liveData != null) {
      liveData.setValue(Boolean.valueOf(visible));
    }
  }

  /**
   * Asks the base class first. Every recognised type returns true even when the payload has the
   * wrong class, except CONF_CMD_STATUS_CHANGED, which returns false for a wrong payload and
   * otherwise defers to handleConfStatusChanged. Unknown types return false.
   */
  @Override
  public <T> boolean handleUICommand(UICommand<T> command, T data) {
    if (super.handleUICommand(command, data)) {
      return true;
    }
    ZMLog.d(getLogTag(), "handleUICommand type=%s", command.toString());
    ZmConfUICmdType type = command.getInfo().getType();
    if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
      if (data instanceof ConfCmdStatus) {
        return handleConfStatusChanged((ConfCmdStatus) data);
      }
      return false;
    } else if (type == ZmConfUICmdType.ANNOTATE_STARTED_UP) {
      if (data instanceof AnnotateStartedUpInfo) {
        onAnnotateStartedUp((AnnotateStartedUpInfo) data);
        return true;
      }
      return true;
    } else if (type == ZmConfUICmdType.ANNOTATE_SHUTDOWN) {
      onAnnotateShutDown();
      return true;
    } else if (type == ZmConfUICmdType.ANNOTATE_ON_ATTENDEE_START_DRAW) {
      onAnnotateAttendeeStartDraw();
      return true;
    } else if (type == ZmConfUICmdType.ANNOTATE_ON_ANNO_LINE_WIDTH_CHANGED) {
      if (data instanceof Integer) {
        MutableLiveData2 liveData = getUICmdLiveData(type);
        if (liveData != null) {
          liveData.setValue((Integer) data);
        }
      }
      return true;
    } else if (type == ZmConfUICmdType.ANNOTATE_ON_TOOL_SELECTED) {
      if (data instanceof AnnoToolType) {
        MutableLiveData2 liveData = getUICmdLiveData(type);
        if (liveData != null) {
          liveData.setValue((AnnoToolType) data);
        }
      }
      return true;
    } else if (type == ZmConfUICmdType.ANNOTATE_SAVE_ANNOTATION) {
      MutableLiveData2 liveData = getUICmdLiveData(type);
      if (liveData != null) {
        // The cast is unchecked: a payload that is not a Boolean throws ClassCastException, while
        // null is passed through.
        liveData.setValue((Boolean) data);
      }
      return true;
    } else if (type == ZmConfUICmdType.ANNOTATE_WB_PAGE_CHANGED) {
      if (data instanceof WBPageChangedInfo) {
        onWBPageChanged((WBPageChangedInfo) data);
      }
      return true;
    } else if (type == ZmConfUICmdType.SHARE_ACTIVE_USER_CHANGED) {
      if (data instanceof ShareActiveUserInfo) {
        MutableLiveData2 liveData = getUICmdLiveData(type);
        if (liveData != null) {
          liveData.setValue((ShareActiveUserInfo) data);
        }
      }
      return true;
    } else if (type == ZmConfUICmdType.DIRECTSHARE_ON_GREENROOM) {
      // Switches to the room-presenting view mode on the state model, cast to ConfStatePipModel.
      ZmBaseConfViewModel zmBaseConfViewModel = this.confViewModel;
      if (zmBaseConfViewModel != null) {
        ConfStatePipModel confStateModel = (ConfStatePipModel) zmBaseConfViewModel.getConfModel(ConfStateViewModel.class.getName());
        if (confStateModel != null) {
          confStateModel.switchViewMode(ZmConfViewMode.PRESENT_ROOM_LAYER);
        }
      }
      return true;
    } else if (type == ZmConfUICmdType.DISMISS_SAVE_ANNOTATIONS_DIALOG) {
      if (data instanceof Boolean) {
        MutableLiveData2 liveData = getUICmdLiveData(type);
        if (liveData != null) {
          liveData.postValue((Boolean) data);
        }
      }
      return true;
    } else if (type != ZmConfUICmdType.UPDATE_SAVE_ANNOTATIONS_DIALOG) {
      return false;
    } else {
      if (data instanceof Long) {
        MutableLiveData2 liveData = getUICmdLiveData(type);
        if (liveData != null) {
          liveData.setValue((Long) data);
        }
      }
      return true;
    }
  }

  /**
   * An empty or null path returns before any session is opened, so pendingShare stays as it was.
   */
  public void sharePdf(String path) {
    if (StringUtils.isEmptyOrNull(path) || !startShareSessionWithType(6)) {
      return;
    }
    this.pendingShare = new ShareContentInfo<>(ShareContentViewType.PDF, path);
  }

  public void setShareSessionStatus(boolean status) {
    this.shareSessionData.setStatus(status);
  }

  public void closeAnnotationView() {
    if (this.confViewModel == null) {
      return;
    }
    MutableLiveData2 liveData = getAnnotationLiveData(ZmAnnotationLiveDataType.CLOSE_ANNOTATION_VIEW);
    if (liveData != null) {
      liveData.setValue(Boolean.TRUE);
    }
  }

  /**
   * A task that is already cancelled is only dropped; a running one is cancelled with interruption
   * allowed and then dropped.
   */
  private void cancelLoadLocalFileTask() {
    ZMAsyncTask<Void, Void, String> task = this.loadLocalFileTask;
    if (task == null) {
      return;
    }
    if (task.isCancelled()) {
      this.loadLocalFileTask = null;
      return;
    }
    ZMLog.d(getLogTag(), "cancleLoadLocalFileTask", new Object[0]);
    this.loadLocalFileTask.cancel(true);
    this.loadLocalFileTask = null;
  }

  /** A page I chose (a bookmark) is shared as a web page. */
  public void shareUrl(String url) {
    startShareWebview(url);
  }

  /** My screen is about to be shared: the screen share is prepared as my share session. */
  public void prepareScreenShare() {
    ScreenShareMgr.getInstance().setSharePrepared(true);
    this.shareSessionData.setShareSessionType(2);
  }

  /**
   * An ongoing share is stopped and the stored status reset to 0 first, so the next active-user
   * event counts as a change. Then a type 6 session is opened with the URL wrapped in WebShareInfo
   * as pending content.
   */
  public void startShareWebview(String url) {
    if (MeetingFeatureUtil.isSharing()) {
      ZMLog.i(getLogTag(), "startShareWebview: you are sharing now, close that sharing!", new Object[0]);
      stopShare();
      ShareStatusMgr.getInstance().setShareStatus(isPipMode() ? 2 : 1, 0);
    }
    if (startShareSessionWithType(6)) {
      this.pendingShare = new ShareContentInfo<>(ShareContentViewType.WebView, new WebShareInfo(url));
    }
  }

  /**
   * Only logs here.
   */
  protected void showToolbar(boolean show) {
    ZMLog.d(getLogTag(), "showToolbar: show=" + show, new Object[0]);
  }

  /**
   * Publishes annotation support first, then recomputes visibility without forcing a stop.
   */
  protected void checkShareViewIsCanVisible(int instType) {
    checkConfSupportOrEnableAnnotate(instType);
    ZMLog.w(getLogTag(), "checkShareViewIsCanVisible mbPresenter:%b", Boolean.valueOf(this.shareSessionData.isPresenter()));
    changeShareViewVisibility2(instType, false);
  }

  /**
   * Bypasses pendingShare. The bitmap is published at once, the view type set, the switch flag
   * raised so the video state is kept, and onMyShareStarted called directly after starting a type
   * 6 session. Without the live data the bitmap is recycled, so the caller must not reuse it, and
   * the invalid-image dialog is shown.
   */
  public void startCameraPicShare(Bitmap bitmap) {
    MutableLiveData2 liveData = getShareLiveData(ZmShareLiveDataType.PRESENTER_SELECT_SHARE_START);
    if (liveData != null) {
      ShareContentViewType viewType = ShareContentViewType.CameraPic;
      liveData.setValue(new ShareContentInfo<>(viewType, bitmap));
      this.shareContentViewType = viewType;
      ConfDataHelper.getInstance().setSwitchSharing(true);
      startShareSession(6);
      onMyShareStarted();
      return;
    }
    bitmap.recycle();
    MutableLiveData2 dialogLiveData = getDialogLiveData(ZmConfDialogLiveDataType.SHOW_SHARE_START_FAILED);
    if (dialogLiveData != null) {
      dialogLiveData.setValue(Integer.valueOf(R.string.zm_alert_invalid_image));
    }
  }

  /**
   * Called for user-status command 66 with that event's instance type.
   */
  public void checkAndStartShare(int instType) {
    checkShareViewIsCanVisible(instType);
  }

  /**
   * Skipped for screen-share sessions and without a view model. Otherwise it dismisses waiting,
   * publishes STOP, clears the content type, signals the switch-out and tells AvatarViewModel the
   * share scene is gone.
   */
  private void closeShareView() {
    if (this.confViewModel != null && !this.shareSessionData.isScreenShareSession()) {
      DeviceUtils.trace("closeShareView");
      dismissWaitingDialog();
      MutableLiveData2 statusLiveData = getShareLiveData(ZmShareLiveDataType.PRESENTER_SHARE_STATUS);
      if (statusLiveData != null) {
        statusLiveData.setValue(ZmPresentShareStatus.STOP);
      }
      this.shareContentViewType = ShareContentViewType.UnKnown;
      refreshShareViewUI(ShareContentViewType.UnKnown);
      MutableLiveData2 switchOutLiveData = getShareLiveData(ZmShareLiveDataType.SWITCHOUT_FROM_SHARE);
      if (switchOutLiveData != null) {
        switchOutLiveData.setValue(Boolean.TRUE);
      }
      AvatarViewModel avatarViewModel = (AvatarViewModel) this.confViewModel.getConfModel(AvatarViewModel.class.getName());
      if (avatarViewModel != null) {
        avatarViewModel.updateShareScene(false);
      }
    }
  }

  /**
   * The user id is only logged. The active user is refreshed from the conference, and
   * ON_SHARE_ACTIVE_USER is posted after the screen-share bookkeeping, which returns false on
   * every path.
   */
  public void sinkShareActiveUser(long userId) {
    ZMLog.i(getLogTag(), "sinkShareActiveUser, userId=%d", Long.valueOf(userId));
    MeetingFeatureUtil.refreshShareActiveUser();
    if (!handleActiveUserForScreenShare()) {
      MutableLiveData2 liveData = getShareLiveData(ZmShareLiveDataType.ON_SHARE_ACTIVE_USER);
      if (liveData != null) {
        liveData.postValue(Boolean.TRUE);
      }
    }
  }

  /**
   * Marks sharing true for a received share so changeShareViewVisibility2 may show it. The view is
   * shown only when the scene can switch or the immersive share fragment is open.
   */
  private void onShareUserReceivingStatus(int instType, long userId) {
    ZMLog.i(getLogTag(), "onShareUserReceivingStatus", new Object[0]);
    ZmBaseConfViewModel zmBaseConfViewModel = this.confViewModel;
    if (zmBaseConfViewModel != null) {
      ShareSceneModel sceneModel = (ShareSceneModel) zmBaseConfViewModel.getConfModel(ShareSceneModel.class.getName());
      if (sceneModel != null) {
        sceneModel.onShareUserReceivingStatus(instType, userId);
      }
      if (this.confViewModel != null) {
        this.sharing = true;
        if (canSwitchScene() || ZmImmersiveMgr.getInstance().isInImmersiveShareFragment()) {
          changeShareViewVisibility2(instType, false);
        }
      }
    }
  }

  /**
   * Removes every pending callback, including delayedRunnable, so nothing runs on the handler
   * after release.
   */
  @Override
  public void release() {
    super.release();
    this.handler.removeCallbacksAndMessages(null);
  }

  private void onRemoteControlStarted(long userId) {
    ZMLog.d(getLogTag(), "remoteControlStarted: ", new Object[0]);
    MutableLiveData2 liveData = getShareLiveData(ZmShareLiveDataType.REMOTE_CONTROL_STARTED);
    if (liveData != null) {
      liveData.setValue(Long.valueOf(userId));
    }
  }

  public void sinkShareUserReceivingStatus(int instType, long userId) {
    ZMLog.i(getLogTag(), "sinkShareUserReceivingStatus, userId=%s", Long.valueOf(userId));
    onShareUserReceivingStatus(instType, userId);
  }

  /**
   * Any start or stop cancels the local-file task and is published. A stop also resets instance
   * type, status and sharing, then closes the view and refreshes without showing pending content.
   */
  private void onOtherShareStatusChanged(boolean sharingStarted) {
    cancelLoadLocalFileTask();
    MutableLiveData2 liveData = getShareLiveData(ZmShareLiveDataType.SHARE_EVENT_OTHER_SHARE_STATUS_CHANGED);
    if (liveData != null) {
      liveData.setValue(Boolean.valueOf(sharingStarted));
    }
    if (!sharingStarted) {
      this.confInstType = ConfInstManager.getInstance().getDefaultConfInst().getConfinstType();
      this.shareSessionData.setStatus(false);
      this.sharing = false;
      closeShareView();
      refreshShareContent(false);
    }
  }

  /**
   * Acts only while remote controlling. DEL sends key 0, ENTER sends key 1, and every other key is
   * consumed (true) without sending anything. Otherwise, or without a scene model, it returns
   * false so the key goes on.
   */
  public boolean handleKeyDown(int keyCode, KeyEvent keyEvent) {
    ZmBaseConfViewModel zmBaseConfViewModel = this.confViewModel;
    if (zmBaseConfViewModel == null) {
      return false;
    }
    ShareSceneModel sceneModel = (ShareSceneModel) zmBaseConfViewModel.getConfModel(ShareSceneModel.class.getName());
    if (sceneModel == null) {
      DebugUtils.throwNullPointer("onKeyDown");
      return false;
    } else if (sceneModel.isRemoteControlling()) {
      // 66 is KEYCODE_ENTER, 67 is KEYCODE_DEL
      if (keyCode != 67) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
          sceneModel.sendRemoteControlKey(1);
        }
        return true;
      }
      sceneModel.sendRemoteControlKey(0);
      return true;
    }
    return false;
  }

  private void onWBPageChanged(WBPageChangedInfo pageInfo) {
    ZMLog.d(getLogTag(), "onWBPageChanged: ", new Object[0]);
    MutableLiveData2 liveData = getShareLiveData(ZmShareLiveDataType.SHAREVIEW_ONWBPAGECHANGED);
    if (liveData != null) {
      liveData.setValue(pageInfo);
    }
  }

  /**
   * Only a screen-share session that is my own share goes to ScreenShareMgr; everything else goes
   * to the annotation live data.
   */
  private void onAnnotateStartedUp(@NonNull AnnotateStartedUpInfo startedUpInfo) {
    ZMLog.d(getLogTag(), "onAnnotateStartedUp: ", new Object[0]);
    if (!this.shareSessionData.isScreenShareSession() || !startedUpInfo.isMyShare()) {
      MutableLiveData2 liveData = getAnnotationLiveData(ZmAnnotationLiveDataType.SHAREVIEW_ONANNOTATESTARTEDUP);
      if (liveData != null) {
        liveData.setValue(startedUpInfo);
      }
    } else {
      ScreenShareMgr.getInstance().onAnnotateStartedUp(startedUpInfo);
    }
  }

  /**
   * After the base class declines, every cmd returns false, including those handled here: 64
   * (active user), 65 (receiving status), 66 (start check) and 67 (user-command live data).
   */
  @Override
  public boolean onUserStatusChanged(int instType, int cmd, long userId, int userAction) {
    if (super.onUserStatusChanged(instType, cmd, userId, userAction)) {
      return true;
    }
    ZMLog.d(getLogTag(), "onUserStatusChanged instType=%d cmd=%d userId=%d userAction=%d", Integer.valueOf(instType), Integer.valueOf(cmd), Long.valueOf(userId), Integer.valueOf(userAction));
    switch (cmd) {
      case 64:
        sinkShareActiveUser(userId);
        return false;
      case 65:
        sinkShareUserReceivingStatus(instType, userId);
        return false;
      case 66:
        checkAndStartShare(instType);
        return false;
      case 67:
        MutableLiveData2 liveData = getUserCmdLiveData(67);
        if (liveData != null) {
          liveData.setValue(new ActiveUserData(instType, userId));
        }
        return false;
      default:
        return false;
    }
  }

  /**
   * Entering SILENT_VIEW while presenting stops my share and resets the stored status to 0; other
   * modes are ignored.
   */
  @Override
  public void onConfViewModeChanged(@NonNull ZmConfViewMode zmConfViewMode) {
    if (zmConfViewMode == ZmConfViewMode.SILENT_VIEW && MeetingFeatureUtil.isPresenting(isPipMode())) {
      onMyShareStopped();
      MeetingFeatureUtil.stopShare();
      ShareStatusMgr.getInstance().setShareStatus(isPipMode() ? 2 : 1, 0);
    }
  }

  /**
   * A positive user id shows the waiting state. If the scene cannot switch, the content type is
   * cleared and AvatarViewModel switches scene; otherwise the share scene is switched to. User id
   * 0 or less, when the scene can switch, resets the stored active user and updates the share
   * scene.
   */
  private void handleShareSceneByUser(long userId) {
    ZmBaseConfViewModel zmBaseConfViewModel = this.confViewModel;
    if (zmBaseConfViewModel == null) {
      return;
    }
    AvatarViewModel avatarViewModel = (AvatarViewModel) zmBaseConfViewModel.getConfModel(AvatarViewModel.class.getName());
    if (avatarViewModel == null) {
      return;
    }
    if (userId > 0) {
      ShareSceneModel sceneModel = (ShareSceneModel) this.confViewModel.getConfModel(ShareSceneModel.class.getName());
      if (sceneModel == null) {
        return;
      }
      sceneModel.showWaiting(true);
      if (!avatarViewModel.getSceneState().canSwitchScene(this.confViewModel instanceof ZmConfPipViewModel)) {
        this.shareContentViewType = ShareContentViewType.UnKnown;
        refreshShareViewUI(ShareContentViewType.UnKnown);
        avatarViewModel.switchScene(new ZmSceneUIInfo(2, new ZmMainSceneUIInfo<>(2, null)));
      } else {
        sceneModel.switchToShareScene();
      }
    } else if (avatarViewModel.getSceneState().canSwitchScene(this.confViewModel instanceof ZmConfPipViewModel)) {
      MeetingFeatureUtil.setShareActiveUser(ConfInstManager.getInstance().getDefaultConfInst().getConfinstType(), 0, isPipMode());
      avatarViewModel.updateShareScene(true);
    }
  }

  /**
   * Ignored in silent mode. When buildSharePermissionInfo returns a notice, it is shown with
   * request type 3 and the URL instead of starting the share; otherwise a web share starts.
   */
  public void processShareFileIntegrationRequest(String url) {
    if (ConfHelper.isInSilentMode()) {
      ZMLog.d(getLogTag(), "processShareFileIntegrationRequest share isInSilentMode ");
      return;
    }
    ItemState permissionInfo = buildSharePermissionInfo();
    if (permissionInfo != null) {
      permissionInfo.setRequestType(3);
      permissionInfo.setUrl(url);
      MutableLiveData2 liveData = getShareLiveData(ZmShareLiveDataType.PRESENTER_SHOW_SHARE_PERMISSION);
      if (liveData != null) {
        liveData.setValue(permissionInfo);
      }
      return;
    }
    startShareWebview(url);
  }

  /**
   * Forwards the permission result as-is; this model does not check it.
   */
  public void processAnnotationPermissionRequest(int requestCode, String permission, int grantResult) {
    ZMLog.d(getLogTag(), "processAnnotationPermisionReuqest() called with: requestCode = [" + requestCode + "], permission = [" + permission + "], grantResult = [" + grantResult + "]", new Object[0]);
    MutableLiveData2 liveData = getShareLiveData(ZmShareLiveDataType.SHAREVIEW_HANDLE_REQUESTPERMISSIONRESULT);
    if (liveData != null) {
      liveData.setValue(new PermissionResultInfo(requestCode, permission, grantResult));
    }
  }

  /**
   * Unavailable options are ignored. Whiteboard and camera start directly, and camera first clears
   * the share-prepared flag set by prepareScreenShare. The listed options are only forwarded
   * through the confirm live data, and any other option does nothing.
   */
  public void selectShareType(@NonNull ShareOptionType shareOptionType) {
    ZMLog.d(getLogTag(), "selectShareType: type " + shareOptionType, new Object[0]);
    if (ShareOptionHelper.isShareOptionAvailable(shareOptionType)) {
      ShareMonitorLog.logSelectShareType(shareOptionType);
      MutableLiveData2 liveData = getShareLiveData(ZmShareLiveDataType.PRESENTER_SELECT_SHARE_CONFIRM);
      switch (shareOptionType) {
        case SHARE_WHITEBOARD:
          startWhiteBoardShare();
          return;
        case SHARE_CAMERA:
          ScreenShareMgr.getInstance().setSharePrepared(false);
          startCameraShare();
          return;
        case SHARE_BOOKMARK:
        case SHARE_URL:
        case SHARE_IMAGE:
        case SHARE_BOX:
        case SHARE_DROPBOX:
        case SHARE_ONE_DRIVE:
        case SHARE_GOOGLE_DRIVE:
        case SHARE_NATIVE_FILE:
        case SHARE_SCREEN:
        case SHARE_CUSTOM_SCREEN:
        case SHARE_MS_SHAREPOINT:
          if (liveData != null) {
            liveData.setValue(shareOptionType);
            return;
          }
          return;
        default:
          return;
      }
    }
  }

  /**
   * Hides the view when any holds: a forced stop, not sharing, a screen-share session, or a
   * non-presenter with neither a visible share scene nor the immersive share fragment. Example: a
   * viewer with the share scene visible gets pending content shown and annotation rechecked; the
   * same viewer with the scene hidden gets closeShareView.
   */
  public void changeShareViewVisibility2(int confInstType, boolean stopShare) {
    ZMLog.d(getLogTag(), "changeShareViewVisibility() called with: confinsttyp = [" + confInstType + "], stopShare = [" + stopShare + "]", new Object[0]);
    if (stopShare || !this.sharing || this.shareSessionData.isScreenShareSession() || (!this.shareSessionData.isPresenter() && !isSceneShowing() && !ZmImmersiveMgr.getInstance().isInImmersiveShareFragment())) {
      notifyShareViewVisibleChanged(false);
      closeShareView();
    } else {
      refreshShareContent(true);
      notifyShareViewVisibleChanged(true);
      checkConfSupportOrEnableAnnotate(confInstType);
    }
  }

  public void shareByPathExtension(String path, boolean showTips) {
    MutableLiveData2 liveData = getShareLiveData(ZmShareLiveDataType.SHARE_BYPATHEXTENSION);
    if (liveData != null) {
      liveData.setValue(new ShareByPathInfo(path, showTips));
    }
  }

  /**
   * Opens a type 6 session and, only when that succeeds, parks the image uri as pending content.
   */
  public void shareImage(Uri uri) {
    if (startShareSessionWithType(6)) {
      this.pendingShare = new ShareContentInfo<>(ShareContentViewType.IMAGE, uri);
    }
  }

  /**
   * Forwards the intent to the UI; no share session is started here.
   */
  public void startShareScreen(Intent intent) {
    ZMLog.d(getLogTag(), "startShareScreen: ", new Object[0]);
    MutableLiveData2 liveData = getShareLiveData(ZmShareLiveDataType.PRESENTER_START_SHARE_SCREEN);
    if (liveData != null) {
      liveData.setValue(intent);
    }
  }

  /**
   * Dismisses the waiting state before handing the bitmap to the UI.
   */
  public void switchToShareCameraPicture(Bitmap bitmap) {
    dismissWaitingDialog();
    MutableLiveData2 liveData = getShareLiveData(ZmShareLiveDataType.SWITCH_TO_SHARE_CAMERA_PICTURE);
    if (liveData != null) {
      liveData.setValue(bitmap);
    }
  }

  /**
   * A screen-share request that arrives while sharing in the main scene is forwarded. Otherwise
   * any share request code is forwarded. True means the result was forwarded; a matching first
   * case with no live data returns false without trying the second.
   */
  public boolean handleActivityResult(int requestCode, int resultCode, Intent intent) {
    ZMLog.d(getLogTag(), "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + intent + "]", new Object[0]);
    ZmBaseConfViewModel zmBaseConfViewModel = this.confViewModel;
    if (zmBaseConfViewModel == null) {
      return false;
    }
    AvatarViewModel avatarViewModel = (AvatarViewModel) zmBaseConfViewModel.getConfModel(AvatarViewModel.class.getName());
    if (avatarViewModel == null) {
      return false;
    }
    MutableLiveData2 liveData = getShareRequestLiveData(ZmShareLiveDataType.PRESENTER_SHARE_ACTIVITY_REQUEST);
    if (MeetingFeatureUtil.isSharing() && avatarViewModel.getSceneState().isInMainScene() && MeetingFeatureUtil.isScreenShareRequest(requestCode)) {
      if (liveData != null) {
        liveData.setValue(new ShareActivityResult(requestCode, resultCode, intent));
        return true;
      }
    } else if (MeetingFeatureUtil.isShareRequestCode(requestCode) && liveData != null) {
      liveData.setValue(new ShareActivityResult(requestCode, resultCode, intent));
      return true;
    }
    return false;
  }

  /**
   * Returns false without a view model, for a screen-share session, without AvatarViewModel, or
   * without the live data. The content type is set and refreshed before the live-data check, so it
   * changes even when false is returned.
   */
  private boolean showShareView(ShareContentInfo<?> shareInfo) {
    ZMLog.d(getLogTag(), "showShareView: ", new Object[0]);
    if (this.confViewModel == null || this.shareSessionData.isScreenShareSession()) {
      return false;
    }
    AvatarViewModel avatarViewModel = (AvatarViewModel) this.confViewModel.getConfModel(AvatarViewModel.class.getName());
    if (avatarViewModel == null) {
      return false;
    }
    if (!isInMainScene()) {
      // Moves to the main scene first when needed, so the share content has a place to appear.
      avatarViewModel.switchScene(new ZmSceneUIInfo(2, new ZmMainSceneUIInfo<>(3, null)));
    }
    this.shareContentViewType = shareInfo.getType();
    refreshShareViewUI(this.shareContentViewType);
    MutableLiveData2 liveData = getShareLiveData(ZmShareLiveDataType.PRESENTER_SELECT_SHARE_START);
    if (liveData == null) {
      return false;
    }
    liveData.setValue(shareInfo);
    return true;
  }

  /**
   * Commands 20, 39 and 188 publish TRUE to their own live data and return true even when that
   * live data is missing; 188 uses postValue. Any other command returns false.
   */
  private boolean handleConfStatusChanged(ConfCmdStatus cmdStatus) {
    ZMLog.i(getLogTag(), "onConfStatusChanged2, result=%s", cmdStatus.toString());
    int cmd = cmdStatus.getCmd();
    if (cmd == 20) {
      MutableLiveData2 liveData = getConfStatusLiveData(20);
      if (liveData == null) {
        return true;
      }
      liveData.setValue(Boolean.TRUE);
      return true;
    } else if (cmd == 39) {
      MutableLiveData2 liveData = getConfStatusLiveData(39);
      if (liveData == null) {
        return true;
      }
      liveData.setValue(Boolean.TRUE);
      return true;
    } else if (cmd != 188) {
      return false;
    } else {
      MutableLiveData2 liveData = getConfStatusLiveData(188);
      if (liveData == null) {
        return true;
      }
      liveData.postValue(Boolean.TRUE);
      return true;
    }
  }

  // Instance type 2 never counts as myself; user id 0 always does.
  private boolean isActiveUserSelf(int instType, long userId) {
    if (instType == 2) {
      return false;
    }
    if (userId == 0) {
      return true;
    }
    // For other users the instance's status decides; a missing status counts as not myself.
    IConfUserStatus userStatus = ConfInstManager.getInstance().getConfStatus(instType);
    if (userStatus == null) {
      return false;
    }
    return userStatus.isMyself(userId);
  }

  /** The presenting state changed (the presenter shows or not): the share views show my share anew. */
  public void refreshPresentingState() {
    refreshShareContent(false);
  }

  /** While my share shows a camera, it switches to the other camera (front or back). */
  public void toggleShareCamera() {
    if (this.shareContentViewType != ShareContentViewType.Camera) {
      return;
    }
    this.shareFrontCamera = !this.shareFrontCamera;
    showShareView(new ShareContentInfo<>(ShareContentViewType.Camera, StringUtils.safeString(MeetingUtils.getCameraId(this.shareFrontCamera))));
  }

  /** My share shows the camera's picture (paused): it shows the camera again. */
  public void resumeShareCamera() {
    if (this.shareContentViewType != ShareContentViewType.CameraPic) {
      return;
    }
    showShareView(new ShareContentInfo<>(ShareContentViewType.Camera, StringUtils.safeString(MeetingUtils.getCameraId(this.shareFrontCamera))));
  }

  /** Remote control starts: the share view shows the shared content anew. */
  public void resetPip() {
    refreshShareViewUI(this.shareContentViewType);
  }

  /** The webinar has more sharing users than it allows: my share, if I share, stops. */
  public void onWebinarShareUserOutLimit() {
    if (MeetingFeatureUtil.isPresenting(isPipMode())) {
      stopShareSession();
    }
  }

  /**
   * Cancels the local-file task before posting the new status.
   */
  public void notifyMyShareStatusChanged(boolean sharing) {
    cancelLoadLocalFileTask();
    MutableLiveData2 liveData = getShareLiveData(ZmShareLiveDataType.PRESENTER_MY_SHARE_STATUE_CHANGED);
    if (liveData != null) {
      liveData.postValue(Boolean.valueOf(sharing));
    }
  }

  /**
   * Annotation is supported for session type 3 (the type startWhiteBoardShare uses) or when the
   * feature check allows it; the result is both published and returned.
   */
  public boolean checkConfSupportOrEnableAnnotate(int instType) {
    if (this.confViewModel == null) {
      return false;
    }
    boolean supportAnnotate = this.shareSessionData.getShareSessionType() == 3 || MeetingFeatureUtil.isAnnotationSupported();
    ZMLog.w(getLogTag(), "checkConfSupportOrEnableAnnotate bSupportAnnotate:%b, mShareSessionData.getShareSessionType()=%d", Boolean.valueOf(supportAnnotate), Integer.valueOf(this.shareSessionData.getShareSessionType()));
    MutableLiveData2 liveData = getAnnotationLiveData(ZmAnnotationLiveDataType.SHAREVIEW_ANNOTATIONENABLE);
    if (liveData != null) {
      liveData.setValue(Boolean.valueOf(supportAnnotate));
    }
    return supportAnnotate;
  }

  /**
   * Every refresh of the share view goes through this single live data, keyed by content type.
   */
  public void refreshShareViewUI(ShareContentViewType viewType) {
    MutableLiveData2 liveData = getShareLiveData(ZmShareLiveDataType.SHAREVIEW_REFRESHUI);
    if (liveData != null) {
      liveData.setValue(viewType);
    }
  }

  @Override
  protected String getLogTag() {
    return "ZmShareConfPipModel";
  }
}
