/*
 * Manages a set of overlay panels that share one parent view: the far-end camera-control panel,
 * the remote-control float panel and mouse, the share waiting panel, the companion-mode notice and
 * the device-test panel. attachView registers observers on conference, UI-command and share live
 * data. Each observer checks its value and the activity, then creates, hides or updates a panel
 * through the host, which looks panels up by layout resource id. Camera-control requests also open
 * approval dialogs, and these are tracked per requesting user so that one user never has two open
 * at once.
 */
package com.belrozo.videobox.conference.ui.container.content.dynamic;

import android.Manifest;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Point;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.module.confinst.ShareUiEventMgr;
import com.belrozo.videobox.conference.ui.ZmConfPipActivity;
import com.belrozo.videobox.conference.ui.container.ConfContainer;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.AvatarViewModel;
import com.belrozo.videobox.conference.viewmodel.model.DisplayOrientationModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.SceneViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ui.TimestampedText;
import com.belrozo.videobox.utils.meeting.MeetingFeatureUtil;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;

import java.util.HashMap;
import java.util.Objects;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.AccessibilityUtils;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.ActiveUserData;
import us.zoom.proguard.FeccUiState;
import us.zoom.proguard.ShareActiveUserInfo;
import us.zoom.proguard.ShareSourceInfo;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.videomeetings.R;

public class DynamicContentContainer extends ConfContainer {

    /**
     * Keeps every child panel, keyed by its layout resource id. createView, getContainer and
     * hideContainer all go through this host. getContainer can return null or an unrelated type,
     * which is why every caller checks with instanceof or null before it casts.
     */
    private DynamicContainerHost contentContainers = new DynamicContainerHost() {
        @Override
        protected ViewGroup getParentView() {
            return containerView;
        }

        @Override
        protected ViewGroup createLayout(int layoutRes) {
            // A zero flag for the requested layout counts as unsupported: the problem is reported
            // through DebugUtils and no parent is returned.
            if (layoutFlags.get(layoutRes) == 0) {
                DebugUtils.throwNullPointer("ZmDynamicContentContainerFactory getViewGroup");
                return null;
            }

            // Each of the six accepted layouts gets this container's own view as its parent, so
            // all panels are stacked in the same ViewGroup.
            if (layoutRes == R.layout.zm_dynamic_fecc_panel) {
                return containerView;
            }

            if (layoutRes == R.layout.zm_dynamic_rc_float_panel) {
                return containerView;
            }

            if (layoutRes == R.layout.zm_dynamic_rc_mouse) {
                return containerView;
            }

            if (layoutRes == R.layout.zm_dynamic_view_share_state_panel) {
                return containerView;
            }

            if (layoutRes == R.layout.zm_conf_state_companion_mode) {
                return containerView;
            }

            if (layoutRes == R.layout.zm_dynamic_view_device_test_state_panel) {
                return containerView;
            }

            // Any layout id not listed above ends up here and is reported in the same way as the
            // zero-flag case.
            DebugUtils.throwNullPointer("ZmDynamicContentContainerFactory getViewGroup");
            return null;
        }

        @Override
        protected String getLogTag() {
            return "ZmDynamicContentContainers";
        }
    };

    /**
     * One open approval dialog per requesting user id. An entry is added just before the dialog is
     * shown and removed by its dismiss listener. This map is what stops a second request from the
     * same user opening a duplicate dialog.
     */
    private final HashMap<Long, ZoomAlertDialog> approveDialogs = new HashMap<>();

