/*
 * Connects one single-user video render view to the conference event streams and routes each event
 * to the view or to its rendering unit from the base class. bindLifecycle registers four observer
 * groups with LiveDataBinder: conference LiveData types, UI commands, user commands keyed by
 * numeric ids and conference commands. Each observer reports a null payload through DebugUtils and
 * drops it, otherwise it calls a sink or on method that checks the unit's type before acting.
 * Batches with more than 100 user ids fall back to the unit's argument-free refresh, while smaller
 * batches are passed along. The public setters reuse these same paths for callers that choose the
 * user or subscriptions directly.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.handler;

import android.util.SparseArray;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmUserVideoRenderUnit;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.jni.confinst.IConfStatus;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.model.render.ZmSingleUserSubscribingView;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.proxy.ui.GalleryContentCallback;
import com.belrozo.videobox.broadcast.model.pt.PtCommonEventParam;
import com.belrozo.videobox.utils.meeting.MeetingUtils;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;
import com.belrozo.videobox.view.video.ZmBaseThumbnailRenderView;

import java.util.HashMap;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.proguard.ActiveUserData;
import us.zoom.proguard.AspectModeProvider;
import us.zoom.proguard.RenderOperation;
import us.zoom.proguard.RenderingUnit;
import us.zoom.proguard.RenderUnitBase;
import us.zoom.proguard.UsersStatusInfo;
import us.zoom.proguard.UserStatusView;
import us.zoom.proguard.UserVideoCallback;
import us.zoom.proguard.VideoRenderUnit;

/**
 * Generic over the view type, but every method reads the view through getRenderView as
 * ZmSingleUserSubscribingView and narrows with instanceof where a subtype such as UserStatusView
 * is needed.
 */
