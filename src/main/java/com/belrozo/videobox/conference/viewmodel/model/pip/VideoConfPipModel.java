/*
 * Routes video-related conference callbacks and UI commands into LiveData channels, and drives the
 * local camera through the default conference instance's VideoSessionMgr. Each user, users and
 * UI-command callback goes first to the base class, and only codes it does not consume are
 * switched on here; each posts to the LiveData keyed by that code or calls a sibling model
 * (AvatarViewModel, ConfVideoStatusModel, ConfSceneViewModel) looked up by class name on the
 * shared ZmBaseConfViewModel. The start, stop, toggle and share paths write the session's started
 * state back into ConfDataHelper so shared state tracks the session manager. A per-model
 * ActiveVideoTracker remembers the active and deck video user per instance type;
 * onActiveVideoChanged uses it to drop repeats, and restoreActiveVideo replays it.
 */
package com.belrozo.videobox.conference.viewmodel.model.pip;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.belrozo.nydus.VideoCapturer;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.helper.CameraRenderHelper;
import com.belrozo.videobox.conference.jni.confinst.IConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.CloudDocumentStatusMgr;
import com.belrozo.videobox.conference.module.ConfModuleFeatureMgr;
import com.belrozo.videobox.conference.module.ConfModuleProvider;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.AvatarViewModel;
import com.belrozo.videobox.conference.viewmodel.model.BaseConfModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ConfSceneViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfVideoStatusModel;
import com.belrozo.videobox.monitorlog.MonitorLogUtils;
import com.belrozo.videobox.utils.meeting.MeetingFeatureUtil;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;

import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.lifecycle.MutableLiveData2;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.DeviceCompat;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.ActiveVideoTracker;
import us.zoom.proguard.ActiveUserData;
import us.zoom.proguard.ConfCmdStatusResult;
import us.zoom.proguard.ConfUserMgr;
import us.zoom.proguard.FeccUiState;
import us.zoom.proguard.UICommand;
import us.zoom.proguard.UsersStatusInfo;

public class VideoConfPipModel extends BaseConfModel {
    /**
     * Holds the active and deck video user per instance type. onActiveVideoChanged compares
     * against it to suppress repeats, and restoreActiveVideo reads it together with the
     * module-wide tracker.
     */
    private ActiveVideoTracker activeVideoTracker = new ActiveVideoTracker();

    public VideoConfPipModel(@NonNull ZmBaseConfViewModel zmBaseConfViewModel) {
        super(zmBaseConfViewModel);
    }

    @NonNull
    @Override
    protected String getLogTag() {
        return "ZmVideoConfPipModel";
    }