    /**
     * Builds a map from share live-data type to observer and registers the whole map with the
     * share helper in one call at the end. Each observer treats a null value, and in most cases a
     * missing activity, as an error reported through DebugUtils and then returns without doing
     * anything.
     */
    private void initShareLiveDataHelper(ZMActivity activity) {
        HashMap<ZmShareLiveDataType, Observer> observers = new HashMap<>();

        // Changes to my own sharing and to another user's sharing both feed the same flag into
        // updateCompanionMode, so either one can hide or restore the companion notice.
        observers.put(ZmShareLiveDataType.SHARE_EVENT_MY_SHARE_STATUS_CHANGED, new Observer<Boolean>() {

            @Override
            public void onChanged(Boolean show) {
                if (show == null) {
                    DebugUtils
                            .throwNullPointer("SHARE_EVENT_MY_SHARE_STATUS_CHANGED");
                    return;
                }
                updateCompanionMode(show);
            }
        });

        observers.put(ZmShareLiveDataType.SHARE_EVENT_OTHER_SHARE_STATUS_CHANGED, new Observer<Boolean>() {

            @Override
            public void onChanged(Boolean show) {
                if (show == null) {
                    DebugUtils
                            .throwNullPointer("SHARE_EVENT_OTHER_SHARE_STATUS_CHANGED");
                    return;
                }

                updateCompanionMode(show);
            }
        });

        // The privilege data is only checked for null here. onRemoteControlPrivilege decides what
        // to show from the activity mode alone.
        observers.put(ZmShareLiveDataType.ON_USER_GET_REMOTE_CONTROL_PRIVILEGE, new Observer<ActiveUserData>() {
            @Override
            public void onChanged(ActiveUserData privilege) {
                ZMActivity activity = getActivity();
                if (privilege == null || activity == null) {
                    DebugUtils.throwNullPointer("ON_USER_GET_REMOTE_CONTROL_PRIVILEGE");
                    return;
                }

                onRemoteControlPrivilege(privilege);
            }
        });

        // The user id carried by this event is passed on to onRemoteControlStarted.
        observers.put(ZmShareLiveDataType.REMOTE_CONTROL_STARTED, new Observer<Long>() {
            @Override
            public void onChanged(Long unused) {
                ZMActivity activity = getActivity();
                if (unused == null || activity == null) {
                    DebugUtils.throwNullPointer("ON_USER_GET_REMOTE_CONTROL_PRIVILEGE");
                    return;
                }

                onRemoteControlStarted(unused);
            }
        });

        // Each point moves the remote-control mouse panel. Points that arrive before that panel
        // exists are dropped.
        observers.put(ZmShareLiveDataType.REMOTE_CONTROL_MOUSE_MOVE_TO, new Observer<Point>() {

            @Override
            public void onChanged(Point unusedPoint) {
                ZMActivity activity = getActivity();
                if (unusedPoint == null || activity == null) {
                    DebugUtils.throwNullPointer("ON_USER_GET_REMOTE_CONTROL_PRIVILEGE");
                    return;
                }

                moveRemoteMouse(unusedPoint);


            }
        });


        observers.put(ZmShareLiveDataType.SHOW_SHARE_WAIT, new Observer<Boolean>() {

            @Override
            public void onChanged(Boolean show) {
                ZMActivity activity = getActivity();
                if (show == null || activity == null) {
                    DebugUtils.throwNullPointer("ON_USER_GET_REMOTE_CONTROL_PRIVILEGE");
                    return;
                }

                showSharingWait(show);
            }
        });

        // When the view switches away from the share, the float view is told to hide first, while
        // the container can still be looked up. Then the share-state panel and the float panel are
        // hidden. The mouse panel is left untouched here.
        observers.put(ZmShareLiveDataType.SWITCHOUT_FROM_SHARE, new Observer<Boolean>() {

            @Override
            public void onChanged(Boolean unused) {
                ZMActivity activity = getActivity();
                if (unused == null || activity == null) {
                    DebugUtils.throwNullPointer("SHARE_SETTING_TYPE_CHANGED");
                    return;
                }

                ConfContainer container = contentContainers.getContainer(R.layout.zm_dynamic_rc_float_panel);
                if (container instanceof RcFloatContainer) {
                    ((RcFloatContainer) container).showRcFloatView(false, false);
                }
                contentContainers.hideContainer(R.layout.zm_dynamic_view_share_state_panel);
                contentContainers.hideContainer(R.layout.zm_dynamic_rc_float_panel);
            }
        });

        // Only a non-null value and an existing activity are needed. The flag itself is not read,
        // and the title is refreshed only if the share-state panel already exists.
        observers.put(ZmShareLiveDataType.SHARE_UPDATESHARINGTITLE, new Observer<Boolean>() {

            @Override
            public void onChanged(Boolean show) {
                ZMActivity activity = getActivity();
                if (show == null || activity == null) {
                    DebugUtils.throwNullPointer("SHARE_UPDATESHARINGTITLE");
                    return;
                }

                refreshShareStatePanel();
            }
        });


        shareLiveDataHelper.registerLiveDataObservers(activity, activity, observers);
    }