public class UserVideoHandler<T extends ZmSingleUserSubscribingView>
        extends SingleRenderViewHandler<T>
        implements UserVideoCallback, GalleryContentCallback {

    public UserVideoHandler(String logTag) {
        super(logTag);
    }

    /** The view shows this user's video from now on. */
    public void setUserKey(ActiveUserData userData) {
        // Goes through onActiveVideoChanged, so passing the user already shown leaves the view
        // running untouched, and nothing happens while no view is attached.
        onActiveVideoChanged(userData);
    }

    /** Disabled, the view stops showing its user's video; enabled, it shows it again. */
    public void setSubscriptionEnabled(boolean enable) {
        // Resuming uses the instance type and user id the view already holds, so this toggle can
        // never switch users; it is a no-op when no view is attached.
        ZmSingleUserSubscribingView renderView = getRenderView();
        if (renderView == null) {
            return;
        }
        if (enable) {
            renderView.startRunning(renderView.getConfInstType(), renderView.getUserId());
        } else {
            renderView.stopRunning(false);
        }
    }

    public void setSubscriptions(List<RenderOperation> subscriptions) {
        // Shares the user-list path: an empty list is ignored, otherwise the rendering unit
        // applies the operations.
        onUserListChanged(subscriptions);
    }

    @Override
    public void sinkActiveVideoChanged() {
        // Only notifies the rendering unit; it takes no user data and never changes which user the
        // view runs.
        ZMLog.i(getLogTag(), "sinkActiveVideoChanged");
        RenderUnitBase renderingUnit = getRenderingUnit();
        if (renderingUnit != null) {
            renderingUnit.onActiveVideoChanged();
        }
    }

    @Override
    public void sinkWatermarkStatus() {
        RenderUnitBase renderingUnit = getRenderingUnit();
        if (renderingUnit == null) {
            return;
        }
        renderingUnit.onWatermarkStatusChanged();
    }

    @Override
    public void sinkNetworkRestrictionChanged() {
        // Passes the network restriction change straight to the rendering unit, if one exists.
        ZMLog.i(getLogTag(), "sinkNetworkRestrictionChanged");
        RenderUnitBase renderingUnit = getRenderingUnit();
        if (renderingUnit != null) {
            renderingUnit.onNetworkRestrictionModeChanged();
        }
    }

    /**
     * Registers conference commands under keys 208 and 188; both payloads are Booleans used only
     * to reject null before the unit is notified.
     */
    private void observeVideoCommands(FragmentActivity activity, LifecycleOwner owner) {
        SparseArray<Observer> cmdList = new SparseArray<>();

        cmdList.put(
                208,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        if (aBoolean == null) {
                            DebugUtils.throwNullPointer("CMD_CONF_VIDEO_FOCUS_WHITELIST_CHANGED");
                            return;
                        }

                        onVideoFocusModeWhitelistChanged();
                    }
                }
        );

        cmdList.put(
                188,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        if (aBoolean == null) {
                            DebugUtils.throwNullPointer("CMD_CONF_WATERMARK_STATUS_CHANGED");
                            return;
                        }

                        sinkWatermarkStatus();
                    }
                }
        );

        LiveDataBinder.addConfCmdObservers(activity, owner, cmdList);
    }

    /**
     * Maps four ZmConfLiveDataType values to observers; only the camera-switch observer uses its
     * Boolean value, and the others only null-check it.
     */
    private void observeLiveDataEvents(FragmentActivity activity, LifecycleOwner owner) {
        HashMap<ZmConfLiveDataType, Observer> dataList = new HashMap<>();

        dataList.put(
                ZmConfLiveDataType.UPDATE_ACTIVE_SCENE_AVATAR,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        if (aBoolean == null) {
                            DebugUtils.throwNullPointer("UPDATE_ACTIVE_SCENE_AVATAR");
                            return;
                        }

                        sinkAvatarPermissionChanged();
                    }
                }
        );

        dataList.put(
                ZmConfLiveDataType.ON_NETWORK_RESTRICTION_MODE_CHANGED,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        if (aBoolean == null) {
                            DebugUtils.throwNullPointer("ON_NETWORK_RESTRICTION_MODE_CHANGED");
                            return;
                        }

                        sinkNetworkRestrictionChanged();
                    }
                }
        );

        dataList.put(
                ZmConfLiveDataType.IN_SCENE_BEFORE_SWITCH_CAMERA,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        if (aBoolean == null) {
                            DebugUtils.throwNullPointer("IN_SCENE_BEFORE_SWITCH_CAMERA");
                            return;
                        }

                        // The Boolean picks the camera callback: true reaches onBeforeSwitchCamera
                        // and false onAfterSwitchCamera on a VideoRenderUnit.
                        sinkSwitchCamera(aBoolean);
                    }
                }
        );


        dataList.put(
                ZmConfLiveDataType.ACTIVE_VIDEO_CHANGED,
                new Observer<ActiveUserData>() {
                    @Override
                    public void onChanged(ActiveUserData activeUserData) {
                        if (activeUserData == null) {
                            DebugUtils.throwNullPointer("ACTIVE_VIDEO_CHANGED");
                            return;
                        }

                        // The ActiveUserData is only null-checked, not forwarded, so this path
                        // refreshes the unit but leaves the view's user as it is, unlike
                        // onActiveVideoChanged.
                        sinkActiveVideoChanged();
                    }
                }
        );

        LiveDataBinder.addConfLiveDataObservers(activity, owner, dataList);
    }

    /**
     * Registers UI commands; for the common event only an event value of 3 leads to
     * updateAspectMode, and every other value is ignored.
     */
    private void observeUiCommands(FragmentActivity activity, LifecycleOwner owner) {
        HashMap<ZmConfUICmdType, Observer> cmdList = new HashMap<>();

        cmdList.put(
                ZmConfUICmdType.PT_COMMON_EVENT,
                new Observer<PtCommonEventParam>() {
                    @Override
                    public void onChanged(PtCommonEventParam ptCommonEventParam) {
                        if (ptCommonEventParam == null) {
                            DebugUtils.throwNullPointer("PT_COMMON_EVENT");
                            return;
                        }

                        if (ptCommonEventParam.getEvent() == 3) {
                            updateAspectMode();
                        }
                    }
                }
        );

        cmdList.put(
                ZmConfUICmdType.MY_AUDIO_TYPE_CHANGED,
                new Observer<Long>() {
                    @Override
                    public void onChanged(Long aLong) {
                        if (aLong == null) {
                            DebugUtils.throwNullPointer("MY_AUDIO_TYPE_CHANGED");
                            return;
                        }

                        // The Long value is not used, since sinkMyAudioTypeChanged looks up the
                        // local user itself.
                        sinkMyAudioTypeChanged();
                    }
                }
        );

        LiveDataBinder.addConfUICmdObservers(activity, owner, cmdList);
    }

    /**
     * Registers ten user commands keyed by numeric ids; keys 92 and 46 both route to
     * sinkUserNameChanged, and key 5 updates video status and then refreshes data size.
     */
    private void observeConfCommands(FragmentActivity activity, LifecycleOwner owner) {
        SparseArray<Observer> cmdList = new SparseArray<>();
        cmdList.put(
                17,
                new Observer<UsersStatusInfo>() {
                    @Override
                    public void onChanged(UsersStatusInfo activeUserData) {
                        if (activeUserData == null) {
                            DebugUtils.throwNullPointer("CMD_VIDEO_QUALITY_CHANGED");
                            return;
                        }

                        onUserVideoQualityChanged(activeUserData);
                    }
                }
        );
        cmdList.put(
                92,
                new Observer<ActiveUserData>() {
                    @Override
                    public void onChanged(ActiveUserData activeUserData) {
                        if (activeUserData == null) {
                            DebugUtils.throwNullPointer("CMD_USER_PRONOUNS_STATUS_CHANGED");
                            return;
                        }

                        sinkUserNameChanged(activeUserData);
                    }
                }
        );
        cmdList.put(
                59,
                new Observer<ActiveUserData>() {
                    @Override
                    public void onChanged(ActiveUserData activeUserData) {
                        if (activeUserData == null) {
                            DebugUtils.throwNullPointer("CMD_GROUP_LAYOUT_UPDATE");
                            return;
                        }
                        // The ActiveUserData is only null-checked; the spotlight callback takes no
                        // arguments.
                        onSpotlightStatusChanged();
                    }
                }
        );
        cmdList.put(
                10,
                new Observer<UsersStatusInfo>() {
                    @Override
                    public void onChanged(UsersStatusInfo statusInfo) {
                        if (statusInfo == null) {
                            DebugUtils.throwNullPointer("CMD_AUDIO_STATUS");
                            return;
                        }
                        onUserAudioStatus(statusInfo);
                    }
                }
        );
        cmdList.put(
                16,
                new Observer<UsersStatusInfo>() {
                    @Override
                    public void onChanged(UsersStatusInfo activeUserData) {
                        if (activeUserData == null) {
                            DebugUtils.throwNullPointer("CMD_PIC_READY");
                            return;
                        }

                        sinkPictureReady(activeUserData);
                    }
                }
        );
        cmdList.put(
                46,
                new Observer<ActiveUserData>() {
                    @Override
                    public void onChanged(ActiveUserData activeUserData) {
                        if (activeUserData == null) {
                            DebugUtils.throwNullPointer("CMD_USER_NAME_CHANGED");
                            return;
                        }

                        sinkUserNameChanged(activeUserData);
                    }
                }
        );
        cmdList.put(
                98,
                new Observer<ActiveUserData>() {
                    @Override
                    public void onChanged(ActiveUserData activeUserData) {
                        if (activeUserData == null) {
                            DebugUtils.throwNullPointer("CMD_USER_NAMETAG_CHANGED");
                            return;
                        }

                        sinkUserNameTagChanged(activeUserData);
                    }
                }
        );
        cmdList.put(
                5,
                new Observer<UsersStatusInfo>() {
                    @Override
                    public void onChanged(UsersStatusInfo activeUserData) {
                        if (activeUserData == null) {
                            DebugUtils.throwNullPointer("CMD_VIDEO_STATUS");
                            return;
                        }
                        // Status is applied before the data-size refresh, and both read the same
                        // info object.
                        onUserVideoStatusChanged(activeUserData);
                        refreshVideoDataSize(activeUserData);
                    }
                }
        );
        cmdList.put(
                87,
                new Observer<ActiveUserData>() {
                    @Override
                    public void onChanged(ActiveUserData activeUserData) {
                        if (activeUserData == null) {
                            DebugUtils.throwNullPointer("CMD_SKIN_TONE_UPDATE");
                            return;
                        }
                        sinkSkintoneChanged(activeUserData);
                    }
                }
        );
        cmdList.put(
                18,
                new Observer<UsersStatusInfo>() {
                    @Override
                    public void onChanged(UsersStatusInfo activeUserData) {
                        if (activeUserData == null) {
                            DebugUtils.throwNullPointer("CMD_VIDEO_DATASIZECHANGED");
                            return;
                        }

                        refreshVideoDataSize(activeUserData);
                    }
                }
        );

        LiveDataBinder.addUserCmdObservers(activity, owner, cmdList);
    }

    @Override
    public void sinkPictureReady(UsersStatusInfo usersStatusInfo) {
        ZMLog.i(getLogTag(), "sinkPictureReady");
        RenderingUnit renderingUnit = getRenderingUnit();
        if (renderingUnit instanceof VideoRenderUnit) {
            VideoRenderUnit videoRenderUnit = (VideoRenderUnit) renderingUnit;
            if (usersStatusInfo.getUserIds().size() > 100) {
                videoRenderUnit.onPictureReady();
            } else {
                videoRenderUnit.onPictureReady(usersStatusInfo);
            }
        }
    }

    /**
     * Update the user's audio state
     */
    private void updateUserAudioStatus(int confInstType, long audioUserNodeId) {
        IConfStatus confStatus = ConfInstManager.getInstance().getConfStatus(confInstType);
        if (confStatus == null) {
            ZMLog.e(getLogTag(), "updateUserAudioStatus: cannot get confStatus.");
            return;
        }

        RenderingUnit renderingUnit = getRenderingUnit();
        if (renderingUnit instanceof ZmUserVideoRenderUnit) {
            ZmUserVideoRenderUnit userVideoRenderUnit = (ZmUserVideoRenderUnit) renderingUnit;
            long nodeId = userVideoRenderUnit.getUserId();
            IConfInst confInst = ConfInstManager.getInstance().getConfInst(userVideoRenderUnit.getConfInstType());
            CmmUser user = confInst.getUserById(nodeId);
            if (user != null) {
                nodeId = user.getNodeId();
            }

            // A resolved id of 0 never matches; confStatus.isSameUser compares across the event's
            // instance type and the unit's instance type.
            if (nodeId != 0 && confStatus.isSameUser(
                    confInstType, audioUserNodeId, userVideoRenderUnit.getConfInstType(),
                    nodeId)) {
                userVideoRenderUnit.onAudioStatusChanged();
            }
        }
    }

    @Override
    public void sinkUserNameChanged(ActiveUserData activeUserData) {
        ZMLog.i(getLogTag(), "sinkUserNameChanged");
        RenderUnitBase renderUnitBase = getRenderingUnit();
        if (renderUnitBase != null) {
            renderUnitBase.onNameChanged(activeUserData);
        }
    }

    @Override
    public void sinkSwitchCamera(boolean isBefore) {
        ZMLog.i(getLogTag(), "sinkSwitchCamera isBefore=" + isBefore);
        RenderingUnit renderingUnit = getRenderingUnit();
        if (renderingUnit instanceof VideoRenderUnit) {
            VideoRenderUnit videoRenderUnit = (VideoRenderUnit) renderingUnit;
            if (isBefore) {
                videoRenderUnit.onBeforeSwitchCamera();
            } else {
                videoRenderUnit.onAfterSwitchCamera();
            }
        }
    }

    @Override
    public void onActiveVideoChanged(ActiveUserData activeUserData) {
        ZmSingleUserSubscribingView renderView = getRenderView();
        if (renderView == null) {
            return;
        }
        if (!ConfHelper.isSameUser(activeUserData.getConfInstType(),
                activeUserData.getUserId(), renderView.getConfInstType(), renderView.getUserId())) {
            ZMLog.e(getLogTag(), "setUserId is not the same with last user");
            renderView.stopRunning(true);
            renderView.startRunning(activeUserData.getConfInstType(), activeUserData.getUserId());
            if (!(renderView instanceof ZmBaseThumbnailRenderView)) {
                renderView.setBacksplash(MeetingUtils.getBacksplash());
            }
        } else {
            ZMLog.e(getLogTag(), "setUserId is the same user");
        }
    }

    @Override
    public void onUserVideoStatusChanged(UsersStatusInfo status) {
        ZMLog.i(getLogTag(), "onUserVideoStatusChanged");
        RenderingUnit renderingUnit = getRenderingUnit();
        if (renderingUnit instanceof VideoRenderUnit) {
            VideoRenderUnit videoRenderUnit = (VideoRenderUnit) renderingUnit;
            // For example, a status for 120 user ids calls the argument-free onVideoStatusChanged,
            // while one for 2 ids passes the status itself to the VideoRenderUnit.
            if (status.getUserIds().size() > 100) {
                videoRenderUnit.onVideoStatusChanged();
            } else {
                videoRenderUnit.onVideoStatusChanged(status);
            }
        }
    }

    @Override
    public void onUserVideoQualityChanged(UsersStatusInfo status) {
        ZMLog.i(getLogTag(),
                "onUserVideoQualityChanged: userInstTypeInfos=%s", status.toString());
        RenderUnitBase renderingUnit = getRenderingUnit();
        if (renderingUnit != null) {
            // The same more-than-100 split applies here, but any RenderUnitBase is notified, not
            // only video units.
            if (status.getUserIds().size() > 100) {
                renderingUnit.onNetworkStatusChanged();
            } else {
                renderingUnit.onNetworkStatusChanged(status);
            }
        }
    }

    @Override
    public void sinkSkintoneChanged(ActiveUserData activeUserData) {
        ZMLog.i(getLogTag(), "sinkSkintoneChanged");
        RenderUnitBase renderUnitBase = getRenderingUnit();
        if (renderUnitBase != null) {
            renderUnitBase.onSkintoneChanged(activeUserData);
        }
    }

    @Override
    public void bindLifecycle(FragmentActivity activity, LifecycleOwner owner) {
        observeLiveDataEvents(activity, owner);
        observeUiCommands(activity, owner);
        observeConfCommands(activity, owner);
        observeVideoCommands(activity, owner);
    }

    @Override
    public void sinkMyAudioTypeChanged() {
        // Always uses the default conference instance; if getMyself returns null, no audio update
        // is made.
        IConfInst confInst = ConfInstManager.getInstance().getDefaultConfInst();
        CmmUser user = confInst.getMyself();
        if (user != null) {
            long nodeId = user.getNodeId();
            updateUserAudioStatus(confInst.getConfinstType(), nodeId);
        }
    }

    @Override
    public void onStateChanged(boolean isFullState) {
        ZmSingleUserSubscribingView renderView = getRenderView();
        if (renderView != null) {
            renderView.stopRunning(isFullState);
        }
    }

    @Override
    public void onRefresh() {
        RenderingUnit renderingUnit = getRenderingUnit();
        if (renderingUnit != null) {
            renderingUnit.updateUnit();
        }
    }

    @Override
    public void updateAspectMode() {
        ZMLog.i(getLogTag(), "updateAspectMode");
        RenderingUnit renderingUnit = getRenderingUnit();
        // The aspect mode comes from AspectModeProvider and is applied only when the unit is a
        // ZmUserVideoRenderUnit.
        if (renderingUnit != null && renderingUnit instanceof ZmUserVideoRenderUnit) {
            renderingUnit.setAspectMode(AspectModeProvider.getAspectMode());
        }
    }

    @Override
    public void onSpotlightStatusChanged() {
        ZMLog.i(getLogTag(), "onSpotlightStatusChanged");
        RenderUnitBase renderingUnit = getRenderingUnit();
        if (renderingUnit != null) {
            renderingUnit.onSpotlightStatusChanged();
        }
    }

    @Override
    public void onVideoFocusModeWhitelistChanged() {
        ZMLog.i(getLogTag(), "onVideoFocusModeWhitelistChanged");
        RenderUnitBase renderingUnit = getRenderingUnit();
        if (renderingUnit != null) {
            renderingUnit.onAttentionWhitelistChanged();
        }
    }

    @Override
    public void onUserListChanged(List<RenderOperation> renderOperations) {
        // An empty list returns before the rendering unit is fetched, so empty subscription lists
        // never reach doRenderOperations.
        if (renderOperations.isEmpty()) {
            return;
        }
        RenderingUnit renderingUnit = getRenderingUnit();
        if (renderingUnit != null) {
            renderingUnit.doRenderOperations(renderOperations);
        }
    }

    @Override
    public void sinkUserNameTagChanged(ActiveUserData activeUserData) {
        // Passes the changed name tag data to the rendering unit unchanged.
        ZMLog.i(getLogTag(), "sinkUserNameTagChanged");
        RenderUnitBase renderUnitBase = getRenderingUnit();
        if (renderUnitBase != null) {
            renderUnitBase.onNameTagChanged(activeUserData);
        }
    }

    @Override
    public void onRelease() {
        // Stops and restarts the view on the instance type and user id it already holds, so the
        // shown user stays the same.
        ZmSingleUserSubscribingView renderView = getRenderView();
        if (renderView != null) {
            renderView.stopRunning(false);
            renderView.startRunning(renderView.getConfInstType(), renderView.getUserId());
        }
    }

    @Override
    public void onUserAudioStatus(UsersStatusInfo status) {
        RenderingUnit renderingUnit = getRenderingUnit();
        if (!(renderingUnit instanceof ZmUserVideoRenderUnit)) {
            return;
        }
        
        ZmUserVideoRenderUnit renderUnit = (ZmUserVideoRenderUnit) renderingUnit;
        IConfInst confInst = ConfInstManager.getInstance().getConfInst(status.getConfInstType());
        List<Long> userlist = status.getUserIds();
        if (userlist.size() > 100) {
            // The unit's user id is looked up in the event's conf instance here, not in the unit's
            // own instance as below.
            CmmUser userInfo = confInst.getUserById(renderUnit.getUserId());
            if (userInfo != null) {
                renderUnit.onAudioStatusChanged();
            }
            return;
        }
        
        IConfStatus confStatus = ConfInstManager.getInstance().getConfStatus(status.getConfInstType());
        if (confStatus == null) {
            ZMLog.e(getLogTag(), "onUserAudioStatus: cannot get confStatus.");
            return;
        }

        long nodeId = renderUnit.getUserId();
        int confInstType = renderUnit.getConfInstType();
        // Resolved through the unit's own instance type, as in updateUserAudioStatus; if the user
        // is not found, the raw unit id is compared instead.
        CmmUser user = ConfInstManager.getInstance().getConfInst(confInstType).getUserById(nodeId);
        if (user != null) {
            nodeId = user.getNodeId();
        }
        for (long userNodeId : userlist) {
            if (nodeId != 0 && confStatus.isSameUser(
                            status.getConfInstType(),
                            userNodeId,
                            confInstType,
                            nodeId
            )){
                renderUnit.onAudioStatusChanged();
            }
        }
    }

    @Override
    public void sinkAvatarPermissionChanged() {
        // Tells the rendering unit that avatar permission changed; the triggering Boolean was
        // already discarded by the observer.
        ZMLog.i(getLogTag(), "sinkAvatarPermissionChanged");
        RenderUnitBase renderUnitBase = getRenderingUnit();
        if (renderUnitBase != null) {
            renderUnitBase.onAvatarPermissionChanged();
        }
    }

    /**
     * Only views that implement UserStatusView refresh. A batch of more than 100 ids always
     * refreshes, while smaller batches refresh only when ConfHelper.containsUser finds the view's
     * instance type and user. For example, a view on user 12 refreshes for batch [3, 12] but not
     * for [3].
     */
    private void refreshVideoDataSize(UsersStatusInfo status) {
        ZmSingleUserSubscribingView renderView = getRenderView();
        if (renderView instanceof UserStatusView) {
            UserStatusView userStatusView = (UserStatusView) renderView;
            if (status.getUserIds().size() > 100) {
                userStatusView.refreshDataSize();
                return;
            }
            if (ConfHelper.containsUser(renderView.getConfInstType(), renderView.getUserId(), status)) {
                userStatusView.refreshDataSize();
            }
        }
    }
}
