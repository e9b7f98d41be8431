/*
 * Drives the row of status indicators at the top of the conference screen: recording, live stream,
 * lobby stream, focus mode, bandwidth limit, archive, interpretation, polling, backstage,
 * multi-share source, and a few buttons. initView binds every view and then registers observers on
 * conference commands and live data; each observer calls an update method that reads state from
 * ConfInstManager, MeetingUserUtils or a view model and sets visibility, text and click handling.
 * Most visibility changes finish with updatePadding, which pads the shared ConstraintLayout only
 * while a view referenced by the flow is visible. Tips, toasts and dialogs are raised through
 * TipHelper, ZmTipUtils and ConfMainViewModel, and delayed work runs on one Handler that dispose
 * clears.
 */
package com.belrozo.videobox.conference.ui.container.control;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.conf.MyBandwidthLimitInfo;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmConfAppMgr;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.InterpretationMgr;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.meeting.actionsheet.SharedScreensActionSheet;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.helper.CaptionHelper;
import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.helper.ConfAppHelper;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.jni.confinst.IConfStatus;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.model.ZmDialogFragmentType;
import com.belrozo.videobox.conference.model.data.ZmDialogTagType;
import com.belrozo.videobox.conference.model.message.ZmAlertDialogType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.ActiveShareSourceMgr;
import com.belrozo.videobox.conference.module.ImmersiveStatusMgr;
import com.belrozo.videobox.conference.module.RecordingStateMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.ui.container.control.status.MeetingStatusControl;
import com.belrozo.videobox.conference.ui.dialog.NewAppsWithRealTimeAccessBottomSheet;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.AppIconViewModel;
import com.belrozo.videobox.conference.viewmodel.model.AvatarViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfMainViewModel;
import com.belrozo.videobox.conference.viewmodel.model.LobbyViewModel;
import com.belrozo.videobox.conference.viewmodel.model.MeetingStatusViewModel;
import com.belrozo.videobox.conference.viewmodel.model.RecordStatusViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ShareViewModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.AudioConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmMainSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.ui.TimedFlag;
import com.belrozo.videobox.conference.viewmodel.model.ui.TipParams;
import com.belrozo.videobox.conference.viewmodel.model.ui.ToggleState;
import com.belrozo.videobox.dialog.PollListDialog;
import com.belrozo.videobox.fragment.ErrorDialog;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.util.TextLinkUtil;
import com.belrozo.videobox.utils.meeting.MeetingFeatureUtil;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.tips.TipHelper;

import java.util.HashMap;
import java.util.Objects;

import us.zoom.business.BusinessConfig;
import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.lifecycle.MutableLiveData2;
import us.zoom.libtools.utils.AccessibilityUtils;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.libtools.utils.TouchFeedbackUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.module.data.model.PollingStatusInfo;
import us.zoom.proguard.ActiveUserData;
import us.zoom.proguard.ArchiveStatusInfo;
import us.zoom.proguard.BackstageJoinLeaveResult;
import us.zoom.proguard.FocusModeDialog;
import us.zoom.proguard.LobbyInfo;
import us.zoom.proguard.LobbyStatusToast;
import us.zoom.proguard.RecordStatusInfo;
import us.zoom.proguard.ShareActiveUserInfo;
import us.zoom.proguard.StartingRecordInfo;
import us.zoom.proguard.UsersStatusInfo;
import us.zoom.proguard.ZmAlertDialogEvent;
import us.zoom.proguard.ZmConfUIParams;
import us.zoom.proguard.ZmDialogFragmentEvent;
import us.zoom.proguard.ZmTipUtils;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.widget.view.ZMTextButton;
import us.zoom.videomeetings.R;

/**
 * Acts as its own click listener: onClick compares the clicked view against the bound fields to
 * pick an action, so any view given setOnClickListener(this) needs a matching branch there.
 */
public class StatusContainerControls extends BaseControlContainer implements View.OnClickListener {

    /**
     * Delegate that gets its own initView, updateUI and dispose calls from this container; created
     * in the constructor, so never null.
     */
    @NonNull
    private MeetingStatusControl statusHelper;

    private TextView startingRecordText;
    private Flow      referenceFlow;
    private AppCompatImageView ndiIcon;
    private AppCompatImageView govIcon;
    private View recordPanel;
    private ImageView recordAnimIcon;
    private View focusModePanel;
    private AppCompatImageView viewAppsIcon;
    private View liveStreamPanel;
    private View lobbyPanel;
    @Nullable
    private TextView lobbyText;
    private AppCompatImageView bandwidthLimitIcon;
    private AppCompatImageView audioWatermarkIcon;
    private AppCompatImageView unmuteIcon;
    @Nullable
    private View interpretationPanel;
    private TextView languageFlagText;
    private TextView languageNameText;
    private View pollIndicator;
    private View archivePanel;
    private View switchShareSourcePanel;
    private AvatarView shareAvatar;
    private TextView shareInfoText;
    private TextView backstagePromptView;
    private LinearLayout presentingPromptLayout;
    private AvatarView presentingAvatar;
    private TextView watchWebinarText;
    private View backstageOnAirView;
    private View shareCameraButton;
    private View switchToShareButton;
    private Button backToCallButton;
    private ZMTextButton controlCameraButton;
    /**
     * The lobby-stream toast currently on screen, or null. showToast reuses it to change its text
     * instead of stacking a second toast, and dismissLobbyTip clears it.
     */
    private LobbyStatusToast shareTipView;
    /**
     * Set once by the first refreshStatus call so the archive status check runs only once per
     * instance.
     */
    private boolean started = false;

    /**
     * Runs the delayed record-status hide and the delayed invitation tip; dispose removes all of
     * its pending callbacks.
     */
    @NonNull private Handler handler = new Handler();
    /**
     * Animation resource started on recordAnimIcon while recording is active and not paused; set
     * in the constructor.
     */
    private int             recordAnimRes;