    /**
     * Finds the conference instance that matches the current share source type. Activities running
     * in picture-in-picture use the PiP variant of both lookups. Then it resolves the sharing user
     * from that source id. It returns null when the user cannot be found, and showSharingWait then
     * skips showing the panel.
     */
    private String getShareWaitingMessage() {
        ZMActivity act = getActivity();
        boolean isPIP = act instanceof ZmConfPipActivity;
        IConfInst confinstType = ConfInstManager.getInstance().getConfInst(
                ShareUiEventMgr.getInstance().getShareSourceType(isPIP));
        CmmUser userById = confinstType.getUserById(
                ShareUiEventMgr.getInstance().getSourceState(isPIP).getSourceId());
        if (userById == null) {
            return null;
        }
        String userName = StringUtils.safeString(userById.getScreenName());
        String message;
        ContextWrapper context = VideoBoxApplication.getNonNullInstance();
        // Instance type 2 has its own string, which ignores the name's ending. For every other
        // type, a screen name ending in lowercase "s" selects the _s variant and all other names
        // use the default string. An uppercase "S" does not match because endsWith is
        // case-sensitive.
        if (confinstType.getConfinstType() == 2) {
            message = context.getString(R.string.zm_msg_waiting_share_222609, userName);
        } else if (userName.endsWith("s")) {
            message = context.getString(R.string.zm_msg_waiting_share_s, userName);
        } else {
            message = context.getString(R.string.zm_msg_waiting_share, userName);
        }

        return message;
    }

    /**
     * The permission request and the panel creation happen one after the other without waiting. So
     * the device-test panel is created whether or not the camera and microphone permissions are
     * granted.
     */
    private void showDeviceTest() {
        ZMLog.i(getLogTag(), "showDeviceTest, ");

        ZMActivity act = getActivity();
        if (act == null) {
            return;
        }

        // 2101 is the permission request code of the device test
        act.zm_requestPermissions(
                new String[] {
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO
                },
                2101
        );

        contentContainers.createView(act, R.layout.zm_dynamic_view_device_test_state_panel);
    }

    /**
     * Never creates the share-state panel. If it has not been created yet, this does nothing.
     */
    private void refreshShareStatePanel() {
        ConfContainer container = contentContainers.getContainer(R.layout.zm_dynamic_view_share_state_panel);
        if (container instanceof DynamicViewShareContainer) {
            DynamicViewShareContainer viewShareContainer = (DynamicViewShareContainer) container;
            viewShareContainer.updateSharingTitle();
        }
    }

    /**
     * The child panels are destroyed through the host before the base class tears down this
     * container.
     */
    @Override
    public void destroyContent() {
        contentContainers.destroyAll();
        super.destroyContent();
    }

    @Override
    public void onRelease() {

    }


    /**
     * Device-test observers are keyed by a numeric command in a SparseArray, unlike the other
     * helpers, which use enum-keyed maps. Registration happens after the immediate check below.
     */
    private void initDeviceTestLiveData(ZMActivity activity) {
        ZMLog.i(getLogTag(), "CMD_AUTO_SHOW_DEVICE_WIZARD initDeviceTestLiveData");

        SparseArray<Observer> observers = new SparseArray<>();

        // 40 is the command that automatically shows the device wizard
        observers.put(40, new Observer<Boolean>() {

            @Override
            public void onChanged(Boolean unused) {
                // Unlike the other observers, a null value here throws NullPointerException
                // instead of being reported through DebugUtils.
                Objects.requireNonNull(unused, "CMD_AUTO_SHOW_DEVICE_WIZARD");

                ZMLog.i(getLogTag(), "CMD_AUTO_SHOW_DEVICE_WIZARD");

                showDeviceTest();
            }
        });

        // If the conference is already in device-test mode when the view attaches, the panel is
        // shown straight away rather than waiting for the command.
        if (ConfDataHelper.getInstance().isDeviceTestMode()) {
            showDeviceTest();
        }

        confLiveDataHelper.registerConfCmdObservers(activity, activity, observers);
    }