    /**
     * Returns true when the base class or one of the cases below consumed the code, and false for
     * unknown codes so the caller can pass them on. Every case builds its payload from the same
     * instance type and user id it was called with.
     */
    @Override
    public boolean onUserStatusChanged(int curInstType, int cmd, long userId, int arg1) {
        if (super.onUserStatusChanged(curInstType, cmd, userId, arg1)) {
            return true;
        }

        ZMLog.d(getLogTag(), "onUserStatusChanged instType=%d cmd=%d userId=%d userAction=%d",
                curInstType, cmd, userId, arg1);
        MutableLiveData2 liveData;
        switch (cmd) {
            // Commands are matched as raw ints, and each case that posts reads the LiveData
            // registered under that same int.
            case 77:
                sinkUserScreenName(curInstType, userId);
                break;
            case 7:
                liveData = getUserCmdLiveData(7);
                if (liveData != null) {
                    liveData.postValue(new ActiveUserData(curInstType, userId));
                }
                break;
            case 19:
                liveData = getUserCmdLiveData(19);
                if (liveData != null) {
                    liveData.setValue(new ActiveUserData(curInstType, userId));
                }
                break;
            case 11:
                sinkUserActiveVideo(new ActiveUserData(curInstType, userId));
                break;
            // No break: code 59 posts its own LiveData and then falls into the avatar refresh
            // shared with 58, so both codes refresh the video-status avatars.
            case 59:
                liveData = getUserCmdLiveData(59);
                if (liveData != null) {
                    liveData.setValue(new ActiveUserData(curInstType, userId));
                }
                // fall through: the avatar model is refreshed for this command as well
            case 58:
                ZmBaseConfViewModel viewModel = this.confViewModel;
                if (viewModel != null) {
                    AvatarViewModel avatarViewModel =
                            (AvatarViewModel) viewModel.getConfModel(AvatarViewModel.class.getName());
                    if (avatarViewModel != null) {
                        avatarViewModel.onUserVideoStatusChanged();
                    } else {
                        // A missing AvatarViewModel is reported through DebugUtils instead of
                        // refreshing, so the avatars stay as they were.
                        DebugUtils.throwNullPointer("onUserStatusChanged");
                    }
                }
                break;
            case 25:
                sinkUserVideoMuteByHost(new ActiveUserData(curInstType, userId));
                break;
            case 26:
                sinkUserVideoRequestUnmuteByHost(new ActiveUserData(curInstType, userId));
                break;
            // Clears the stored started and before-share flags only if the session manager
            // confirms video is not running; a running session leaves them untouched.
            case 76:
                resetVideoStartedState();
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public boolean onUsersStatusChanged(int instType, boolean isLargeGroup, int userCmd, List<Long> userIds) {
        if (super.onUsersStatusChanged(instType, isLargeGroup, userCmd, userIds)) {
            return true;
        }

        // userIds must not be null, because its size is read here before any case runs.
        ZMLog.d(getLogTag(), "onUsersStatusChanged instType=%d isLargeGroup=%b userCmd=%d userIds size=%d",
                instType, isLargeGroup, userCmd, userIds.size());
        MutableLiveData2 liveData;
        switch (userCmd) {
            case 5:
                sinkUsersStatusChanged(new UsersStatusInfo(instType, userIds));
                break;
            case 17:
                liveData = getUserCmdLiveData(17);
                // Without an active observer the value is never set, so a later observer does not
                // receive this update.
                if (liveData != null && liveData.hasActiveObservers()) {
                    liveData.setValue(new UsersStatusInfo(instType, userIds));
                }
                break;
            case 18:
                liveData = getUserCmdLiveData(18);
                if (liveData != null && liveData.hasActiveObservers()) {
                    liveData.setValue(new UsersStatusInfo(instType, userIds));
                }
                break;
            default:
                return false;
        }
        return false;
    }

    /**
     * Users in silent mode are ignored completely: the tracker is not updated and nothing is
     * posted. getConfInst is dereferenced without a check, so the instance type must name an
     * existing instance.
     */
    private void sinkUserActiveVideo(@NonNull ActiveUserData userInstTypeInfo) {
        ZMLog.i(getLogTag(), "sinkUserActiveVideo");
        CmmUser user = ConfInstManager.getInstance().getConfInst(userInstTypeInfo.getInstType())
                .getUserById(userInstTypeInfo.getUserId());
        if (user != null && user.inSilentMode()) {
            return;
        }
        // The tracker is updated before posting, so a later onActiveVideoChanged for the same user
        // and type counts as unchanged and posts nothing.
        activeVideoTracker.setActiveVideoUser(userInstTypeInfo.getInstType(), userInstTypeInfo.getUserId());
        MutableLiveData2 liveData = getUserCmdLiveData(11);
        if (liveData != null) {
            liveData.postValue(userInstTypeInfo);
        }
    }

    /**
     * my video turned off by host
     */
    private void sinkUserVideoMuteByHost(@NonNull ActiveUserData userInstTypeInfo) {
        ZMLog.i(getLogTag(), "sinkUserVideoMuteByHost, userInstTypeInfo=%s", userInstTypeInfo.toString());
        VideoSessionMgr videoSessionMgr = ConfInstManager.getInstance().getDefaultConfInst().getVideoObj();
        if (videoSessionMgr == null) {
            ZMLog.e(getLogTag(), "sinkUserVideoMutedByHost: get videoMgr failed");
            return;
        }
        // Only acts while my video is running; if it is already stopped there is nothing for the
        // host's mute to apply to.
        if (!videoSessionMgr.isVideoStarted()) {
            return;
        }
        MutableLiveData2 mutedByHostLiveData = getUserCmdLiveData(25);
        // When nobody observes the muted-by-host channel, video is stopped here directly; with an
        // active observer the stop is left to the observer, and the event is posted in either case
        // whenever the LiveData exists.
        if (mutedByHostLiveData == null || !mutedByHostLiveData.hasActiveObservers()) {
            videoSessionMgr.stopMyVideo(0);
        }
        if (mutedByHostLiveData != null) {
            mutedByHostLiveData.postValue(userInstTypeInfo);
        }
    }

    /**
     * video on by host, ask whether I want to open my video.
     */
    private void sinkUserVideoRequestUnmuteByHost(@NonNull ActiveUserData userInstTypeInfo) {
        VideoSessionMgr videoSessionMgr = ConfInstManager.getInstance().getDefaultConfInst().getVideoObj();
        if (videoSessionMgr == null) {
            ZMLog.e(getLogTag(), "sinkUserVideoRequestUnmuteByHost: get videoMgr failed");
            return;
        }
        // The unmute request is only forwarded while my video is off; if it is already on, no
        // prompt is posted.
        if (videoSessionMgr.isVideoStarted()) {
            return;
        }

        MutableLiveData2 mutableLiveData = getUserCmdLiveData(26);
        if (mutableLiveData != null) {
            mutableLiveData.postValue(userInstTypeInfo);
        }
    }

    /**
     * Brings ConfDataHelper and CloudDocumentStatusMgr in line with a stopped session by clearing
     * the started flag and both before-share flags; it does nothing if the manager is missing or
     * video still runs.
     */
    private void resetVideoStartedState() {
        VideoSessionMgr videoSessionMgr = ConfInstManager.getInstance().getDefaultConfInst().getVideoObj();
        if (videoSessionMgr == null) {
            return;
        }
        if (!videoSessionMgr.isVideoStarted()) {
            ConfDataHelper.getInstance().setMyVideoStarted(false);
            ConfDataHelper.getInstance().setIsVideoOnBeforeShare(
                    false
            );
            CloudDocumentStatusMgr.getInstance().setVideoOnBeforeShare(
                    false
            );
        }
    }

    /**
     * Unknown types and CONF_CMD_STATUS_CHANGED with non-matching data return false.
     * VIDEO_AUTOSTART also leaves handled false even after it sets its LiveData.
     * MY_VIDEO_STATUS_CHANGED and both show/hide cases return true whatever their data was.
     */
    @Override
    public <T> boolean handleUICommand(UICommand<T> cmd, T commandData) {
        if (super.handleUICommand(cmd, commandData)) {
            return true;
        }
        boolean handled = false;
        ZmConfUICmdType cmdType = cmd.getInfo().getType();
        ZMLog.d(getLogTag(), "handleUICommand type=%s", cmdType.name());
        MutableLiveData2 liveData;
        switch (cmdType) {
            case MY_VIDEO_STATUS_CHANGED:
                liveData = getUICmdLiveData(ZmConfUICmdType.MY_VIDEO_STATUS_CHANGED);
                // ConfVideoStatusModel is notified and the flag set only when something observes
                // this channel; otherwise the command is still reported as handled.
                if (liveData != null && liveData.hasActiveObservers()) {
                    ZmBaseConfViewModel viewModel = this.confViewModel;
                    if (viewModel != null) {
                        ConfVideoStatusModel confVideoStatusModel =
                                (ConfVideoStatusModel) viewModel.getConfModel(ConfVideoStatusModel.class.getName());
                        if (confVideoStatusModel != null) {
                            confVideoStatusModel.onMyVideoStatusChanged();
                        } else {
                            DebugUtils.throwNullPointer("handleUICommand");
                        }
                    }
                    liveData.setValue(true);
                }
                handled = true;
                break;
            case CONF_CMD_STATUS_CHANGED:
                if (commandData instanceof ConfCmdStatusResult) {
                    ConfCmdStatusResult confStatusResult = (ConfCmdStatusResult) commandData;
                    handled = onConfStatusChanged2(cmd.getInfo().getInstType(), confStatusResult);
                }
                break;
            case VIDEO_AUTOSTART:
                liveData = getUICmdLiveData(ZmConfUICmdType.VIDEO_AUTOSTART);
                if (liveData != null && liveData.hasActiveObservers()) {
                    liveData.setValue(true);
                }
                break;
            case ACTION_SHOW_HIDE_MYSELF:
                if (commandData instanceof Integer) {
                    // Any positive Integer means show: 1 gives true, while 0 or -1 gives false.
                    // Non-Integer data changes nothing but still counts as handled.
                    boolean showMyVideoInGalleryView = ((Integer) commandData).intValue() > 0;
                    ConfDataHelper.getInstance().setmIsShowMyVideoInGalleryView(showMyVideoInGalleryView);
                    liveData = getUICmdLiveData(ZmConfUICmdType.ACTION_SHOW_HIDE_MYSELF);
                    if (liveData != null) {
                        liveData.setValue(true);
                    }
                }
                handled = true;
                break;
            case ACTION_SHOW_HIDE_VIDEO_PARTICIPANTS:
                if (commandData instanceof Integer) {
                    boolean showMyVideoInGalleryView = ((Integer) commandData).intValue() > 0;
                    // This case reads the video conference instance rather than the default one
                    // used elsewhere, and passes the positive-means-true flag to
                    // setHideNoVideoUserInWallView.
                    VideoSessionMgr videoMgr = ConfInstManager.getInstance().getVideoConfInst().getVideoObj();
                    if (videoMgr != null) {
                        videoMgr.setHideNoVideoUserInWallView(showMyVideoInGalleryView);
                    }
                    // Observers are notified through the ACTION_SHOW_HIDE_MYSELF channel, the same
                    // one the case above sets.
                    liveData = getUICmdLiveData(ZmConfUICmdType.ACTION_SHOW_HIDE_MYSELF);
                    if (liveData != null) {
                        liveData.setValue(true);
                    }
                }
                handled = true;
                break;
        }
        return handled;
    }

    /**
     * If it is driving mode, camera will not be enabled.
     */
    private boolean isDrivingMode() {
        IDefaultConfContext confContext = ConfInstManager.getInstance().getDefaultConfContext();
        if (confContext == null) {
            return false;
        }
        int mode = confContext.getAppContextParams().getInt("drivingMode", -1);
        return mode == 1
                || (mode == -1
                && MeetingUserUtils.isDrivingModeEnabled()
                && !ConfModuleFeatureMgr.getInstance().isDrivingModeDisabled());
    }

    /**
     * Starts my video only if the conference context says video is on and driving mode is off;
     * otherwise ConfSceneViewModel is told the auto start was skipped. AUTO_MY_START_VIDEO is set
     * after the immediate start and after a skip, but not when the start is deferred.
     */
    public void onAutoStartVideo(@NonNull final Handler uiHandler) {
        ZMLog.i(getLogTag(), "onAutoStartVideo");

        IConfContext confContext = ConfInstManager.getInstance().getConfContext();
        if (confContext == null) {
            ZMLog.e(getLogTag(), "onAutoStartVideo: confContext is null");
            return;
        }
        if (confContext.isVideoOn()
                && !isDrivingMode()
        ) {
            // On devices where DeviceCompat.isVivoOnePlus() is true, a positive pop camera delay
            // defers the start: for a delay of 500, startMyVideo runs on uiHandler 500 ms later
            // and this method returns at once. A delay of 0 or less starts immediately.
            if (DeviceCompat.isVivoOnePlus()) {
                long delay = VideoCapturer.getInstance().getPopCameraDelay();
                if (delay > 0) {
                    ZMLog.d(getLogTag(), "onAutoStartVideo: delay=" + delay);
                    uiHandler.postDelayed(
                            () -> {
                                startMyVideo();
                            }, delay);
                    return;
                }
            }
            startMyVideo();
        } else {
            ZmBaseConfViewModel viewModel = this.confViewModel;
            if (viewModel != null) {
                ConfSceneViewModel sceneViewModel =
                        (ConfSceneViewModel) viewModel.getConfModel(ConfSceneViewModel.class.getName());
                if (sceneViewModel != null) {
                    sceneViewModel.onAutoStartVideoSkipped();
                } else {
                    DebugUtils.throwNullPointer("sinkAutoStartVideo");
                }
            }
        }
        MutableLiveData2 liveData = getMutableLiveData(ZmConfLiveDataType.AUTO_MY_START_VIDEO);
        if (liveData != null) {
            liveData.setValue(true);
        }
    }

    /**
     * Sets the default camera from CameraRenderHelper before starting, so the start uses that
     * device. A nonzero cannot-start reason shows a dialog and leaves the ConfDataHelper started
     * flag untouched.
     */
    public void startMyVideo() {
        ZMLog.i(getLogTag(), "startMyVideo");
        VideoSessionMgr videoSessionMgr = ConfInstManager.getInstance().getDefaultConfInst().getVideoObj();
        if (videoSessionMgr == null) {
            ZMLog.e(getLogTag(), "startVideo: videoMgr is null");
            return;
        }
        videoSessionMgr.setDefaultDevice(CameraRenderHelper.getDefaultCameraId());
        int reason = MeetingUserUtils.getCannotStartVideoReason();
        boolean isVideoOn = true;
        if (reason != 0) {
            showCannotStartVideoDialog(reason);
        } else {
            // The camera-failed alert appears only when the start returns false and the capturer
            // is not capturing; a false result while capturing is not alerted. MY_VIDEO_STARTED is
            // set only on success.
            isVideoOn = videoSessionMgr.startMyVideo(0);
            if (!isVideoOn && !VideoCapturer.getInstance().isCapturing()) {
                alertStartCameraFailed();
            }
            ConfDataHelper.getInstance().setMyVideoStarted(isVideoOn);
            if (isVideoOn) {
                MutableLiveData2 liveData = getMutableLiveData(ZmConfLiveDataType.MY_VIDEO_STARTED);
                if (liveData != null) {
                    liveData.setValue(true);
                }
            }
        }

        // Runs after both the dialog branch and the start branch, so any preview still running is
        // stopped whenever a session manager exists.
        if (videoSessionMgr.isPreviewing()) {
            videoSessionMgr.stopPreviewDevice(0);
        }
    }

    /**
     * In companion mode the method first leaves that mode. If leaving succeeds and video is then
     * already running, it only logs a toggle to on and returns without muting; otherwise it
     * toggles normally. MonitorLogUtils receives true when muting and false when unmuting.
     */
    public void toggleVideoStatus() {
        VideoSessionMgr videoSessionMgr = ConfInstManager.getInstance().getDefaultConfInst().getVideoObj();
        if (videoSessionMgr == null) {
            ZMLog.e(getLogTag(), "toggleVideoStatus: get videoMgr failed");
            return;
        }

        if (MeetingUserUtils.isVideoCompanionMode()) {
            if (videoSessionMgr.leaveVideoCompanionMode()) {
                MutableLiveData2 liveData = getMutableLiveData(ZmConfLiveDataType.ON_LEAVE_VIDEO_COMPANION_MODE);
                if (liveData != null) {
                    liveData.setValue(true);
                }
                if (videoSessionMgr.isVideoStarted()){
                    MonitorLogUtils.logVideoToggle(false);
                    return;
                }
            }
        }

        if (videoSessionMgr.isVideoStarted()) {
            muteVideo(true);
            MonitorLogUtils.logVideoToggle(true);
        } else {
            muteVideo(false);
            MonitorLogUtils.logVideoToggle(false);
        }
    }

    /**
     * My share starts (true): my video stops for it; my share ends (false): my video starts again. The share
     * model remembers whether my video was on before the share.
     */
    public void switchVideoForShare(boolean forShare) {
        // Acts only when the state disagrees with the request: stops video for a share that starts
        // while it runs, and starts it when a share ends while it is off. For example, forShare
        // true with video already off calls neither.
        VideoSessionMgr videoSessionMgr = ConfInstManager.getInstance().getDefaultConfInst().getVideoObj();
        if (videoSessionMgr == null) {
            return;
        }
        boolean started = videoSessionMgr.isVideoStarted();
        if (forShare && started) {
            videoSessionMgr.stopMyVideo(0);
        } else if (!forShare && !started) {
            videoSessionMgr.startMyVideo(0);
        }
        // Written even when neither call was made, so ConfDataHelper always ends with the
        // session's actual state.
        ConfDataHelper.getInstance().setMyVideoStarted(videoSessionMgr.isVideoStarted());
    }

    /**
     * Both before-share flags are cleared first in either direction, even when unmuting is then
     * refused for a cannot-start reason. A refusal returns before the started flag or
     * MutedOrUnMutedVideo is updated.
     */
    public void muteVideo(boolean mute) {
        VideoSessionMgr videoSessionMgr = ConfInstManager.getInstance().getDefaultConfInst().getVideoObj();
        if (videoSessionMgr == null) {
            ZMLog.e(getLogTag(), "muteVideo: get videoMgr failed");
            return;
        }

        ConfDataHelper.getInstance().setIsVideoOnBeforeShare(
                false
        );
        CloudDocumentStatusMgr.getInstance().setVideoOnBeforeShare(
                false
        );
        boolean result = false;
        if (mute) {
            if (videoSessionMgr.isVideoStarted()) {
                // The started flag becomes the negation of what stopMyVideo returns; if video was
                // not running, result stays false and video is recorded as not started.
                result = !videoSessionMgr.stopMyVideo(0);
            }
        } else {
            int reason = MeetingUserUtils.getCannotStartVideoReason();
            if (reason != 0) {
                showCannotStartVideoDialog(reason);
                return;
            }
            // Removes the camera_is_freezed preference before each unmute start.
            PreferenceUtil.removeValue("camera_is_freezed");
            result = videoSessionMgr.startMyVideo(0);
            // As in startMyVideo, the failure alert is skipped while the capturer still reports
            // capturing. The result, true or false, is then stored and posted.
            if (!result && !VideoCapturer.getInstance().isCapturing()) {
                alertStartCameraFailed();
            }
        }
        ConfDataHelper.getInstance().setMyVideoStarted(result);
        MutableLiveData2 liveData = getMutableLiveData(ZmConfLiveDataType.MutedOrUnMutedVideo);
        if (liveData != null) {
            liveData.setValue(result);
        }
    }

    /** A user talks: the active video follows the talking user. */
    public void onUserTalkingVideo(@NonNull ActiveUserData userData) {
        onActiveVideoChanged(userData);
    }

    /**
     * Posts without touching the tracker or checking for repeats; callers that need de-duplication
     * go through onActiveVideoChanged.
     */
    public void postActiveVideoChanged(ActiveUserData userData) {
        MutableLiveData2 liveData = getMutableLiveData(ZmConfLiveDataType.ACTIVE_VIDEO_CHANGED);
        if (liveData != null) {
            liveData.setValue(userData);
        }
    }

    public void onActiveVideoChanged(@NonNull ActiveUserData userInstTypeInfo) {
        ZMLog.i(getLogTag(), "onActiveVideoChanged: userInstTypeInfo=%s", userInstTypeInfo.toString());
        // Repeats are detected per instance type. With 5 tracked for a type, an event for user 5
        // is logged and dropped; user 6 replaces it in the tracker and is posted.
        long oldId = activeVideoTracker.getActiveVideoUserId(userInstTypeInfo.getInstType());
        if (userInstTypeInfo.getUserId() == oldId) {
            ZMLog.i(getLogTag(), "onActiveVideoChanged: not changed, ignore. userId=%d", oldId);
            return;
        }
        activeVideoTracker.setActiveVideoUser(userInstTypeInfo.getInstType(), userInstTypeInfo.getUserId());
        postActiveVideoChanged(userInstTypeInfo);
    }

    /**
     * Calls onActiveVideoChanged and then posts again unconditionally, so a changed user reaches
     * ACTIVE_VIDEO_CHANGED twice and an unchanged one once.
     */
    public void onUserActiveVideo(@NonNull ActiveUserData instTypeInfo) {
        ZMLog.i(getLogTag(), "onUserActiveVideo");
        onActiveVideoChanged(instTypeInfo);
        postActiveVideoChanged(instTypeInfo);
    }

    /**
     * The deck user is recorded and posted every time without a repeat check. Only when nobody in
     * that instance is sending video does it also become the active video, and then subject to the
     * usual repeat check.
     */
    public void onUserActiveVideoForDeck(@NonNull ActiveUserData userInstTypeInfo) {
        ZMLog.i(getLogTag(), "onUserActiveVideoForDeck userInstTypeInfo=%s", userInstTypeInfo.toString());
        activeVideoTracker.setDeckVideoUser(userInstTypeInfo.getInstType(), userInstTypeInfo.getUserId());
        MutableLiveData2 liveData = getMutableLiveData(ZmConfLiveDataType.USER_ACTIVE_VIDEO_FOR_DECK);
        if (liveData != null) {
            liveData.setValue(userInstTypeInfo);
        }
        if (ConfInstManager.getInstance().getConfInst(userInstTypeInfo.getInstType()).noOneIsSendingVideo()) {
            onActiveVideoChanged(userInstTypeInfo);
        }
    }

    /**
     * Each listed code sets the conf-command LiveData of the same number. The payload is the
     * result's ret for 7, 148, 149 and 150, the instance type for 22 and 207, and true for the
     * rest. Unlisted codes return false, so handleUICommand reports the command unhandled.
     */
    private boolean onConfStatusChanged2(int confInstType, @NonNull ConfCmdStatusResult result) {
        ZMLog.i(getLogTag(), "onConfStatusChanged2, result=%s", result.toString());
        MutableLiveData2 liveData;
        switch (result.getCmd()) {
            case 7:
                liveData = getConfCmdLiveData(7);
                if (liveData != null) {
                    liveData.setValue(result.getRet());
                }
                break;
            case 17:
                liveData = getConfCmdLiveData(17);
                if (liveData != null && liveData.hasActiveObservers()) {
                    liveData.setValue(true);
                }
                break;
            case 19:
                // Unlike the other cases, code 19 reads the conf-status LiveData rather than the
                // conf-command one.
                liveData = getConfStatusLiveData(19);
                if (liveData != null) {
                    liveData.postValue(true);
                }
                break;
            case 21:
                liveData = getConfCmdLiveData(21);
                if (liveData != null) {
                    liveData.setValue(true);
                }
                break;
            case 22:
                liveData = getConfCmdLiveData(22);
                if (liveData != null) {
                    liveData.setValue(confInstType);
                }
                break;
            case 148:
                liveData = getConfCmdLiveData(148);
                if (liveData != null) {
                    liveData.setValue(result.getRet());
                }
                break;
            case 149:
                liveData = getConfCmdLiveData(149);
                if (liveData != null) {
                    liveData.setValue(result.getRet());
                }
                break;
            case 150:
                liveData = getConfCmdLiveData(150);
                if (liveData != null) {
                    liveData.setValue(result.getRet());
                }
                break;
            case 151:
                liveData = getConfCmdLiveData(151);
                if (liveData != null) {
                    liveData.setValue(true);
                }
                break;
            case 174:
                liveData = getConfCmdLiveData(174);
                if (liveData != null) {
                    liveData.postValue(true);
                }
                break;
            case 175:
                liveData = getConfCmdLiveData(175);
                if (liveData != null) {
                    liveData.setValue(true);
                }
                break;
            case 176:
                liveData = getConfCmdLiveData(176);
                if (liveData != null) {
                    liveData.postValue(true);
                }
                break;
            case 177:
                liveData = getConfCmdLiveData(177);
                if (liveData != null) {
                    liveData.postValue(true);
                }
                break;
            case 188:
                liveData = getConfCmdLiveData(188);
                if (liveData != null) {
                    liveData.setValue(true);
                }
                break;
            case 207:
                liveData = getConfCmdLiveData(207);
                if (liveData != null) {
                    liveData.postValue(confInstType);
                }
                break;
            case 208:
                liveData = getConfCmdLiveData(208);
                if (liveData != null) {
                    liveData.setValue(true);
                }
                break;
            case 219:
                liveData = getConfCmdLiveData(219);
                if (liveData != null) {
                    liveData.postValue(true);
                }
                break;
            case 220:
                liveData = getConfCmdLiveData(220);
                if (liveData != null) {
                    liveData.postValue(true);
                }
                break;
            case 222:
                liveData = getConfCmdLiveData(222);
                if (liveData != null) {
                    liveData.setValue(true);
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * An empty id list returns before anything else. With camera control supported by the meeting,
     * the camera status is refreshed when at least one changed user is not myself: [me] alone
     * skips the refresh, while [me, 42] triggers it. A missing user manager also skips it.
     */
    protected void sinkUsersStatusChanged(@NonNull UsersStatusInfo userInstTypeInfos) {
        ZMLog.i(getLogTag(), "sinkUsersStatusChanged userInstTypeInfos=" + userInstTypeInfos.toString());
        List<Long> changedUsers = userInstTypeInfos.getUserIds();
        if (changedUsers.isEmpty()) {
            return;
        }

        IDefaultConfContext confContext = ConfInstManager.getInstance().getDefaultConfContext();
        boolean hostControlCameraFlag = confContext != null ? confContext.isMeetingSupportCameraControl() : false;
        if (hostControlCameraFlag) {
            ConfUserMgr mgr = ConfInstManager.getInstance().getUserMgr(userInstTypeInfos.getInstType());
            boolean hasAttendeeExceptedSelf = false;
            if (mgr != null) {
                for (Long userId : changedUsers) {
                    if (!mgr.isMyself(userId)) {
                        hasAttendeeExceptedSelf = true;
                        break;
                    }
                }
            }
            if (hasAttendeeExceptedSelf) {
                //update camera status
                ZmBaseConfViewModel viewModel = this.confViewModel;
                if (viewModel != null) {
                    ConfVideoStatusModel confVideoStatusModel =
                            (ConfVideoStatusModel) viewModel.getConfModel(ConfVideoStatusModel.class.getName());
                    if (confVideoStatusModel != null) {
                        confVideoStatusModel.updateCameraStatus();
                    } else {
                        DebugUtils.throwNullPointer("sinkVideoStatusChanged");
                    }
                }
            }
        }
        // The users LiveData is set, and the video tiles refreshed, only while it has an active
        // observer; without one the method returns after the camera-status step.
        MutableLiveData2 liveData = getUserCmdLiveData(5);
        if (liveData == null) {
            return;
        }
        if (!liveData.hasActiveObservers()) {
            return;
        }
        liveData.setValue(userInstTypeInfos);
        ZmBaseConfViewModel viewModel = this.confViewModel;
        if (viewModel != null) {
            AvatarViewModel fragmentVideoTileAdatper =
                    (AvatarViewModel) viewModel.getConfModel(AvatarViewModel.class.getName());
            if (fragmentVideoTileAdatper != null) {
                fragmentVideoTileAdatper.refreshVideoTiles();
            } else {
                DebugUtils.throwNullPointer("sinkVideoStatusChanged");
            }
        }
    }

    /**
     * Unknown users are ignored; otherwise the user's screen name, passed through
     * StringUtils.safeString, is set on the code-77 channel.
     */
    private void sinkUserScreenName(int curInstType, long userId) {
        CmmUser user = ConfInstManager.getInstance().getConfInst(curInstType).getUserById(userId);
        if (user == null) {
            return;
        }
        MutableLiveData2 liveData = getUserCmdLiveData(77);
        if (liveData != null) {
            liveData.setValue(StringUtils.safeString(user.getScreenName()));
        }
    }

    /**
     * Delegates the camera-failed alert to ConfVideoStatusModel; if that model is missing, it
     * reports through DebugUtils instead of alerting.
     */
    private void alertStartCameraFailed() {
        ZmBaseConfViewModel viewModel = this.confViewModel;
        if (viewModel != null) {
            ConfVideoStatusModel confVideoStatusModel =
                    (ConfVideoStatusModel) viewModel.getConfModel(ConfVideoStatusModel.class.getName());
            if (confVideoStatusModel != null) {
                confVideoStatusModel.alertStartCameraFailed();
            } else {
                DebugUtils.throwNullPointer("alertStartCameraFailed");
            }
        }
    }

    private void showCannotStartVideoDialog(int reason) {
        ZmBaseConfViewModel viewModel = this.confViewModel;
        if (viewModel != null) {
            ConfVideoStatusModel confVideoStatusModel =
                    (ConfVideoStatusModel) viewModel.getConfModel(ConfVideoStatusModel.class.getName());
            if (confVideoStatusModel != null) {
                confVideoStatusModel.showCannotStartVideoDialog(reason);
            } else {
                DebugUtils.throwNullPointer("showCannotStartVideoDialog");
            }
        }
    }

    /**
     * Both lookups use the current conference instance's type and consult the module-wide tracker
     * together with this model's own. The active user is replayed through onActiveVideoChanged, so
     * a user equal to the one already tracked here for that type posts nothing. The deck user goes
     * through onUserActiveVideoForDeck, which always posts.
     */
    public void restoreActiveVideo() {
        ActiveVideoTracker moduleTracker = ConfModuleProvider.getInstance().getActiveVideoTracker();
        ActiveUserData activeUser = ActiveVideoTracker.findActiveVideoUser(
                ConfInstManager.getInstance().getCurrentConfInst().getConfinstType(), moduleTracker, activeVideoTracker);
        if (activeUser != null) {
            onActiveVideoChanged(activeUser);
        }
        activeUser = ActiveVideoTracker.findDeckVideoUser(
                ConfInstManager.getInstance().getCurrentConfInst().getConfinstType(), moduleTracker, activeVideoTracker);
        if (activeUser != null) {
            onUserActiveVideoForDeck(activeUser);
        }
    }

    public boolean sinkUserActiveVideoForDeck(@NonNull ActiveUserData userInstTypeInfo) {
        ZMLog.i(getLogTag(), "sinkUserActiveVideoForDeck");
        final FeccUiState feccUIData = new FeccUiState();
        MutableLiveData2 liveData = getMutableLiveData(ZmConfLiveDataType.REFRESH_FECC_UI);
        // User id 0 hides the FECC UI, but processing continues and the deck may still be updated
        // below with that id.
        if (userInstTypeInfo.getUserId() == 0) {
            feccUIData.setVisible(false);
            if (liveData != null) {
                liveData.setValue(feccUIData);
            }
        }
        // canControlCamera stays false when the view model or AvatarViewModel is missing, which
        // routes the call into the deck update below.
        boolean canControlCamera = false;
        ZmBaseConfViewModel viewModel = this.confViewModel;
        if (viewModel != null) {
            AvatarViewModel fragmentVideoTileAdatper =
                    (AvatarViewModel) viewModel.getConfModel(AvatarViewModel.class.getName());
            if (fragmentVideoTileAdatper != null) {
                canControlCamera = fragmentVideoTileAdatper.getCameraControlState().isControllingCamera();
            } else {
                DebugUtils.throwNullPointer("sinkUserActiveVideoForDeck");
            }
        }
        // Returns true after updating the deck when there is no video manager, the manager is in
        // manual mode, the active-video-for-deck feature is off, or the camera is not being
        // controlled. Otherwise it returns false and leaves the deck untouched.
        VideoSessionMgr videoMgr = ConfInstManager.getInstance().getConfInst(userInstTypeInfo.getInstType()).getVideoObj();
        // the deck follows the active video unless the camera is being controlled in automatic mode
        if (videoMgr == null || videoMgr.isManualMode() || (!MeetingFeatureUtil.isActiveVideoForDeckEnabled()) || !canControlCamera) {
            onUserActiveVideoForDeck(userInstTypeInfo);
            return true;
        }
        return false;
    }

    /**
     * Returns the field itself rather than a copy, so callers share and can change the state this
     * model uses to drop repeated active-video events.
     */
    public ActiveVideoTracker getActiveVideoTracker() {
        return activeVideoTracker;
    }

}