    /**
     * Click handler for the presenting prompt and its avatar: marks the presenter as shown in the
     * shared presenting state before asking the share model to refresh, so the refresh sees the
     * new flag, then redraws the prompt views.
     */
    private void refreshPresentingPrompt() {
        ConfInstManager.getInstance().getPresentingState().setShowingPresenter(true);
        ShareConfPipModel shareModel = (ShareConfPipModel) ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), ShareViewModel.class.getName());
        if (shareModel != null) {
            shareModel.refreshPresentingState();
        }
        ConfActivityHelper.updatePresentingPrompt(getActivity(), presentingPromptLayout, presentingAvatar, watchWebinarText);
    }

    /**
     * Click handler for the watch-webinar text: clears the showing-presenter flag and refreshes
     * the share model. The scene switch and prompt redraw happen only when
     * MeetingFeatureUtil.hasShareSource(1) is false; otherwise the current scene is left alone.
     */
    private void onBackstageStopped() {
        ConfInstManager.getInstance().getPresentingState().setShowingPresenter(false);
        ShareConfPipModel shareModel = (ShareConfPipModel) ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), ShareViewModel.class.getName());
        if (shareModel != null) {
            shareModel.refreshPresentingState();
        }

        if (!MeetingFeatureUtil.hasShareSource(1)) {
            AvatarViewModel avatarModel = (AvatarViewModel) ConfViewModelProvider.getInstance()
                    .getViewModel(getActivity(), AvatarViewModel.class.getName());
            if (avatarModel != null) {
                avatarModel.switchScene(new ZmSceneUIInfo(2, new ZmMainSceneUIInfo<>(1, null)));
            }
            ConfActivityHelper.updatePresentingPrompt(getActivity(), presentingPromptLayout, presentingAvatar, watchWebinarText);
        }
    }

    public StatusContainerControls() {
        statusHelper = new MeetingStatusControl();
        recordAnimRes = R.anim.zm_red_dot_shark_anim;
    }

    /**
     * The base class gets the result first and, if it consumes it, nothing here runs. Only
     * RESULT_OK results are handled: request 1011 shows a vote-submitted tip with a tick icon and
     * request 3001 passes the intent to handleInviteResult; any other code or result returns false
     * so the caller can keep looking.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (super.onActivityResult(requestCode, resultCode, data)) {
            return true;
        }

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1011) {
                FragmentActivity activity = getActivity();
                // Without an activity there is no fragment manager for the tip, so the result is
                // reported as unhandled.
                if (activity == null) {
                    return false;
                }

                String title = activity.getString(R.string.zm_msg_polling_submit_233656);
                TipParams params = new TipParams.Builder(TipMessageType.TIP_VOTE_SUBMITTED.name())
                        .setTitle(title)
                        .setIcon(R.drawable.zm_ic_tick)
                        .build();

                TipHelper.show(activity.getSupportFragmentManager(), params);
                return true;
            } else if (requestCode == 3001) {
                handleInviteResult(data);
                return true;
            }
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        // The activity and main view model are fetched once up front; each branch below may still
        // run when mainModel is null, and then simply shows no dialog.
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        ConfMainViewModel mainModel = (ConfMainViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(activity, ConfMainViewModel.class.getName());
        if (v == recordPanel) {
            RecordMgr recordMgr = ConfInstManager.getInstance().getDefaultConfInst().getRecordMgr();
            if (recordMgr == null) {
                return;
            }

            IDefaultConfContext context = ConfInstManager.getInstance().getDefaultConfContext();
            // The && binds tighter than ||, so this returns when there is no context, or when
            // manual stop is forbidden and recording is not paused. With manual stop forbidden and
            // recording paused, the record control dialog still opens.
            if (context == null || context.isAutoCMRForbidManualStop() && !recordMgr.isCMRPaused()) {
                return;
            }

            if (mainModel != null) {
                mainModel.showDialog(ZmDialogFragmentType.RecordControl);
            }
        } else if (v == liveStreamPanel) {
            IDefaultConfStatus confStatus = ConfInstManager.getInstance().getDefaultConfStatus();
            if (confStatus != null) {
                // The live stream dialog opens only while live is on and the user can view the
                // stream or a stream URL is known; a tap while connecting does nothing.
                if (confStatus.isLiveOn()
                        && (ConfHelper.canViewLiveStream()
                                || !StringUtils.isEmptyOrNull(MeetingUserUtils.getLiveStreamUrl()))) {
                    if (mainModel != null) {
                        mainModel.showDialog(ZmDialogFragmentType.LiveStreamDialog);
                    }
                }
            }
        } else if (v == ndiIcon) {
            DialogUtils.showTextDialog(activity,
                    activity.getResources().getString(R.string.zm_msg_ndi_join_meeting_privacy_title_273356),
                    activity.getResources().getString(R.string.zm_msg_ndi_join_meeting_privacy_273356,
                            activity.getResources().getString(R.string.zm_title_privacy_policy)),
                    activity.getResources().getString(R.string.zm_btn_ok));
        } else if (v == shareCameraButton) {
            // Taps within 1500 ms of the previous one on this view are dropped, so a double tap
            // cannot toggle camera sharing on and back off.
            if (UIUtils.isFastClick(v, 1500L)) {
                return;
            }
            ShareConfPipModel shareModel = (ShareConfPipModel) ConfViewModelProvider.getInstance()
                    .getViewModel(activity, ShareViewModel.class.getName());
            if (shareModel != null) {
                shareModel.toggleShareCamera();
            }
        } else if (v == switchToShareButton) {
            AvatarViewModel avatarModel = (AvatarViewModel) ConfViewModelProvider.getInstance()
                    .getViewModel(activity, AvatarViewModel.class.getName());
            if (avatarModel != null) {
                avatarModel.switchToShareScene();
            }
        } else if (v == interpretationPanel) {
            if (mainModel != null) {
                mainModel.showDialog(ZmDialogFragmentType.LanguageInterpretationDialog);
            }
        } else if (v == pollIndicator) {
            showPollDialog();
        } else if (v == archivePanel) {
            showArchiveTipIfNeeded();
        } else if (v == switchShareSourcePanel) {
            showBottomSheetDialog();
        } else if (v == viewAppsIcon) {
            showAppsList();
        } else if (v == lobbyPanel) {
            showLobbyDialog();
        } else if (v == focusModePanel) {
            FocusModeDialog.show(activity.getSupportFragmentManager(), 2);
        } else if (v == presentingPromptLayout || v == presentingAvatar) {
            refreshPresentingPrompt();
        } else if (v == watchWebinarText) {
            onBackstageStopped();
        } else if (v == backstagePromptView) {
            showArchiveTip();
        }
    }

    /**
     * Touch events are never consumed here; they pass on to other handlers.
     */
    @Override
    public boolean handleTouchEvent(View v, MotionEvent event) {
        return false;
    }

    @Override
    protected String getTag() {
        return "ZmStatusContainer";
    }

    /**
     * Binds all observers after initView has found the views, since every observer callback reads
     * those fields. With no activity nothing is registered; DebugUtils.throwNullPointer reports
     * the problem and the method returns.
     */
    private void initObservers() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            DebugUtils.throwNullPointer("initData");
            return;
        }

        AppIconViewModel iconModel = (AppIconViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(activity, AppIconViewModel.class.getName());
        // The app-icon model is initialised before any observer can call into it; a missing model
        // is reported but registration still goes on.
        if (iconModel != null) {
            iconModel.init();
        } else {
            DebugUtils.throwNullPointer("initData");
        }
        observeDialogLiveData(activity);
        observeLiveData(activity);
        observeUICmd(activity);
        observeLobbyCmd(activity);
        observeAudioStatus(activity);
        observeShareLiveData(activity);

        // The SIP call and toolbar visibility streams are added one by one through confObservers,
        // unlike the grouped registrations above; if the conference view model is missing, neither
        // is observed.
        ZmBaseConfViewModel zmBaseConfViewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
        if (zmBaseConfViewModel != null) {
            MutableLiveData2 sipCallEvent = zmBaseConfViewModel.getLiveDataMgr().getUICmdLiveData(ZmConfUICmdType.SIP_CALL_EVENT);
            if (sipCallEvent != null) {
                confObservers.addLiveDataObserver(sipCallEvent, sipCallEvent.wrapObserver(sipCallObserver));
            } else {
                DebugUtils.throwNullPointer("initData");
            }

            MutableLiveData2 onToolbarVisibilityEvent = zmBaseConfViewModel.getLiveDataMgr().getConfLiveData(ZmConfLiveDataType.ON_TOOLBAR_VISIBILITY);
            if (onToolbarVisibilityEvent != null) {
                confObservers.addLiveDataObserver(onToolbarVisibilityEvent, onToolbarVisibilityEvent.wrapObserver(toolbarVisibilityObserver));
            } else {
                DebugUtils.throwNullPointer("initData");
            }
        }
    }

    /**
     * Registers a single share observer that redraws the presenting prompt when share state
     * changes in the green room, but only when the default conference instance type is 4; other
     * instance types ignore the event.
     */
    private void observeShareLiveData(@NonNull ZMActivity activity) {
        HashMap<ZmShareLiveDataType, Observer> observerMap = new HashMap<>();
        observerMap.put(ZmShareLiveDataType.SHARE_EVENT_SHARE_STATE_CHANGE_IN_GREENROOM, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean flag) {
                if (ConfInstManager.getInstance().getDefaultConfInst().getConfinstType() == 4) {
                    ConfActivityHelper.updatePresentingPrompt(getActivity(), presentingPromptLayout, presentingAvatar, watchWebinarText);
                }
            }
        });
        shareObservers.addShareObservers(activity, activity, observerMap);
    }

    /**
     * Command 10 carries UsersStatusInfo; a null payload is reported and skipped, otherwise the
     * audio model is told the audio status changed.
     */
    private void observeAudioStatus(@NonNull ZMActivity activity) {
        SparseArray<Observer> observers = new SparseArray<>();
        observers.put(10, new Observer<UsersStatusInfo>() {
            @Override
            public void onChanged(@Nullable UsersStatusInfo info) {
                if (info == null) {
                    DebugUtils.throwNullPointer("CMD_AUDIO_STATUS");
                    return;
                }
                ZMLog.d(getTag(), "CMD_AUDIO_STATUS start");
                AudioConfPipModel audioModel = (AudioConfPipModel) ConfViewModelProvider.getInstance()
                        .getViewModel(getActivity(), RecordStatusViewModel.class.getName());
                if (audioModel != null) {
                    audioModel.onAudioStatusChanged();
                }
            }
        });
        confObservers.addUserCmdObservers(activity, activity, observers);
    }

    /**
     * Registers conference command observers keyed by integer codes. Each checks its payload for
     * null first, reporting it and returning, and then calls one update method. The observers at
     * 52, 28, 37 and 146 throw NullPointerException instead, so a null payload or a missing
     * activity there ends the callback with an exception rather than a quiet return.
     */
    private void observeLobbyCmd(@NonNull ZMActivity activity) {
        SparseArray<Observer> observers = new SparseArray<>();
        observers.put(57, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean b) {
                if (b == null) {
                    DebugUtils.throwNullPointer("CMD_CONF_LOBBY_STATUS_CHANGED");
                    return;
                }
                // Any lobby preparing toast is dismissed before the view is rebuilt; passing true
                // as the second argument lets updateLobbyView show the stream-stopped tip when
                // streaming has ended.
                setLobbyPreparing(false);
                updateLobbyView(false, true);
            }
        });
        observers.put(58, new Observer<Long>() {
            @Override
            public void onChanged(@Nullable Long arg) {
                if (arg == null) {
                    DebugUtils.throwNullPointer("CMD_CONF_LOBBY_START_TIMEOUT");
                    return;
                }
                // Start timeout and the two failure codes all go through onLobbyEvent, which
                // dismisses the preparing toast and shows the error for that command code and
                // argument.
                onLobbyEvent(58, arg);
            }
        });
        observers.put(59, new Observer<Long>() {
            @Override
            public void onChanged(@Nullable Long arg) {
                if (arg == null) {
                    DebugUtils.throwNullPointer("CMD_CONF_LOBBY_STOP_TIMEOUT");
                    return;
                }
                // A stop timeout only dismisses the toast; no error dialog is shown for it.
                setLobbyPreparing(false);
            }
        });
        observers.put(60, new Observer<Long>() {
            @Override
            public void onChanged(@Nullable Long arg) {
                if (arg == null) {
                    DebugUtils.throwNullPointer("CMD_CONF_LOBBY_START_FAIL");
                    return;
                }
                onLobbyEvent(60, arg);
            }
        });
        observers.put(61, new Observer<Long>() {
            @Override
            public void onChanged(@Nullable Long arg) {
                if (arg == null) {
                    DebugUtils.throwNullPointer("CMD_CONF_LOBBY_STOP_FAIL");
                    return;
                }
                onLobbyEvent(61, arg);
            }
        });
        observers.put(207, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer t) {
                if (t == null) {
                    DebugUtils.throwNullPointer("CMD_CONF_VIDEO_FOCUS_MODE_CHANGED");
                    return;
                }
                updateFocusMode();
            }
        });
        observers.put(173, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean b) {
                if (b == null) {
                    DebugUtils.throwNullPointer("CMD_CONF_BANDWIDTH_LIMIT_STATUS_CHANGED");
                    return;
                }
                // false means this is a live change, so the bandwidth warning dialog may be shown;
                // updateUI passes true to avoid that on first layout.
                updateBandwidthLimit(false);
            }
        });
        observers.put(171, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean b) {
                if (b == null) {
                    DebugUtils.throwNullPointer("CMD_CONF_NDI_BROADCAST_STATUS_CHANGED");
                    return;
                }
                refreshNdiStatus();
            }
        });
        observers.put(52, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean b) {
                ZMActivity activity = getActivity();
                if (b == null || activity == null) {
                    throw new NullPointerException("CMD_CONF_LIVESTREAM_STATUS_CHANGED");
                }
                // A live change: the screen-reader announcement of the new live state is allowed.
                updateLiveStream(false);
            }
        });
        observers.put(28, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean b) {
                ZMActivity activity = getActivity();
                if (b == null || activity == null) {
                    throw new NullPointerException("CMD_SHOW_PARCTICESESSION_STATUS_CHANGED");
                }
                updateOnAirView();
            }
        });
        observers.put(37, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean b) {
                ZMActivity activity = getActivity();
                if (b == null || activity == null) {
                    throw new NullPointerException("CMD_CONF_PARCTICE_SESSION_CHANGED_FOR_ATTENDEE");
                }
                updateOnAirView();
            }
        });
        observers.put(146, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean b) {
                ZMActivity activity = getActivity();
                if (b == null || activity == null) {
                    throw new NullPointerException("CMD_CONF_AVATAR_PERMISSION_CHANGED");
                }
                ConfActivityHelper.updatePresentingPrompt(getActivity(), presentingPromptLayout, presentingAvatar, watchWebinarText);
            }
        });
        confObservers.addConfCmdObservers(activity, activity, observers);
    }

    /**
     * Shorthand used only to hide: with show false, showLobbyPrepareOrStopping dismisses the toast
     * and never reads the -1000 action type.
     */
    private void setLobbyPreparing(boolean show) {
        showLobbyPrepareOrStopping(show, -1000);
    }

    /**
     * Registers a single dialog observer: when the archive error dialog is requested the archive
     * icon is hidden. A null payload fails in requireNonNull before the panel is touched.
     */
    private void observeDialogLiveData(@NonNull ZMActivity activity) {
        HashMap<ZmConfDialogLiveDataType, Observer> observerMap = new HashMap<>();
        observerMap.put(ZmConfDialogLiveDataType.SHOW_ARCHIVE_ERROR_DIALOG, new Observer<TimedFlag>() {
            @Override
            public void onChanged(TimedFlag timedFlag) {
                Objects.requireNonNull(timedFlag, "SHOW_ARCHIVE_ERROR_DIALOG");
                if (archivePanel != null) {
                    archivePanel.setVisibility(View.GONE);
                }
            }
        });

        confObservers.addDialogObservers(activity, activity, observerMap);
    }

    /**
     * Registers conference live data observers keyed by ZmConfLiveDataType. Each turns an event
     * into one view refresh; payloads that carry data are checked for null first, while pure
     * signals such as the record-status and interpretation events ignore their Boolean value.
     */
    private void observeLiveData(@NonNull ZMActivity activity) {
        HashMap<ZmConfLiveDataType, Observer> observerMap = new HashMap<>();
        observerMap.put(ZmConfLiveDataType.ON_POLLING_STATUS_CHANGED, new Observer<PollingStatusInfo>() {
            @Override
            public void onChanged(PollingStatusInfo pollingStatus) {
                if (pollingStatus == null) {
                    DebugUtils.throwNullPointer("ON_POLLING_STATUS_CHANGED");
                    return;
                }
                // The payload is only checked for null; visibility comes from a fresh query of
                // whether any poll is active, not from the payload itself.
                setPollIndicatorVisible(MeetingUserUtils.hasActivePolling());
            }
        });
        observerMap.put(ZmConfLiveDataType.CENTER_HIDE_RECORD_STATUS_VIEW, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The Boolean value is ignored; the record panel is rebuilt from the record status
                // view model.
                refreshRecordStatus();
            }
        });
        observerMap.put(ZmConfLiveDataType.CENTER_STARTING_RECORD, new Observer<StartingRecordInfo>() {
            @Override
            public void onChanged(StartingRecordInfo e) {
                updateStartingRecord(e);
            }
        });
        observerMap.put(ZmConfLiveDataType.CONF_APP_LIST_UPDATED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                if (show == null) {
                    DebugUtils.throwNullPointer("initConfUICmdLiveData");
                    return;
                }
                updateAppsView(show.booleanValue());
            }
        });
        observerMap.put(ZmConfLiveDataType.MEETING_STATUS_REFRESH_ARCHIVE, new Observer<ArchiveStatusInfo>() {
            @Override
            public void onChanged(ArchiveStatusInfo info) {
                if (info == null) {
                    DebugUtils.throwNullPointer("MEETING_STATUS_REFRESH_ARCHIVE");
                    return;
                }
                MeetingStatusViewModel conferenceModel = (MeetingStatusViewModel) ConfViewModelProvider.getInstance()
                        .getViewModel(getActivity(), MeetingStatusViewModel.class.getName());
                if (conferenceModel != null) {
                    conferenceModel.refreshArchive(info);
                }
            }
        });

        observerMap.put(ZmConfLiveDataType.UPDATE_UI_WHEN_SESSION_READY, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Session ready triggers the full refresh, which, unlike updateUI, may announce
                // and prompt because it passes false for initializing.
                refreshAllViews();
            }
        });

        observerMap.put(ZmConfLiveDataType.INTERPRETATION_CHANGE, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                updateInterpretation();
            }
        });

        observerMap.put(ZmConfLiveDataType.MEETING_STATUS_HANDLE_ARCHIVE, new Observer<ToggleState>() {
            @Override
            public void onChanged(ToggleState info) {
                if (info == null) {
                    DebugUtils.throwNullPointer("MEETING_STATUS_HANDLE_ARCHIVE");
                    return;
                }
                // ToggleState carries enabled, type and whether to prompt; updateArchiveStatus
                // handles hiding, tip text and the reminder dialog.
                updateArchiveStatus(info);
            }
        });
        observerMap.put(ZmConfLiveDataType.AUDIO_STATUS_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                if (b == null) {
                    DebugUtils.throwNullPointer("MEETING_STATUS_HANDLE_ARCHIVE");
                    return;
                }
                updateUnmuteIcon();
            }
        });

        confObservers.addConfLiveDataObservers(activity, activity, observerMap);
    }

    /**
     * Registers UI command observers keyed by ZmConfUICmdType. These cover view-only talk changes,
     * the app list reply, backstage join or leave results, share user changes, lobby preparing and
     * share source switches.
     */
    private void observeUICmd(@NonNull ZMActivity activity) {
        HashMap<ZmConfUICmdType, Observer> observerMap = new HashMap<>();
        observerMap.put(ZmConfUICmdType.MY_VIEW_ONLY_TALK_CHANGED, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                refreshRecordStatus();
                // false lets updateLobbyView show the one-time lobby stream tip if streaming is
                // already on.
                updateLobbyVisibility(false);
            }
        });
        observerMap.put(ZmConfUICmdType.ON_REQUEST_CONF_APP_LIST, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                if (show == null) {
                    DebugUtils.throwNullPointer("initConfUICmdLiveData");
                    return;
                }
                // The reply to showAppsList's request: true means the list arrived, and
                // showAppsDialog closes the waiting dialog before opening the sheet or an error.
                showAppsDialog(show.booleanValue());
            }
        });
        observerMap.put(ZmConfUICmdType.ON_UI_JOIN_LEAVE_BACKSTAGE_RESULT, new Observer<BackstageJoinLeaveResult>() {
            @Override
            public void onChanged(BackstageJoinLeaveResult event) {
                if (event == null) {
                    DebugUtils.throwNullPointer("initConfUICmdLiveData");
                    return;
                }
                updateBackstageButton();
                updateOnAirView();
                ConfActivityHelper.updatePresentingPrompt(getActivity(), presentingPromptLayout, presentingAvatar, watchWebinarText);
                MeetingStatusViewModel conferenceModel = (MeetingStatusViewModel) ConfViewModelProvider.getInstance()
                        .getViewModel(getActivity(), MeetingStatusViewModel.class.getName());
                IDefaultConfContext context = ConfInstManager.getInstance().getDefaultConfContext();
                if (conferenceModel != null && context != null) {
                    // The archive prompt is wanted only when the context needs an archive
                    // disclaimer and the event is a successful leave (not joining and success); a
                    // successful join or any failure refreshes the archive without a prompt.
                    conferenceModel.refreshArchive(new ArchiveStatusInfo(
                            true, context.needPromptArchiveDisclaimer()
                            && (!event.isJoining() && event.isSuccess())));
                }
            }
        });
        observerMap.put(ZmConfUICmdType.SHARE_ACTIVE_USER_CHANGED, new Observer<ShareActiveUserInfo>() {
            @Override
            public void onChanged(ShareActiveUserInfo event) {
                if (event == null) {
                    DebugUtils.throwNullPointer("SHARE_ACTIVE_USER_CHANGED");
                    return;
                }
                updateBackstageButton();
                ConfActivityHelper.updatePresentingPrompt(getActivity(), presentingPromptLayout, presentingAvatar, watchWebinarText);
            }
        });
        observerMap.put(ZmConfUICmdType.ON_ZOOM_EVENT_LOBBY_PREPARING, new Observer<Integer>() {
            @Override
            public void onChanged(Integer event) {
                if (event == null) {
                    DebugUtils.throwNullPointer("ON_ZOOM_EVENT_LOBBY_PREPARING");
                    return;
                }
                // The integer goes straight on as the action type: 1 shows the preparing toast, 0
                // the stopping toast, anything else shows nothing.
                showLobbyPrepareOrStopping(true, event);
            }
        });
        observerMap.put(ZmConfUICmdType.SHARE_SOURCE_CHANGE, new Observer<ActiveUserData>() {
            @Override
            public void onChanged(ActiveUserData activeUserData) {
                // Share source changes can arrive after the activity is gone; without an activity
                // the panel is left untouched.
                if (getActivity() == null) {
                    return;
                }
                onActiveShareUserChanged(activeUserData);
            }
        });
        confObservers.addUICmdObservers(activity, activity, observerMap);
    }

    /**
     * Initial or forced redraw of every indicator. Update methods that take an initializing flag
     * get true here, so no live stream announcement, bandwidth dialog or lobby tip is raised for
     * state that was already in place.
     */
    @Override
    public void updateUI() {
        updateFocusMode();
        updateLiveStream(true);
        updateGovIcon();
        updateNdiIndicator();
        updateLobbyVisibility(true);
        updateBackstageButton();
        updateOnAirView();
        refreshRecordStatus();
        updateBandwidthLimit(true);
        setPollIndicatorVisible(MeetingUserUtils.hasActivePolling());
        // the apps with real-time access that the meeting has when the screen shows it
        updateAppsView(ConfAppHelper.parseConfAppList(false) && ConfAppHelper.hasApps(true));
    }

    /**
     * Only dismisses the access-apps tip identified by its tip type name; callers that want the
     * tip shown build it afterwards.
     */
    private void showAccessAppsTip(ZMActivity activity) {
        ZmTipUtils.dismiss(activity.getSupportFragmentManager(), TipMessageType.TIP_ACCESS_APPS_DES.name());
    }

    /**
     * Shows the apps icon, and the first-time tip, when the meeting reports apps with real-time
     * access. Nothing happens without an activity, before the conference is connected, or while in
     * the green room. A false argument leaves the icon as it is; only a missing app manager hides
     * it.
     */
    private void updateAppsView(boolean show) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!ConfInstManager.getInstance().getMainConfInst().isConfConnected()) {
            return;
        }
        if (GRMgr.getInstance().isInGR()) {
            return;
        }
        if (viewAppsIcon == null) {
            DebugUtils.throwNullPointer("refreshImgViewAppsUI");
        }
        CmmConfAppMgr mgr = ConfInstManager.getInstance().getMainConfInst().getConfAppMgr();
        if (mgr == null) {
            // hide the tip and the view
            showAccessAppsTip(activity);
            viewAppsIcon.setVisibility(View.GONE);
            return;
        }
        // The tip block runs only on the hidden-to-visible transition, so repeated updates with
        // apps present do not reopen the toolbar or repeat the tip.
        if (show && viewAppsIcon.getVisibility() != View.VISIBLE) {
            BaseMeetingControlContainer controlContainer = getMeetingControlContainer();
            if (controlContainer == null) {
                return;
            }
            // The toolbar is forced visible so the icon and its anchored tip can be seen, then it
            // hides itself after 5000 ms.
            controlContainer.setToolbarVisible(true);
            controlContainer.hideToolbarDelayed(5000L);

            viewAppsIcon.setVisibility(View.VISIBLE);
            // The tip needs the manager's permission and must not be blocked by suppressed tips,
            // view-only mode or hidden tips. It is dismissed first so only one copy exists, and
            // the manager is then told the tip was shown.
            if (mgr.canShow() && !ConfHelper.isTipsSuppressed()
                    && !MeetingUserUtils.isViewOnlyMode()
                    && !MeetingUserUtils.isTipsHidden()) {
                showAccessAppsTip(activity);
                TipParams params = new TipParams.Builder(TipMessageType.TIP_ACCESS_APPS_DES.name(), 0L)
                        .setAnchorId(R.id.imgViewApps)
                        .setMessage(activity.getString(R.string.zm_third_app_notice_tip_285462))
                        .setType(1)
                        .build();
                TipHelper.show(activity.getSupportFragmentManager(), params);

                mgr.setTipShowed(true);
            }
        }
    }

    /**
     * Posts the tag string to either the show or the hide waiting-dialog live data, picked by the
     * started flag; the tag lets the receiver match the hide to its show.
     */
    private void showWaitingDialog(boolean started, String what) {
        ZmBaseConfViewModel model = ConfViewModelProvider.getInstance().getConfViewModel(getActivity());
        if (model != null) {
            MutableLiveData2 liveData = model.getDialogLiveDataMgr().getDialogLiveData(started ? ZmConfDialogLiveDataType.SHOW_WAITING_DIALOG : ZmConfDialogLiveDataType.HIDE_WAITING_DIALOG);
            if (liveData != null) {
                liveData.setValue(what);
            }
        } else {
            DebugUtils.throwNullPointer("");
        }
    }

    private void showPollDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        PollListDialog.show(activity.getSupportFragmentManager());
    }

    /**
     * The indicator is set only to VISIBLE or GONE, never INVISIBLE, so a hidden indicator takes
     * no space in the row.
     */
    private void setPollIndicatorVisible(boolean show) {
        if (pollIndicator != null) {
            pollIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Three outcomes: webinars get an informational error dialog; meetings where the user may stop
     * the lobby stream get a stop-streaming confirmation; everyone else gets a lobby information
     * dialog.
     */
    private void showLobbyDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        IDefaultConfContext context = ConfInstManager.getInstance().getDefaultConfContext();
        if (context == null) {
            return;
        }
        if (context.isWebinar()) {
            ErrorDialog dialog = ErrorDialog.newTitleInstance(R.string.zm_lobby_webinar_alert_title_335919);
            dialog.show(activity.getSupportFragmentManager(), ErrorDialog.class.getName());
        } else if (MeetingUserUtils.canStopLobbyStream()) {
            ZoomAlertDialog numberPickDialog = new ZoomAlertDialog.Builder(activity)
                    .setCancelable(true)
                    .setTitleText((CharSequence) activity.getString(
                            R.string.zm_lobby_meeting_stop_alert_title_377018,
                            MeetingUserUtils.getLobbyStreamPlatform()))
                    .setButtonsVertical(true)
                    .setPositiveButton(R.string.zm_btn_stop_streaming,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Stopping goes through MeetingUserUtils with argument 0; the
                                    // resulting status change returns through the lobby command
                                    // observers.
                                    MeetingUserUtils.stopLobbyStream(0);
                                }
                            })
                    .setNegativeButton(R.string.zm_btn_cancel,
                            null)
                    .create();
            // Touching outside does not close the dialog, but back still cancels it because
            // cancelable is true.
            numberPickDialog.setCanceledOnTouchOutside(false);
            numberPickDialog.setCancelable(true);
            numberPickDialog.show();
        } else {
            ErrorDialog dialog = ErrorDialog
                    .newInstance(R.string.zm_lobby_alert_msg_297019, R.string.zm_lobby_meeting_alert_title_297019);
            dialog.show(activity.getSupportFragmentManager(), ErrorDialog.class.getName());
        }
    }

    /**
     * Asks the app manager for the list. If the request cannot be sent, the dialog opens at once
     * with success true, which re-parses whatever list is already cached. Otherwise a waiting
     * dialog tagged with the apps signaling tag is shown and the ON_REQUEST_CONF_APP_LIST observer
     * finishes the flow.
     */
    private void showAppsList() {
        CmmConfAppMgr mgr = ConfInstManager.getInstance().getMainConfInst().getConfAppMgr();
        if (mgr == null) {
            return;
        }
        if (!mgr.requestConfAppList()) {
            showAppsDialog(true);
            return;
        } else {
            showWaitingDialog(true, ZmDialogTagType.APPS_SIGNALING_TAG.name());
        }
    }

    /**
     * Incoming success is re-checked: it turns false if the app manager is gone or the cached list
     * fails to parse. The waiting dialog is always hidden before the bottom sheet or the
     * load-failed alert appears.
     */
    private void showAppsDialog(boolean success) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (success) {
            if (ConfInstManager.getInstance().getMainConfInst().getConfAppMgr() == null) {
                success = false;
            } else {
                success = ConfAppHelper.parseConfAppList(false);
            }
            ZMLog.i(getTag(), "Performance, data parse");
        }
        showWaitingDialog(false, ZmDialogTagType.APPS_SIGNALING_TAG.name());

        if (success) {
            NewAppsWithRealTimeAccessBottomSheet.show(activity.getSupportFragmentManager());
        } else {
            showWaitingDialog(false, ZmDialogTagType.APPS_SIGNALING_TAG.name());
            new ZoomAlertDialog.Builder(activity).setMessage(R.string.zm_third_app_notice_load_failed_133459)
                    .setPositiveButton(R.string.zm_btn_ok, null).show();
        }
    }

    /**
     * Full redraw used when the session becomes ready. It matches updateUI but passes false for
     * initializing and also refreshes NDI status, archive status and the presenting prompt.
     */
    private void refreshAllViews() {
        updateFocusMode();
        updateLiveStream(false);
        updateGovIcon();
        updateNdiIndicator();
        updateLobbyVisibility(false);
        updateBackstageButton();
        updateOnAirView();
        refreshRecordStatus();
        updateBandwidthLimit(false);
        refreshNdiStatus();
        MeetingStatusViewModel conferenceModel = (MeetingStatusViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), MeetingStatusViewModel.class.getName());
        if (conferenceModel != null) {
            // ArchiveStatusInfo(true, true) asks for an archive refresh that may prompt, unlike
            // the backstage result path, which prompts only after a successful leave.
            conferenceModel.refreshArchive(new ArchiveStatusInfo(true, true));
        }
        ConfActivityHelper.updatePresentingPrompt(getActivity(), presentingPromptLayout, presentingAvatar, watchWebinarText);
    }

    /**
     * Redraws the NDI icon and then tells the meeting status model the broadcast state changed; a
     * missing model is reported, but the icon update has already happened.
     */
    private void refreshNdiStatus() {
        updateNdiIndicator();
        MeetingStatusViewModel conferenceModel = (MeetingStatusViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), MeetingStatusViewModel.class.getName());
        if (conferenceModel != null) {
            conferenceModel.onNdiBroadcastStatusChanged();
        } else {
            DebugUtils.throwNullPointer("onNDIBroadCastStatusChanged");
        }
    }

    /**
     * The government icon and padding change only when both the icon and the context exist;
     * otherwise the previous state stays.
     */
    private void updateGovIcon() {
        IDefaultConfContext context = ConfInstManager.getInstance().getDefaultConfContext();
        if (govIcon != null && context != null) {
            govIcon.setVisibility(context.isGovEnvironment() ? View.VISIBLE : View.GONE);
            updatePadding();
        }
    }

    /**
     * Applies an archive state change. In the green room the panel is hidden regardless of the
     * toggle. Type 0 uses a fixed archive tip string; other types build their text from conference
     * status and can raise the archive reminder dialog when a prompt is wanted.
     */
    private void updateArchiveStatus(ToggleState info) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (GRMgr.getInstance().isInGR()) {
            if (archivePanel != null) {
                archivePanel.setVisibility(View.GONE);
            }
            return;
        }
        ConfMainViewModel model = (ConfMainViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(activity, ConfMainViewModel.class.getName());
        // Disabled: only type 0 hides the panel and dismisses the archive tip. For any other type
        // the method returns without changing the view.
        if (!info.isEnabled()) {
            if (info.getType() == 0) {
                ZmTipUtils.dismiss(activity.getSupportFragmentManager(), TipMessageType.TIP_ARCHIVE_DES.name());
                if (archivePanel != null) {
                    archivePanel.setVisibility(View.GONE);
                }
            }
            return;
        }

        if (info.getType() == 0) {
            String text = activity.getString(R.string.zm_archive_tip_185482);
            if (model != null) {
                model.setArchiveTip(text);
            }
            if (archivePanel != null) {
                archivePanel.setVisibility(View.VISIBLE);
            } else {
                DebugUtils.throwNullPointer("refreshArchive");
            }
            // A tip already on screen is rebuilt so it shows the new text; needPrompt may call the
            // same method again, which first dismisses the copy just shown.
            if (ZmTipUtils.isShowing(activity.getSupportFragmentManager(), TipMessageType.TIP_ARCHIVE_DES.name())) {
                showArchiveTipIfNeeded();
            }
            if (info.needPrompt()) {
                showArchiveTipIfNeeded();
            }

            return;
        }

        IDefaultConfStatus status = ConfInstManager.getInstance().getDefaultConfStatus();
        if (status == null) {
            return;
        }
        if (archivePanel == null) {
            return;
        }
        String text = MeetingUserUtils
                .getArchiveText(activity, status, info.getType());
        // An empty archive text means there is nothing to show for this type, so the panel is
        // hidden; the prompt step below also stops on empty text.
        if (StringUtils.isEmptyOrNull(text)) {
            archivePanel.setVisibility(View.GONE);
        } else {
            CharSequence s = ConfActivityHelper.buildArchiveTip(activity, status, info.getType(),
                    text);
            ConfMainViewModel currentMainModel = (ConfMainViewModel) ConfViewModelProvider.getInstance()
                    .getViewModel(activity, ConfMainViewModel.class.getName());
            if (currentMainModel != null) {
                currentMainModel.setArchiveTip(s);
            }

            archivePanel.setVisibility(View.VISIBLE);
            if (ZmTipUtils.isShowing(activity.getSupportFragmentManager(), TipMessageType.TIP_ARCHIVE_DES.name())) {
                showArchiveTipIfNeeded();
            }
        }

        if (info.needPrompt()) {
            if (ConfHelper.isTipsSuppressed()) {
                return;
            }
            if (StringUtils.isEmptyOrNull(text)) {
                return;
            }
            showArchiveTipIfNeeded();
            AppIconViewModel iconViewModel = (AppIconViewModel) ConfViewModelProvider.getInstance()
                    .getViewModel(activity, AppIconViewModel.class.getName());
            // The reminder goes first to the app-icon model, with BusinessConfig.uploadTimeoutMs
            // as its timeout. When that call reports true, or the user already acknowledged this
            // archive type, no ARCHIVE_REMINDER dialog event is posted.
            if (iconViewModel != null && iconViewModel.showArchiveReminder(R.string.zm_alert_remind_archived_title_webinar_267230, BusinessConfig.uploadTimeoutMs)) {
                return;
            } else if (MeetingUserUtils.isArchiveAcknowledged(status, info.getType())) {
                return;
            } else {
                if (model != null) {
                    model.showDialogEvent(new ZmDialogFragmentEvent(ZmDialogFragmentType.ARCHIVE_REMINDER, text));
                }
            }
        }
    }

    /**
     * Reshows the archive tip anchored to the archive icon with the text stored in
     * ConfMainViewModel. It does nothing when tips are suppressed, in view-only mode, when tips
     * are hidden, or while the icon is not visible. The existing tip is dismissed first so the new
     * one replaces it; a null stored tip becomes an empty rich message.
     */
    private void showArchiveTipIfNeeded() {
        if (archivePanel == null) {
            return;
        }
        if (!ConfHelper.isTipsSuppressed()
                && !MeetingUserUtils.isViewOnlyMode()
                && !MeetingUserUtils.isTipsHidden()) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            ConfMainViewModel model = (ConfMainViewModel) ConfViewModelProvider.getInstance()
                    .getViewModel(activity, ConfMainViewModel.class.getName());
            if (model == null) {
                return;
            }
            if (archivePanel.getVisibility() == View.VISIBLE) {
                // make the tip disappear
                ZmTipUtils.dismiss(activity.getSupportFragmentManager(), TipMessageType.TIP_ARCHIVE_DES.name());
                TipParams params = new TipParams.Builder(TipMessageType.TIP_ARCHIVE_DES.name(), 0L)
                        .setAnchorId(R.id.imgArchive)
                        .setRichMessage(true, model.getArchiveTip() == null ? "" : model.getArchiveTip())
                        .setType(1)
                        .build();
                TipHelper.show(activity.getSupportFragmentManager(), params);
            }
        }
    }

    /**
     * Called from outside to refresh a few indicators that have no observer here. The archive
     * check runs only on the first call because of the started flag; later calls refresh just the
     * switch-to-share button, audio watermark and unmute icon.
     */
    public void refreshStatus() {
        updateSwitchToShareButton();
        if (!started) {
            started = true;
            MeetingStatusViewModel conferenceModel = (MeetingStatusViewModel) ConfViewModelProvider.getInstance()
                    .getViewModel(getActivity(), MeetingStatusViewModel.class.getName());
            if (conferenceModel != null) {
                conferenceModel.checkArchiveStatus(false, false);
            }
        }
        updateAudioWatermark();
        updateUnmuteIcon();
    }

    private void updateNdiIndicator() {
        if (ndiIcon == null) {
            return;
        }
        IDefaultConfStatus confStatus = ConfInstManager.getInstance().getDefaultConfStatus();
        if (confStatus == null) {
            return;
        }
        // Logs the broadcasting flag before applying it, so the log shows the value each redraw
        // used.
        ZMLog.d(getTag(), "updateNDIIndicator: confStatus.isNDIBroadcasting()" + confStatus.isNDIBroadcasting());
        ndiIcon.setVisibility(confStatus.isNDIBroadcasting() ? View.VISIBLE : View.GONE);
        updatePadding();
    }

    /**
     * Follows toolbar visibility. The apps icon is shown only while the toolbar is visible and the
     * app-icon model reports apps, and its tip is dismissed when the toolbar hides. The share
     * source panel and switch-to-share button then follow the same visibility, and statusHelper
     * redraws last.
     */
    private void updateToolbarVisibility(boolean visible) {
        ZMActivity activity = getActivity();
        if (viewAppsIcon != null) {
            CmmConfAppMgr mgr = ConfInstManager.getInstance().getMainConfInst().getConfAppMgr();
            if (mgr == null) {
                viewAppsIcon.setVisibility(View.GONE);
            } else {
                if (!visible && activity != null) {
                    showAccessAppsTip(activity);
                }
                AppIconViewModel iconViewModel = (AppIconViewModel) ConfViewModelProvider.getInstance()
                        .getViewModel(activity, AppIconViewModel.class.getName());
                boolean hasApps = false;
                if (iconViewModel != null) {
                    hasApps = iconViewModel.hasApps();
                }
                viewAppsIcon.setVisibility(visible && hasApps ? View.VISIBLE : View.GONE);
            }
        } else {
            DebugUtils.throwNullPointer("onToolbarVisibilityChanged");
        }
        updateSwitchShareSourcePanel(visible);
        updateSwitchToShareButton();
        statusHelper.updateUI();
    }

    private void updateAudioWatermark() {
        if (audioWatermarkIcon == null) {
            return;
        }
        IDefaultConfContext context = ConfInstManager.getInstance().getDefaultConfContext();
        if (context != null) {
            audioWatermarkIcon.setVisibility(context.isAudioWatermarkEnabled() ? View.VISIBLE : View.GONE);
            updatePadding();
        }
    }

    /**
     * Shows the bandwidth icon while a limit is active. On a live change (isInitilizing false) and
     * while the status still asks to show the warning, one dialog is shown: both send and receive
     * disabled takes priority over send only, then receive only. The flag is then cleared so the
     * dialog does not repeat; a limit with neither disabled shows no dialog and keeps the flag.
     */
    private void updateBandwidthLimit(boolean isInitilizing) {
        if (bandwidthLimitIcon == null) {
            return;
        }
        IDefaultConfStatus confStatus = ConfInstManager.getInstance().getDefaultConfStatus();
        if (confStatus != null) {
            boolean isBandwidthLimited = confStatus.isBandwidthLimitEnabled();
            if (isBandwidthLimited) {
                bandwidthLimitIcon.setVisibility(View.VISIBLE);
                if (!isInitilizing) {
                    MyBandwidthLimitInfo myBandwidthLimitInfo = confStatus.getMyBandwidthLimitInfo();
                    if (confStatus.getShowBandwidthLimitAgain()) {
                        if (myBandwidthLimitInfo.isDisableSendVideo()
                                && myBandwidthLimitInfo.isDisableReceiveVideo()) {
                            showWarningDialog(
                                    R.string.zm_alert_bandwidth_send_receive_video_disabled_msg_82445,
                                    R.string.zm_alert_bandwidth_send_receive_video_disabled_title_82445);
                            confStatus.setShowBandwidthLimitAgain(false);
                        } else if (myBandwidthLimitInfo.isDisableSendVideo()) {
                            showWarningDialog(
                                    R.string.zm_alert_bandwidth_send_video_disabled_msg_82445,
                                    R.string.zm_alert_bandwidth_send_video_disabled_title_82445);
                            confStatus.setShowBandwidthLimitAgain(false);
                        } else if (myBandwidthLimitInfo.isDisableReceiveVideo()) {
                            showWarningDialog(
                                    R.string.zm_alert_bandwidth_receive_video_disabled_msg_82445,
                                    R.string.zm_alert_bandwidth_receive_video_disabled_title_82445);
                            confStatus.setShowBandwidthLimitAgain(false);

                        }
                    }
                }
            } else {
                bandwidthLimitIcon.setVisibility(View.GONE);
            }
        } else {
            ZMLog.w(getTag(), "handleBandwidthLimit: confStatus == null");
        }
        // Padding is recomputed even when confStatus is null, because another view in the flow may
        // have changed.
        updatePadding();
    }

    /**
     * Shows or hides the starting-recording countdown text, then always schedules
     * hideRecordingStatus after BusinessConfig.uploadTimeoutMs. Each call queues one more run;
     * dispose removes any that are still pending.
     */
    private void updateStartingRecord(StartingRecordInfo e) {
        if (e.isStarting()) {
            if (startingRecordText != null) {
                startingRecordText.setText(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_starting_record, StringUtils.formatTime(e.getTime())));
                startingRecordText.setVisibility(View.VISIBLE);
            }
        } else {
            if (startingRecordText != null) {
                // INVISIBLE rather than GONE keeps the text's space in the layout, so nearby views
                // do not shift.
                startingRecordText.setVisibility(View.INVISIBLE);
            }
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideRecordingStatus();
            }
        }, BusinessConfig.uploadTimeoutMs);
    }

    /**
     * Delayed follow-up to updateStartingRecord: skipped when the activity is gone or not active.
     * Otherwise the record panel is rebuilt, which also hides the starting text, and if the panel
     * ended up on screen the toolbar is hidden at once with a 0 ms delay.
     */
    private void hideRecordingStatus() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!activity.isActive()) {
            return;
        }
        refreshRecordStatus();

        if (recordPanel != null && recordPanel.isShown()) {
            BaseMeetingControlContainer controlContainer = getMeetingControlContainer();
            if (controlContainer != null) {
                controlContainer.hideToolbarDelayed(0L);
            }
        }
    }

    /**
     * With show false the lobby toast is dismissed and actionType ignored. With show true a null
     * action type does nothing, 1 shows the preparing toast, 0 the stopping toast, and any other
     * value shows nothing.
     */
    private void showLobbyPrepareOrStopping(boolean show, Integer actionType) {
        ZMLog.i("showLobbyPrepareOrStoping", "show/actionType:" + show + "/" + actionType);
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!show) {
            dismissLobbyTip();
            return;
        } else {
            if (actionType == null) {
                return;
            }
            if (actionType == 1) {
                showToast(getActivity().getString(R.string.zm_lobby_preparing_livesteam_335919));
            } else if (actionType == 0) {
                showToast(
                        getActivity().getString(R.string.zm_lobby_stoping_livesteam_335919));
            }
        }
    }

    /**
     * Applies a RecordStatusInfo to the record panel. Visibility depends only on the scene hiding
     * status and the info's visible flag; enabled state, click handling, animation and
     * accessibility text depend on the recording flags.
     */
    private void updateRecordControl(RecordStatusInfo info) {
        if (recordPanel == null) {
            return;
        }

        AvatarViewModel avatarModel = (AvatarViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), AvatarViewModel.class.getName());
        if (avatarModel == null) {
            return;
        }
        if (avatarModel.getSceneState().isStatusHidden()
                || !info.isVisible()) {
            recordPanel.setVisibility(View.GONE);
        } else {
            recordPanel.setVisibility(View.VISIBLE);
        }
        ContextWrapper context = VideoBoxApplication.getNonNullInstance();
        if (info.isRecordingEnabled()) {
            // While preparing, the panel is disabled and loses its listener so taps cannot open
            // record control before recording is ready.
            if (info.isPreparing()) {
                recordPanel.setEnabled(false);
                recordPanel.setOnClickListener(null);
                recordPanel.setContentDescription(context.getString(R.string.zm_record_status_preparing)+
                        context.getString(R.string.zm_lbl_recording));
            } else {
                recordPanel.setEnabled(true);
                recordPanel.setOnClickListener(this);
                // Paused stops the blinking dot; active recording restarts the animation loaded
                // from recordAnimRes on each update.
                if (info.isPaused()) {
                    if (recordAnimIcon != null) {
                        recordAnimIcon.clearAnimation();
                    }
                    recordPanel.setContentDescription(context.getString(R.string.zm_record_status_paused));
                } else {
                    Animation animation = AnimationUtils.loadAnimation(context, recordAnimRes);
                    if (recordAnimIcon != null) {
                        recordAnimIcon.startAnimation(animation);
                    }
                    recordPanel.setContentDescription(context.getString(R.string.zm_record_status_recording));
                }
            }
        } else {
            if (recordAnimIcon != null) {
                recordAnimIcon.clearAnimation();
            }
            // With recording off the panel cannot be clicked and the animation is cleared, even if
            // the panel is still visible.
            recordPanel.setEnabled(false);
            recordPanel.setOnClickListener(null);
            recordPanel.setContentDescription(context.getString(R.string.zm_record_status_recording));
        }
        updatePadding();
    }

    /**
     * Only when the green room feature is enabled. Because && binds tighter than ||, the prompt is
     * hidden when the scene hides status or the user is not in the green room, and shown
     * otherwise; a missing avatar model does not hide it by itself.
     */
    private void updateBackstageButton() {
        if (!GRMgr.getInstance().isGREnable()) {
            return;
        }

        if (backstagePromptView == null) {
            return;
        }

        AvatarViewModel avatarModel = (AvatarViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), AvatarViewModel.class.getName());
        if (avatarModel != null && avatarModel.getSceneState().isStatusHidden() || !GRMgr.getInstance().isInGR()) {
            backstagePromptView.setVisibility(View.GONE);
            return;
        }

        backstagePromptView.setVisibility(View.VISIBLE);
    }

    /**
     * Mirrors the backstage on-air flag onto its view while the green room feature is enabled;
     * with the feature off the view keeps whatever state it had.
     */
    private void updateOnAirView() {
        if (!GRMgr.getInstance().isGREnable()) {
            return;
        }

        if (backstageOnAirView == null) {
            return;
        }

        if (MeetingUserUtils.isBackstageOnAir()) {
            backstageOnAirView.setVisibility(View.VISIBLE);
        } else {
            backstageOnAirView.setVisibility(View.GONE);
        }
    }

    /**
     * Focus mode on shows the panel and makes it clickable to open the focus mode dialog; off
     * hides it and drops the listener. No change is made when the panel or the video session is
     * missing.
     */
    private void updateFocusMode() {
        VideoSessionMgr videoObj = ConfInstManager.getInstance().getDefaultConfInst().getVideoObj();
        if (focusModePanel != null && videoObj != null) {
            boolean isFocusModeOn = videoObj.isInVideoFocusMode();
            if (isFocusModeOn) {
                focusModePanel.setVisibility(View.VISIBLE);
                focusModePanel.setOnClickListener(this);
            } else {
                focusModePanel.setVisibility(View.GONE);
                focusModePanel.setOnClickListener(null);
            }
            updatePadding();
        }

    }

    /**
     * Tap handler for the backstage prompt: it shows the backstage tip, naming the backstage,
     * anchored to the prompt. The same tip-suppression checks as the archive tip apply, and any
     * archive tip is dismissed first so both are not shown together.
     */
    private void showArchiveTip() {
        if (backstagePromptView == null || ConfHelper.isTipsSuppressed() || MeetingUserUtils.isViewOnlyMode() || MeetingUserUtils.isTipsHidden()) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (backstagePromptView.getVisibility() == View.VISIBLE) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // make the tip disappear
            ZmTipUtils.dismiss(fragmentManager, TipMessageType.TIP_ARCHIVE_DES.name());
            TipParams params = new TipParams.Builder(TipMessageType.TIP_BACKSTAGE.name(), 0L)
                    .setAnchorId(R.id.backstagePropmt)
                    .setMessage(activity.getString(R.string.zm_gr_icon_message_344378, MeetingUserUtils.getBackstageName()))
                    .setType(1)
                    .build();
            TipHelper.show(fragmentManager, params);
        }
    }

    /**
     * Redraws the live stream panel. The status-hidden scene and view-only mode hide it first.
     * Live on shows it with a platform description, connecting shows it with no description
     * change, and off hides it. The live on and off states are announced for accessibility only
     * when not initializing, so the first layout stays silent.
     */
    private void updateLiveStream(boolean isInitilizing) {

        if (liveStreamPanel == null) {
            return;
        }

        AvatarViewModel avatarModel = (AvatarViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), AvatarViewModel.class.getName());
        if (avatarModel != null && avatarModel.getSceneState().isStatusHidden()) {
            liveStreamPanel.setVisibility(View.GONE);
            return;
        }

        if (MeetingUserUtils.isViewOnlyMode()) {
            liveStreamPanel.setVisibility(View.GONE);
            return;
        }

        IDefaultConfStatus confStatus = ConfInstManager.getInstance().getDefaultConfStatus();
        if (confStatus == null) {
            return;
        }

        ContextWrapper context = VideoBoxApplication.getNonNullInstance();
        if (confStatus.isLiveOn()) {
            liveStreamPanel.setVisibility(View.VISIBLE);
            String platform = MeetingUserUtils.getLiveStreamPlatform();
            liveStreamPanel.setContentDescription(context.getString(R.string.zm_live_btn_159402)+" "+
                    context.getString(R.string.zm_lbl_live_stream_info, platform));
            if (!isInitilizing) {
                ConfActivityHelper.announceLiveStreamStatus(true, liveStreamPanel);
            }
        } else if (confStatus.isLiveConnecting()) {
            liveStreamPanel.setVisibility(View.VISIBLE);
        } else {
            liveStreamPanel.setVisibility(View.GONE);
            if (!isInitilizing) {
                ConfActivityHelper.announceLiveStreamStatus(false, liveStreamPanel);
            }
        }
        updatePadding();
    }

    /**
     * Shows the listener's chosen interpretation language. The panel is hidden first and only made
     * visible if every check passes: interpretation enabled and started, the user not an
     * interpreter, an active language id other than -1, and details found for that id.
     */
    private void updateInterpretation() {
        if (interpretationPanel == null || languageNameText == null || languageFlagText == null) {
            return;
        }

        interpretationPanel.setVisibility(View.GONE);

        if (!MeetingUserUtils.isInterpretationEnabled(0)) {
            return;
        }

        InterpretationMgr mgr = ConfInstManager.getInstance().getMainConfInst().getInterpretationObj();
        if (mgr == null) {
            return;
        }

        if (!MeetingUserUtils.isInterpretationStarted(mgr) || MeetingUserUtils.isInterpreter(mgr)) {
            return;
        }

        int id = mgr.getParticipantActiveLan();
        if (id == -1) {
            return;
        }

        ConfAppProtos.CustomInterpreteLanInfo info = mgr.getInterpreteLanDetailByIntID(id);
        if (info == null) {
            return;
        }

        CaptionHelper.setLanguageIcon(languageFlagText, info.getIconContent());

        String text = info.getDisplayName();

        if (!StringUtils.isEmptyOrNull(text)) {
            // Names longer than 8 characters keep their first 5 and gain an ellipsis: a 10-letter
            // "Portuguese" becomes "Portu...", while an 8-letter name stays whole.
            if (text.length() > 8) {
                text = text.substring(0, 5) + "...";
            }

            if (languageNameText != null) {
                languageNameText.setText(text);
            }
        }

        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        interpretationPanel.setContentDescription(activity.getResources().getString(R.string.zm_accessibility_language_interpretation_88102, text));
        interpretationPanel.setVisibility(View.VISIBLE);
    }

    /**
     * The unmute icon shows when the host or co-host can unmute this user directly; with no audio
     * session it keeps its previous state.
     */
    private void updateUnmuteIcon() {
        if (unmuteIcon == null) {
            return;
        }
        AudioSessionMgr myself = ConfInstManager.getInstance().getAudioObj();
        if (myself != null) {
            unmuteIcon.setVisibility(myself.canHostCohostUnmuteMeDirectly() ? View.VISIBLE : View.GONE);
            updatePadding();
        }
    }

    /**
     * Pads the flow's parent ConstraintLayout horizontally by the smaller margin when at least one
     * view referenced by the flow is visible, and removes the padding when none is. For example,
     * if the flow references three icons and only the NDI icon is visible, padding is applied;
     * hiding it sets 0.
     */
    private void updatePadding() {
        if (referenceFlow == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        ViewParent parent = referenceFlow.getParent();
        if (!(parent instanceof ConstraintLayout)) {
            return;
        }
        int[] referencedIds = referenceFlow.getReferencedIds();
        if (referencedIds == null || referencedIds.length == 0) {
            return;
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) parent;
        boolean isVisible = false;
        // Stops at the first visible referenced view; one is enough for padding.
        for (int referencedId : referencedIds) {
            View view = constraintLayout.findViewById(referencedId);
            if (view != null && view.getVisibility() == View.VISIBLE) {
                isVisible = true;
                break;
            }
        }
        Resources res = activity.getResources();
        if (isVisible) {
            int padding = res.getDimensionPixelSize(R.dimen.zm_margin_smaller_size);
            constraintLayout.setPadding(padding, 0, padding, 0);
        } else {
            constraintLayout.setPadding(0, 0, 0, 0);
        }
    }

    private void updateLobbyVisibility(boolean isInitilizing) {
        updateLobbyView(isInitilizing, false);
    }

    /**
     * Rebuilds the record panel from the record status model. When the status says recording has
     * not started, the global recording state is reset to not started. The starting countdown text
     * is always hidden afterwards, which is how the delayed hideRecordingStatus clears it.
     */
    private void refreshRecordStatus() {
        AudioConfPipModel audioModel = (AudioConfPipModel) ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), RecordStatusViewModel.class.getName());
        if (audioModel == null) {
            return;
        }

        RecordStatusInfo recordStatus = audioModel.getRecordStatus();
        if (recordStatus == null) {
            return;
        }

        updateRecordControl(recordStatus);
        if (!recordStatus.isRecordStarted()) {
            RecordingStateMgr.getInstance().setRecordStarted(false);
        }
        if (startingRecordText != null) {
            startingRecordText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Uses a plural resource so the text matches the count; num is also the format argument.
     */
    private void showInvitationsSent(int num) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        String text = activity.getResources().getQuantityString(R.plurals.zm_msg_invitations_sent, num, Integer.valueOf(num));
        ZmTipUtils.showMessage(activity.getSupportFragmentManager(), text);
    }

    /**
     * show true makes the panel visible and then fills it; refreshShareSourceInfo may hide it
     * again when fewer than two sources exist or multi-share is off.
     */
    private void updateSwitchShareSourcePanel(boolean show) {
        if (switchShareSourcePanel == null) {
            return;
        }

        if (!show) {
            hideShareSourcePanel();
        } else {
            switchShareSourcePanel.setVisibility(View.VISIBLE);
            refreshShareSourceInfo();
        }
    }

    /**
     * Hiding the panel also dismisses its multi-share tip so the tip is not left pointing at a
     * gone view.
     */
    private void hideShareSourcePanel() {
        if (switchShareSourcePanel != null) {
            switchShareSourcePanel.setVisibility(View.GONE);
        }
        ZMActivity activity = getActivity();
        if (activity != null) {
            showMultiShareTip(activity);
        }
    }

    private void showBottomSheetDialog() {
        if (switchShareSourcePanel == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        SharedScreensActionSheet.show(activity.getSupportFragmentManager());
    }

    /**
     * Bandwidth warnings are skipped when tips are suppressed or in view-only mode. The dialog is
     * not shown here; it is wrapped in an alert event of the bandwidth-limit type and handed to
     * ConfMainViewModel, so nothing appears if that model is missing.
     */
    private void showWarningDialog(int msgId, int titleId) {
        if (ConfHelper.isTipsSuppressed() || MeetingUserUtils.isViewOnlyMode()) {
            return;
        }
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        ZoomAlertDialog.Builder builder = new ZoomAlertDialog.Builder(activity)
                .setMessage(msgId)
                .setTitle(titleId)
                .setCancelable(false)
                .setPositiveButton(R.string.zm_btn_ok, null);
        ConfMainViewModel model = (ConfMainViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), ConfMainViewModel.class.getName());
        if (model != null) {
            model.showAlertDialog(new ZmAlertDialogEvent(builder, ZmAlertDialogType.BANDWIDTH_LIMIT_DISABLE_VIDEO));
        }
    }

    /**
     * Binds every view, attaches click handling and then registers observers. Views read here
     * without a null check (apps icon, live stream panel, interpretation panel, archive icon, poll
     * indicator, share camera, switch-to-share and back-to-call buttons) must exist in the layout;
     * the others are optional.
     */
    @Override
    public void initView(ViewGroup viewGroup) {
        super.initView(viewGroup);
        statusHelper.initView(viewGroup);

        startingRecordText = (TextView) viewGroup.findViewById(R.id.txtStartingRecord);

        referenceFlow = (Flow) viewGroup.findViewById(R.id.flowtopleft);

        ndiIcon = (AppCompatImageView) viewGroup.findViewById(R.id.imgNDI);

        govIcon = (AppCompatImageView) viewGroup.findViewById(R.id.imgGov);

        recordPanel = viewGroup.findViewById(R.id.panelRecordBtn);

        recordAnimIcon = (ImageView) viewGroup.findViewById(R.id.imgRecordAnim);

        focusModePanel = viewGroup.findViewById(R.id.panelFocusMode);

        viewAppsIcon = (AppCompatImageView) viewGroup.findViewById(R.id.imgViewApps);
        viewAppsIcon.setOnClickListener(this);

        liveStreamPanel = viewGroup.findViewById(R.id.panelLiveStream);
        liveStreamPanel.setOnClickListener(this);

        lobbyPanel = viewGroup.findViewById(R.id.panelLobby);
        lobbyText = (TextView) viewGroup.findViewById(R.id.textLobby);
        if (lobbyPanel != null) {
            lobbyPanel.setOnClickListener(this);
        }

        bandwidthLimitIcon = (AppCompatImageView) viewGroup.findViewById(R.id.imgBandwidthLimit);

        audioWatermarkIcon = (AppCompatImageView) viewGroup.findViewById(R.id.imgAudioWatermark);

        unmuteIcon = (AppCompatImageView) viewGroup.findViewById(R.id.imgUnmuteBtn);

        interpretationPanel = viewGroup.findViewById(R.id.showInterpretationLanguage);
        languageFlagText = (TextView) viewGroup.findViewById(R.id.showLanguageImg);
        languageNameText = (TextView) viewGroup.findViewById(R.id.showLanguageName);
        interpretationPanel.setOnClickListener(this);

        pollIndicator = viewGroup.findViewById(R.id.pollIndicator);

        archivePanel = viewGroup.findViewById(R.id.imgArchive);
        archivePanel.setOnClickListener(this);

        switchShareSourcePanel = viewGroup.findViewById(R.id.panelSwitchShareSource);
        shareAvatar = viewGroup.findViewById(R.id.shareUserAvatar);
        shareInfoText = viewGroup.findViewById(R.id.shareInfo);
        if (switchShareSourcePanel != null) {
            switchShareSourcePanel.setOnClickListener(this);
        }

        backstagePromptView = viewGroup.findViewById(R.id.backstagePropmt);
        if (backstagePromptView != null) {
            backstagePromptView.setOnClickListener(this);
        }

        backstageOnAirView = viewGroup.findViewById(R.id.backstageOnAir);

        ZMActivity activity = getActivity();
        if (activity != null) {
            if (backstagePromptView != null) {
                TextLinkUtil.applyGradientText(activity, backstagePromptView);
            }
        }

        presentingPromptLayout = viewGroup.findViewById(R.id.presentingPropmt);
        if (presentingPromptLayout != null) {
            presentingPromptLayout.setOnClickListener(this);
        }

        presentingAvatar = viewGroup.findViewById(R.id.presentingAvatar);
        if (presentingAvatar != null) {
            presentingAvatar.setOnClickListener(this);
        }

        watchWebinarText = viewGroup.findViewById(R.id.backstageWatchWebinar);
        if (watchWebinarText != null) {
            watchWebinarText.setOnClickListener(this);
        }

        pollIndicator.setOnClickListener(this);

        shareCameraButton = viewGroup.findViewById(R.id.btnShareCamera);
        shareCameraButton.setOnClickListener(this);

        controlCameraButton = viewGroup.findViewById(R.id.btnControlCamera);

        switchToShareButton = viewGroup.findViewById(R.id.btnSwitchToShare);
        switchToShareButton.setOnClickListener(this);
        // Device test mode hides the switch-to-share button from the start;
        // updateSwitchToShareButton can still change it later.
        if (ConfDataHelper.getInstance().isDeviceTestMode()) {
            switchToShareButton.setVisibility(View.GONE);
        }

        backToCallButton = viewGroup.findViewById(R.id.btn_back_to_call);
        // Initial state comes from whether a phone call is active now; later changes arrive
        // through sipCallObserver.
        backToCallButton.setVisibility(PTAppDelegation.getInstance().hasActivePhoneCall() ? View.VISIBLE : View.GONE);
        backToCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PTAppDelegation.getInstance().backToPhoneCall();
            }
        });

        if (controlCameraButton != null) {
            TouchFeedbackUtils.applyTouchFeedback(controlCameraButton);
        } else {
            DebugUtils.throwNullPointer("btnControlCamera");
        }

        // Observers are registered last so every callback finds its views already bound.
        initObservers();
    }

    /**
     * Redraws the lobby stream panel. With the lobby enabled, visibility follows whether the lobby
     * is live streaming and the label shows the platform. On a live change a start tip is shown
     * only once per conference data state, and a stopped tip only when the caller passed
     * isCanceLobbyStop and this is not a webinar.
     */
    private void updateLobbyView(boolean isInitilizing, boolean isCanceLobbyStop) {
        FragmentActivity activity = getActivity();
        if (lobbyPanel == null) {
            return;
        }
        if (activity == null) {
            return;
        }

        LobbyViewModel model = (LobbyViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(activity, LobbyViewModel.class.getName());
        if (model == null) {
            DebugUtils.throwNullPointer("refreshLobbyView");
            return;
        }

        LobbyInfo info = model.getLobbyInfo();
        if (info.isLobbyEnabled()) {
            boolean isLiveStreaming = MeetingUserUtils.isLobbyLiveStreaming();
            String text = MeetingUserUtils.getLobbyStreamPlatform();
            lobbyPanel.setVisibility(
                    isLiveStreaming ? View.VISIBLE : View.GONE);

            if (lobbyText != null) {
                lobbyText.setText(text);
            }

            if (!isInitilizing) {
                if (isLiveStreaming) {
                    // The shown flag lives in ConfDataHelper, so the start tip appears once even
                    // if this container is rebuilt; it is set right after showing the 4000 ms tip.
                    if (!ConfDataHelper.getInstance().ismIsLobbyTipHasShown()) {
                        String message;
                        if (info.isWebinar()) {
                            message = activity.getString(
                                    R.string.zm_lobby_tips_webniar_livestream_started_377018,
                                    text);
                        } else {
                            message = activity.getString(
                                    R.string.zm_lobby_tips_meeting_livestream_started_377018,
                                    text);
                        }
                        ZmTipUtils.showTip(activity.getSupportFragmentManager(), false, message, true, 4000L);
                        ConfDataHelper.getInstance().setmIsLobbyTipHasShown(true);
                    }

                } else {
                    if (isCanceLobbyStop) {
                        if (!info.isWebinar()) {
                            String tip = activity.getString(
                                    R.string.zm_lobby_tips_stream_stoped_335919);
                            ZmTipUtils.showTip(activity.getSupportFragmentManager(), false, tip, true, 4000L);
                        }
                    }
                }
            }
        } else {
            lobbyPanel.setVisibility(View.GONE);
        }

        updatePadding();
    }

    /**
     * Re-allows lobby start and stop in ConfDataHelper on every call, even when no toast is on
     * screen, then dismisses and forgets the toast.
     */
    public void dismissLobbyTip() {
        ConfDataHelper.getInstance().setmCanLobbyStartStop(true);
        if (shareTipView == null) {
            return;
        }
        shareTipView.dismiss();
        shareTipView = null;
    }

    /**
     * Updates the text of an existing lobby toast, or creates one placed below the top bar: its
     * top offset is the bar height plus its offset, or 0 without the main model. For example, a
     * 120 px bar with a 24 px offset gives 144. No toast is created when there is no activity or
     * window, or when lobby toasts are not allowed.
     */
    public void showToast(String toastText) {
        if (shareTipView != null) {
            shareTipView.setText(toastText);
            return;
        }

        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (!MeetingUserUtils.canShowLobbyToast()) {
            return;
        }

        Window win = activity.getWindow();
        if (win == null) {
            return;
        }

        ConfMainViewModel model = (ConfMainViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(activity, ConfMainViewModel.class.getName());
        int top = 0;
        if (model != null) {
            top = model.getTopBarInfo().getHeight() + model.getTopBarInfo().getOffset();
        }
        shareTipView = new LobbyStatusToast(activity, top);
        shareTipView.setText(toastText);
        shareTipView.show(win.getDecorView());
    }

    /**
     * Does nothing unless the container was initialised. Pending handler callbacks are removed
     * before the base dispose so no delayed update runs against released views.
     */
    @Override
    public void dispose() {
        if (!initialized) {
            return;
        }
        statusHelper.dispose();
        handler.removeCallbacksAndMessages(null);
        super.dispose();
    }

    /**
     * Every conference UI refresh redraws all indicators through updateUI, ignoring the params and
     * show flag.
     */
    @Override
    public void onConfUIRefresh(Context context, ZmConfUIParams params, boolean show) {
        updateUI();
    }

    /**
     * Null toolbar visibility values are ignored without a debug report, unlike most observers
     * here.
     */
    private Observer<Boolean> toolbarVisibilityObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean show) {
            if (show == null) {
                return;
            }
            updateToolbarVisibility(show);
        }
    };
    private Observer<Boolean> sipCallObserver =
            new Observer<Boolean>() {
                @Override
                public void onChanged(@Nullable Boolean r) {
                    if (r == null) {
                        DebugUtils.throwNullPointer("SIP_CALL_EVENT");
                        return;
                    }
                    if (backToCallButton != null) {
                        // Shows the back-to-call button only while the SIP call event is true.
                        backToCallButton.setVisibility(r == true ? View.VISIBLE : View.GONE);
                    }
                }
            };

    /**
     * The switch-to-share button shows only when all four hold: the camera share scene is active,
     * there is shared content, the toolbar is showing and immersive mode is not forced. A missing
     * button or control container is reported and the current state is kept.
     */
    private void updateSwitchToShareButton() {
        AvatarViewModel avatarModel = (AvatarViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), AvatarViewModel.class.getName());
        if (avatarModel == null) {
            return;
        }

        BaseMeetingControlContainer controlContainer = getMeetingControlContainer();
        if (switchToShareButton == null || controlContainer == null) {
            DebugUtils.throwNullPointer("updateSwitchToShareButton");
            return;
        }

        if (avatarModel.getSceneState().isInCameraShareScene()
                && MeetingFeatureUtil.hasSharingContent()
                && controlContainer.isToolbarShowing()
                && !ImmersiveStatusMgr.getInstance().isImmerseForced()) {
            switchToShareButton.setVisibility(View.VISIBLE);
        } else {
            switchToShareButton.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the share source panel with the active sharer's avatar and the source count. Returns
     * true only when the panel was filled; multi-share off, no active sharer or at most one source
     * hides the panel. A user that cannot be found returns false after the count text is already
     * set.
     */
    private boolean refreshShareSourceInfo() {
        if (switchShareSourcePanel == null || shareAvatar == null || shareInfoText == null) {
            return false;
        }

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }

        if (!MeetingFeatureUtil.isMultiShareEnabled()) {
            hideShareSourcePanel();
            return false;
        }

        ConfAppProtos.ActiveShareUserInfo shareInfo = MeetingFeatureUtil.getActiveShareUserInfo();
        if (shareInfo == null) {
            hideShareSourcePanel();
            return false;
        }
        int displayCount = MeetingFeatureUtil.getShareSourceList().size();
        // One source means there is nothing to switch to, so the panel is hidden; with 3 sources
        // the label is formatted with 3.
        if (displayCount <= 1) {
            hideShareSourcePanel();
            return false;
        }

        ShareActiveUserInfo activeUserInfo = new ShareActiveUserInfo(shareInfo.getConfInstType(), shareInfo.getActiveUserID());

        shareInfoText.setText(activity.getResources().getString(R.string.zm_multi_share_btn_315033, displayCount));

        CmmUser user = ConfInstManager.getInstance().getUserList(activeUserInfo.getConfInstType()).getUserById(activeUserInfo.getUserId());
        if (user == null) {
            return false;
        }
        String name = user.getScreenName();

        AvatarView.AvatarParamsBuilder builder = new AvatarView.AvatarParamsBuilder();
        builder.setName(name, name);


        IConfStatus confStatus = ConfInstManager.getInstance().getConfStatus();
        // Avatar source in order: a phone icon for pure call-in users, an H.323 icon, an empty
        // path when avatars are not allowed, otherwise the user's small picture path.
        if (user.isPureCallInUser()) {
            builder.setResource(R.drawable.avatar_phone_green, null);
        } else if (user.isH323User()) {
            builder.setResource(R.drawable.zm_h323_avatar, null);
        } else if (confStatus != null && !confStatus.isAvatarAllowed()) {
            builder.setPath("");
        } else {
            String path = user.getSmallPicPath();
            builder.setPath(path);
        }
        shareAvatar.show(builder);

        switchShareSourcePanel.setContentDescription(activity.getResources()
                .getString(R.string.zm_multi_share_btn_ax_315033, name, displayCount));
        return true;
    }

    /**
     * Reacts to a share source switch. After the panel is refreshed and the user is found, it
     * shows a tip naming the user, but only when that user's share is visible and differs from the
     * current share source. The old multi-share tip is dismissed first and the new one lasts
     * BusinessConfig.requestTimeoutMs.
     */
    private void onActiveShareUserChanged(ActiveUserData activeUserData) {
        if (switchShareSourcePanel == null) {
            return;
        }
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // When the panel could not be filled there is nothing to anchor the tip to, so the change
        // is ignored.
        if (!refreshShareSourceInfo()) {
            return;
        }
        CmmUser user = ConfInstManager.getInstance().getUserList(activeUserData.getConfInstType()).getUserById(activeUserData.getUserId());
        if (user == null) {
            return;
        }
        if (!MeetingFeatureUtil.isShareSourceVisible(activeUserData.getConfInstType(), activeUserData.getUserId())) {
            ZMLog.d(getTag(), "not visible");
            return;
        }
        ActiveUserData currentActiveShareUserId = ActiveShareSourceMgr.getInstance().getCurrentShareSource();
        if (ConfHelper.isSameUser(activeUserData.getConfInstType(), activeUserData.getUserId(), currentActiveShareUserId.getConfInstType(), currentActiveShareUserId.getUserId())) {
            ZMLog.d(getTag(), "same with current");
            return;
        }
        switchShareSourcePanel.setVisibility(View.VISIBLE);
        ZMLog.i(getTag(), "onActiveUserChanged, name=" + user.getScreenName());
        showMultiShareTip(activity);
        TipParams params = new TipParams.Builder(TipMessageType.TIP_MUlTI_SHARE_DES.name(), BusinessConfig.requestTimeoutMs)
                .setAnchorId(R.id.panelSwitchShareSource)
                .setType(1).setMessage(activity.getString(R.string.zm_multi_share_btn_tip_315033, user.getScreenName()))
                .build();

        TipHelper.show(activity.getSupportFragmentManager(), params);
    }

    private void showMultiShareTip(ZMActivity activity) {
        ZmTipUtils.dismiss(activity.getSupportFragmentManager(), TipMessageType.TIP_MUlTI_SHARE_DES.name());
    }

    /**
     * Shared path for lobby start timeout and failures: the preparing toast goes first, then
     * ConfActivityHelper shows the error chosen by the command code and argument.
     */
    private void onLobbyEvent(int cmd, long arg) {
        setLobbyPreparing(false);
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        ConfActivityHelper.showLobbyError(cmd, arg, activity.getSupportFragmentManager());
    }

    /**
     * Reads the invitation count, 0 when the extra is absent. With accessibility on, the tip is
     * shown after 1000 ms on the handler so it is not lost while the returning screen is
     * announced; otherwise it is shown at once.
     */
    private void handleInviteResult(Intent data) {
        ZMActivity activity = getActivity();
        if (activity == null || data == null) {
            return;
        }

        int num = data.getIntExtra("invitations_count", 0);
        if (AccessibilityUtils.isAccessibilityEnabled(activity)) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    showInvitationsSent(num);
                }
            };
            handler.postDelayed(runnable, 1000);
        } else {
            showInvitationsSent(num);
        }
    }
}