    /**
     * The companion flag is forwarded to the host as its picture-in-picture mode.
     */
    public void setCompanionMode(boolean pipMode) {
        contentContainers.setInPipMode(pipMode);
    }

    /**
     * Only one UI command is observed: the camera-control command. Its Boolean value is checked
     * for null and otherwise ignored.
     */
    private void initConfUICmdLiveData(ZMActivity activity) {
        HashMap<ZmConfUICmdType, Observer> observers = new HashMap<>();

        observers.put(ZmConfUICmdType.VIDEO_FECC_CMD, new Observer<Boolean>() {

            @Override
            public void onChanged(Boolean cmd) {
                if (cmd == null) {
                    DebugUtils.throwNullPointer("initConfUICmdLiveData VIDEO_FECC_CMD");
                    return;
                }

                // The view model is looked up by class name for the current activity. If none is
                // registered, nothing is refreshed.
                DisplayOrientationModel model = (DisplayOrientationModel) ConfViewModelProvider.getInstance()
                        .getViewModel(getActivity(), DisplayOrientationModel.class.getName());
                if (model != null) {
                    model.requestRefresh();
                }
            }
        });


        confLiveDataHelper.registerUICmdObservers(activity, activity, observers);
    }

    /**
     * The base view is attached first. If there is no activity, no observers are registered at
     * all. The host's PiP mode is set from the conference manager before device-test handling
     * runs, because that step may create a panel immediately.
     */
    @Override
    public void attachView(ViewGroup container) {
        super.attachView(container);

        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        initConfLiveDataHelper(activity);
        initConfUICmdLiveData(activity);
        initShareLiveDataHelper(activity);

        boolean inPipMode = ConfInstManager.getInstance().getYpMgr().isPipEnabled();
        contentContainers.setInPipMode(inPipMode);

        initDeviceTestLiveData(activity);
    }

    private void initConfLiveDataHelper(ZMActivity activity) {
        HashMap<ZmConfLiveDataType, Observer> observers = new HashMap<>();

        // Leaving companion mode only hides the notice. It never creates it.
        observers.put(ZmConfLiveDataType.ON_LEAVE_VIDEO_COMPANION_MODE, new Observer<Boolean>() {

            @Override
            public void onChanged(Boolean unused) {
                if (unused == null) {
                    DebugUtils.throwNullPointer("ON_LEAVE_VIDEO_COMPANION_MODE");
                    return;
                }

                contentContainers.hideContainer(R.layout.zm_conf_state_companion_mode);
            }
        });

        observers.put(ZmConfLiveDataType.FECC_SWITCH_CAMERA_AX, new Observer<Boolean>() {

            @Override
            public void onChanged(Boolean facingFront) {
                ZMActivity activity = getActivity();
                if (facingFront == null || activity == null) {
                    DebugUtils.throwNullPointer("FECC_SWITCH_CAMERA_AX");
                    return;
                }

                // The camera-switch announcement is spoken only when accessibility is on. The flag
                // picks the front-camera or back-camera message.
                if (AccessibilityUtils.isAccessibilityEnabled(activity)) {
                    AccessibilityUtils.announceForAccessibility2(
                            containerView,
                            facingFront
                                    ? R.string.zm_accessibility_selected_front_camera_23059
                                    : R.string.zm_accessibility_selected_back_camera_23059);
                }
            }
        });

        // A state with isFeccVisible false hides the camera-control panel. Otherwise the panel is
        // created through the host and its control buttons are shown or hidden from
        // isControlsVisible.
        observers.put(ZmConfLiveDataType.REFRESH_FECC_UI, new Observer<FeccUiState>() {

            @Override
            public void onChanged(FeccUiState unused) {
                if (unused == null) {
                    DebugUtils.throwNullPointer("REFRESH_FECC_UI");
                    return;
                }

                if (getActivity() == null) {
                    return;
                }

                if (!unused.isFeccVisible()) {
                    contentContainers.hideContainer(R.layout.zm_dynamic_fecc_panel);
                } else {
                    contentContainers.createView(activity, R.layout.zm_dynamic_fecc_panel);

                    ConfContainer container = contentContainers.getContainer(R.layout.zm_dynamic_fecc_panel);
                    // The instanceof check also covers a null result if the panel could not be
                    // created.
                    if (container instanceof FeccContainer) {
                        FeccContainer feccContainer = (FeccContainer) container;
                        feccContainer.setControlsVisible(unused.isControlsVisible());
                    }
                }
            }
        });

        // Each control request opens an approval dialog. Duplicate requests from the same user are
        // filtered in showFeccApprovalDialog.
        observers.put(ZmConfLiveDataType.FECC_USER_REQEST_CONTROL_MY_CAM, new Observer<TimestampedText>() {

            @Override
            public void onChanged(TimestampedText unused) {
                if (unused == null) {
                    DebugUtils.throwNullPointer("FECC_USER_REQEST_CONTROL_MY_CAM");
                    return;
                }

                showFeccApprovalDialog(unused);
            }
        });

        observers.put(ZmConfLiveDataType.ON_CONF_VIEW_MODE_CHANGED, new Observer<ZmConfViewMode>() {

            @Override
            public void onChanged(ZmConfViewMode mode) {
                ZMActivity activity = getActivity();
                if (mode == null || activity == null) {
                    DebugUtils.throwNullPointer("ON_CONF_VIEW_MODE_CHANGED");
                    return;
                }

                // Only the transition into CONF_VIEW is handled. Every other view mode leaves the
                // companion notice as it is.
                if (mode != ZmConfViewMode.CONF_VIEW) {
                    return;
                }

                // The notice is shown only when companion mode is available and landscape is not
                // locked. If either condition fails, the notice is hidden.
                if (MeetingUserUtils.isCompanionModeAvailable() && !MeetingFeatureUtil.isLandscapeLocked()) {
                    contentContainers.createView(activity, R.layout.zm_conf_state_companion_mode);
                    ConfContainer container = contentContainers.getContainer(R.layout.zm_conf_state_companion_mode);
                    if (container != null) {
                        container.onRelease();
                    }
                } else {
                    contentContainers.hideContainer(R.layout.zm_conf_state_companion_mode);
                }
            }
        });

        observers.put(ZmConfLiveDataType.ON_ENABLED_RC, new Observer<Boolean>() {

            @Override
            public void onChanged(Boolean show) {
                ZMActivity act = getActivity();
                if (show == null || act == null) {
                    DebugUtils.throwNullPointer("ON_ENABLED_RC");
                    return;
                }

                showRemoteControlMouse(show);
            }
        });

        confLiveDataHelper.registerLiveDataObservers(activity, activity, observers);
    }

    /**
     * Showing creates the mouse panel if needed and makes it visible. Hiding only switches
     * visibility on a panel that already exists, and never creates or removes one.
     */
    private void showRemoteControlMouse(boolean show) {
        ZMLog.d("showRCMouse", "showRCMouse show = " + show);

        ZMActivity act = getActivity();
        if (act == null) {
            return;
        }

        if (show) {
            contentContainers.createView(act, R.layout.zm_dynamic_rc_mouse);
            ConfContainer container = contentContainers.getContainer(R.layout.zm_dynamic_rc_mouse);
            if (container instanceof DynamicRcMouseContainer) {
                ((DynamicRcMouseContainer) container).setViewVisible(true);
            }
        } else {
            ConfContainer container = contentContainers.getContainer(R.layout.zm_dynamic_rc_mouse);
            if (container instanceof DynamicRcMouseContainer) {
                ((DynamicRcMouseContainer) container).setViewVisible(false);
            }
        }
    }

    /**
     * In the show branch, the waiting message is used only as a check: a null message, meaning the
     * sharing user could not be resolved, stops the panel from being created, and the string
     * itself is not passed on. The hide branch never creates the panel. Both branches refresh the
     * title after switching the waiting state.
     */
    private void showSharingWait(boolean show) {
        ZMLog.i(getLogTag(), "showWaiting, show=%b", show);

        ZMActivity act = getActivity();
        if (act == null) {
            return;
        }

        if (show) {
            String waitingMessage = getShareWaitingMessage();
            if (waitingMessage == null) {
                return;
            }

            contentContainers.createView(act, R.layout.zm_dynamic_view_share_state_panel);
            ConfContainer container = contentContainers.getContainer(R.layout.zm_dynamic_view_share_state_panel);
            if (container instanceof DynamicViewShareContainer) {
                DynamicViewShareContainer shareContainer = (DynamicViewShareContainer) container;
                shareContainer.showWaiting(true);
                shareContainer.updateSharingTitle();
            }
        }else {
            ConfContainer container = contentContainers.getContainer(R.layout.zm_dynamic_view_share_state_panel);
            if (container instanceof DynamicViewShareContainer) {
                DynamicViewShareContainer shareContainer = (DynamicViewShareContainer) container;
                shareContainer.showWaiting(false);
                shareContainer.updateSharingTitle();
            }
        }
    }

    /**
     * Each guard returns silently: no activity, no active share object, or a mode where the
     * feature is unsupported. In those cases the float panel is not created.
     */
    private void onRemoteControlStarted(long userId) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        ShareSessionMgr shareMgr = ConfInstManager
                .getInstance()
                .getActiveShareObj(MeetingFeatureUtil.getActiveInstanceId());
        if (shareMgr == null) {
            return;
        }

        if (!MeetingFeatureUtil.isSupportedInMode(activity instanceof ZmConfPipActivity)) {
            return;
        }

        contentContainers.createView(activity, R.layout.zm_dynamic_rc_float_panel);

        ConfContainer container = contentContainers.getContainer(R.layout.zm_dynamic_rc_float_panel);
        if (!(container instanceof RcFloatContainer)) {
            return;
        }

        // The share source state is always read for the non-PiP case here, whatever the current
        // activity is.
        ShareActiveUserInfo info = ShareUiEventMgr.getInstance().getSourceState(false);
        // If remote control is enabled for the source user and source id, control starts on the
        // current render target, the float panel is enabled and the mouse is shown. Otherwise the
        // float panel is disabled and the mouse is hidden.
        if (MeetingFeatureUtil.isRemoteControlEnabled(info.getUserId(), info.getSourceId())) {
            SceneViewModel model = (SceneViewModel) ConfViewModelProvider.getInstance()
                    .getViewModel(activity, SceneViewModel.class.getName());

            if (model == null) {
                return;
            }

            // Without a scene view model or a current share source, control is never started. The
            // float panel stays created but is not enabled.
            ShareSourceInfo shareSourceUserInfo = model.getShareRenderData().getCurrentSource();
            if (shareSourceUserInfo == null) {
                return;
            }

            ZMLog.d(getLogTag(), "onRemoteControlStarted: " + shareSourceUserInfo.getRenderInfo());

            shareMgr.startRemoteControl(shareSourceUserInfo.getRenderInfo());

            ((RcFloatContainer) container).enableRc(true);

            showRemoteControlMouse(true);
        } else {
            ((RcFloatContainer) container).enableRc(false);
            showRemoteControlMouse(false);
        }
    }

    /**
     * The point's x and y are handed to the mouse panel's clampPosition. If there is no mouse
     * panel, the point is ignored.
     */
    private void moveRemoteMouse(Point unusedPoint) {
        ConfContainer container = contentContainers.getContainer(R.layout.zm_dynamic_rc_mouse);
        if (container instanceof DynamicRcMouseContainer) {
            ((DynamicRcMouseContainer) container).clampPosition(unusedPoint.x, unusedPoint.y);
        }
    }

    private void onRemoteControlPrivilege(ActiveUserData unused) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Despite its name, this flag holds the result of isSupportedInMode for the current
        // activity type.
        boolean isPipMode = MeetingFeatureUtil.isSupportedInMode(activity instanceof ZmConfPipActivity);

        contentContainers.createView(activity, R.layout.zm_dynamic_rc_float_panel);

        ConfContainer container = contentContainers.getContainer(R.layout.zm_dynamic_rc_float_panel);
        if (!(container instanceof RcFloatContainer)) {
            return;
        }

        // When supported, the float view is shown, and its second argument is true only when the
        // float view is not supported. When unsupported, the float view is hidden, both
        // remote-control panels are hidden and the avatar is set invisible.
        if (isPipMode) {
            ((RcFloatContainer) container).showRcFloatView(
                    true,
                    !MeetingFeatureUtil.isRcFloatSupported()
            );
        } else {
            ((RcFloatContainer) container).showRcFloatView(false, false);
            contentContainers.hideContainer(R.layout.zm_dynamic_rc_float_panel);

            contentContainers.hideContainer(R.layout.zm_dynamic_rc_mouse);

            AvatarViewModel model = (AvatarViewModel) ConfViewModelProvider.getInstance()
                    .getViewModel(activity, AvatarViewModel.class.getName());
            if (model != null) {
                model.getAvatarData().getAvatarState().setAvatarVisible(false);
            }


        }
    }

    /**
     * Returns early when there is no activity, or when a dialog for this requesting user is
     * already open. A second request from the same user is dropped, not queued.
     */
    private void showFeccApprovalDialog(TimestampedText unused) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        long requestUserId = unused.getRequestUserId();
        if (approveDialogs.containsKey(requestUserId)) {
            return;
        }

        String message = ConfActivityHelper.buildRequestMessage(activity, unused);

        ZoomAlertDialog dialog = new ZoomAlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(
                        R.string.zm_fecc_btn_approve,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DisplayOrientationModel model = (DisplayOrientationModel) ConfViewModelProvider.getInstance()
                                        .getViewModel(getActivity(), DisplayOrientationModel.class.getName());
                                if (model != null) {
                                    // Approving and declining both send the answer, together with
                                    // the requesting user's id, through the display orientation
                                    // view model. If no model is found, the answer is not sent.
                                    model.respondControlRequest(true, unused.getRequestUserId());
                                }

                            }
                        }
                ).setNegativeButton(
                        R.string.zm_fecc_btn_decline,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DisplayOrientationModel model = (DisplayOrientationModel) ConfViewModelProvider.getInstance()
                                        .getViewModel(getActivity(), DisplayOrientationModel.class.getName());
                                if (model != null) {
                                    model.respondControlRequest(false, unused.getRequestUserId());
                                }
                            }
                        }
                ).create();

        // Removing the entry on dismiss lets a later request from the same user open a new dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface unusedDialog) {
                approveDialogs.remove(unused.getRequestUserId());
            }
        });

        // With cancel turned off, the back key cannot close the dialog, so it closes through its
        // buttons.
        dialog.setCancelable(false);

        // The dialog is recorded before it is shown, so a request arriving during show already
        // finds it in the map.
        approveDialogs.put(requestUserId, dialog);
        dialog.show();
    }

    /**
     * A true flag hides the companion notice, but only when companion mode is available; otherwise
     * it does nothing. A false flag creates the notice when companion mode is available and hides
     * it otherwise.
     */
    private void updateCompanionMode(boolean show) {
        if (show) {
            if (MeetingUserUtils.isCompanionModeAvailable()) {
                contentContainers.hideContainer(R.layout.zm_conf_state_companion_mode);
            }
        } else {
            if (MeetingUserUtils.isCompanionModeAvailable()) {
                contentContainers.createView(getActivity(), R.layout.zm_conf_state_companion_mode);
                ConfContainer container = contentContainers.getContainer(R.layout.zm_conf_state_companion_mode);
                if (container != null) {
                    container.onRelease();
                }
            } else {
                contentContainers.hideContainer(R.layout.zm_conf_state_companion_mode);
            }
        }
    }

    /**
     * Uses the same log tag as the host, so entries from the container and from its panels appear
     * under one tag.
     */
    @Override
    protected String getLogTag() {
        return "ZmDynamicContentContainers";
    }
}
