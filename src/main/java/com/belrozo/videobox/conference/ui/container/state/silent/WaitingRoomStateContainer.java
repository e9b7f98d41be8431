/*
 * Drives the waiting-room screen: init binds the views, and updateUI picks one of three layouts
 * (video, title/description/logo, or default) from the splash data held by the conference status.
 * For the video layout it runs an ExoPlayer. The player's resume point, play-when-ready flag, mute
 * flag and volume are written to ConfDataHelper when the player is released and read back when
 * views are bound or a player is built, so playback resumes where it stopped. setVisibility
 * registers live-data, UI-command and user-command observers when the container turns visible, and
 * releases the player and removes those observers when it turns hidden. init must run first,
 * because most methods either check isInit or use fields that init assigns.
 */
package com.belrozo.videobox.conference.ui.container.state.silent;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.confapp.meeting.report.ZmInMeetingReportMgr;
import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.ConfModuleManager;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.ui.container.control.TopBarContainer;
import com.belrozo.videobox.conference.ui.container.leave.ZmLeaveContainer;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.WaitingRoomViewModel;
import com.belrozo.videobox.fragment.WaitingRoomChatDisabledFragment;
import com.belrozo.videobox.fragment.WaitingRoomChatFragment;
import com.belrozo.videobox.monitorlog.MonitorLogHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.utils.DeviceUtils;
import com.belrozo.videobox.view.WaitingRoomView;
import com.belrozo.videobox.view.panel.LeaveMeetingType;

import java.util.HashMap;

import us.zoom.business.BusinessConfig;
import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.AccessibilityUtils;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.ActiveUserData;
import us.zoom.proguard.BaseStateContainer;
import us.zoom.proguard.GuestRoleResult;
import us.zoom.proguard.LogoDrawable;
import us.zoom.proguard.UnreadInfo;
import us.zoom.proguard.ViewInsets;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Acts as the click listener for every view it wires up, so onClick tells the source apart by
 * comparing view identity.
 */
public class WaitingRoomStateContainer extends BaseStateContainer implements View.OnClickListener {
    /**
     * Static, so the value is shared by every instance of this container and outlives any one of
     * them. updateUnreadBubble sets it to true when the unread count is positive, and updateUI
     * reads it to show or hide the bubble icon.
     */
    private static boolean hasUnreadMessages = false;
    private View leaveButton = null;
    private TextView meetingNumberText = null;
    private TextView titleText = null;
    private TextView meetingTopicText = null;
    private TextView descriptionText = null;
    private TextView bubbleText = null;
    private View leftView = null;
    private ImageView titleIcon = null;
    private ImageView bubbleIcon = null;
    private View descriptionPanel = null;
    private ViewGroup topBar = null;
    private ZoomAlertDialog alertDialog;
    private View dividerView;
    private ZoomAlertDialog nameChangedDialog;
    private SimpleExoPlayer player;
    /**
     * currentVolume is the volume now applied to the player; savedVolume is the level that
     * toggleMute restores on unmute.
     */
    private float currentVolume = 0;
    private float savedVolume = 0;
    /**
     * Resume point for playback. bindPlayerViews loads it from ConfDataHelper, releasePlayer
     * captures it from the player and stores it, and initializePlayer applies it to a new player.
     */
    private boolean playWhenReady = true;
    private int currentWindow = 0;
    private long playbackPosition = 0;

    PlayerControlView controllerView;
    private TextView videoStatusText;
    private View reloadButton;
    private PlayerView videoView;
    private ImageButton muteButton;
    private ProgressBar loadingBar;
    /**
     * Splash description from the last updateUI, read by updatePadding; it is reset to empty when
     * there is no splash data.
     */
    private String description = "";
    /**
     * Path of the last finished video download, kept so the activity-state callback set up in init
     * can rebuild the player.
     */
    private String videoPath = "";
    /**
     * Layout kind reported by the view model: 2 is video, 1 is title/description/logo, anything
     * else is the default. It also gates initializePlayer and picks the chat bubble icon.
     */
    private int waitingRoomType = 0;
    private ImageView reportButton;
    /**
     * Last progress value applied; updateDownloadProgress skips a value equal to it, and
     * reloadVideo resets it to 0.
     */
    private int downloadPercent = 0;
    /**
     * Top-bar content: initialised with topBar in init, refreshed by updateUI, destroyed in
     * destroy.
     */
    private TopBarContainer controlContainer = new TopBarContainer();


    /**
     * Created with no explicit Looper, so it posts to the thread that built this container;
     * destroy clears everything still pending on it.
     */
    private Handler handler = new Handler();

    private void onLeftClick() {
        hideLeftView();
    }

    /**
     * Opens the chat only when a conference context exists, waiting-room chat is enabled and the
     * host has not disabled chat to the waiting room; in every other case, including a missing
     * context, the chat-disabled screen is shown.
     */
    private void onBubbleClick() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        IDefaultConfContext confContext = ConfInstManager.getInstance().getDefaultConfContext();
        if (confContext != null && confContext.isWaitingRoomChatEnabled() && !confContext.isHostChatToWaitingRoomDisabled()) {
            WaitingRoomChatFragment.show(activity, 0, null);
        } else {
            WaitingRoomChatDisabledFragment.show(activity);
        }
    }

    /**
     * Does nothing while no player exists. Example: unmuted at volume 0.8, a tap stores 0.8 in
     * savedVolume and sets the player and the stored volume to 0; the next tap restores 0.8. The
     * mute flag and volume go to ConfDataHelper so that a newly built player picks them up.
     */
    private void toggleMute() {
        ZMLog.d(getTag(), "onClickMute ");
        if (player != null) {
            // The logged event code depends on the mute state before this toggle.
            MonitorLogHelper
                    .logEvent(ConfDataHelper.getInstance().isMuted() ? 17 : 16, 2);
            if (ConfDataHelper.getInstance().isMuted()) {
                currentVolume = savedVolume;
                player.setVolume(currentVolume);
                ConfDataHelper.getInstance().setIsMuted(false);
                ConfDataHelper.getInstance().setCurrentVolume(currentVolume);
            } else {
                savedVolume = player.getVolume();
                currentVolume = 0.0f;
                player.setVolume(0.0f);
                ConfDataHelper.getInstance().setIsMuted(true);
                ConfDataHelper.getInstance().setCurrentVolume(0.0f);

            }
            updateMuteIcon();
        }
    }

    /**
     * Asks the conference status to download the waiting-room video again, then swaps the failure
     * text and reload button for the loading bar. Resetting downloadPercent to 0 makes the next
     * nonzero progress value reach the bar.
     */
    private void reloadVideo() {
        ConfInstManager.getInstance().getConfStatus().requestToDownloadWaitingRoomVideo();
        setViewVisibility(loadingBar, View.VISIBLE);
        setViewVisibility(videoStatusText, View.GONE);
        setViewVisibility(reloadButton, View.GONE);
        downloadPercent = 0;
    }

    private void openReport() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        ZmInMeetingReportMgr.getInstance().startReport(activity);
    }

    public void hideLeftView() {
        if (leftView != null && leftView.getVisibility() == View.VISIBLE) {
            leftView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The leave button logs an event and then hands off to the shared leave container; the
        // bubble icon and the bubble count text both open chat.
        if (v == leaveButton) {
            MonitorLogHelper.logEvent(55, 2);
            leaveContainer.onClickLeave();
        } else if (v == leftView) {
            onLeftClick();
        } else if (v == bubbleIcon || v == bubbleText) {
            onBubbleClick();
        } else if (v == muteButton) {
            toggleMute();
        } else if (v == reloadButton) {
            reloadVideo();
        } else if (v == reportButton) {
            openReport();
        }
    }

    @Override
    protected String getTag() {
        return "ZmWaitingRoomStateContainer";
    }

    /**
     * The controller is looked up inside videoView and the mute button inside the controller, so
     * without a video view the mute button stays unbound. The resume state is loaded from
     * ConfDataHelper whether or not any views were found.
     */
    private void bindPlayerViews(ViewGroup parent) {
        videoView = parent.findViewById(R.id.video_view);
        videoStatusText = parent.findViewById(R.id.tvVidoeStatus);
        reloadButton = parent.findViewById(R.id.btnReloadVideo);
        if (videoView != null) {
            controllerView = videoView.findViewById(R.id.exo_controller);
        }
        if (controllerView != null) {
            muteButton = controllerView.findViewById(R.id.btnMute);
            DefaultTimeBar exo_progress = videoView.findViewById(R.id.exo_progress);
            // Consume all touches so the user cannot seek the waiting room video.
            exo_progress.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            // updateMuteIcon needs the activity to load its content-description strings, so the
            // mute button is wired only while one is attached.
            if (getActivity() != null) {
                if (muteButton != null) {
                    muteButton.setOnClickListener(this);
                    updateMuteIcon();
                }
            }
        }
        loadingBar = parent.findViewById(R.id.pbLoadingVidoe);
        if (reloadButton != null) {
            reloadButton.setOnClickListener(this);
        }
        currentWindow = ConfDataHelper.getInstance().getCurrentWindow();
        playbackPosition = ConfDataHelper.getInstance().getPlaybackPosition();
        playWhenReady = ConfDataHelper.getInstance().isPlayWhenReady();

    }


    /**
     * Default layout: moves the meeting topic's bottom anchor to guidelineLow. clone copies the
     * panel's current constraints so only this anchor changes, and clear removes the old bottom
     * link before the new one is made.
     */
    private void constrainTopicToLow() {
        if (rootView == null) {
            return;
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView.findViewById(R.id.panelDescriptionView);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        constraintSet.clear(R.id.meetingTopic, ConstraintSet.BOTTOM);
        constraintSet.connect(R.id.meetingTopic, ConstraintSet.BOTTOM, R.id.guidelineLow, ConstraintSet.TOP, 0);
        constraintSet.applyTo(constraintLayout);
    }

    /**
     * Same re-anchoring as constrainTopicToLow but onto guidelineBottom; used by the video and
     * simple layouts.
     */
    private void constrainTopicToBottom() {
        if (rootView == null) {
            return;
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView.findViewById(R.id.panelDescriptionView);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        constraintSet.clear(R.id.meetingTopic, ConstraintSet.BOTTOM);
        constraintSet.connect(R.id.meetingTopic, ConstraintSet.BOTTOM, R.id.guidelineBottom, ConstraintSet.TOP, 0);
        constraintSet.applyTo(constraintLayout);
    }

    /**
     * super runs first so getVisibility then reports the new value. Before init only that value is
     * recorded. After init, only a real change acts, so setting VISIBLE twice does not register
     * the observers twice.
     */
    @Override
    public void setVisibility(int visibility) {
        int oldVisibility = getVisibility();
        super.setVisibility(visibility);
        ZMLog.d(getTag(), "setVisibility isInit=%b oldVisibility=%d visibility=%d", isInit, oldVisibility, visibility);
        if (!isInit) {
            return;
        }

        ZMLog.d(getTag(), "setVisibility visibility=%d", visibility);
        if (oldVisibility != visibility) {
            if (visibility == View.VISIBLE) {
                leaveContainer.setActive(true);

                HashMap<ZmConfLiveDataType, Observer> liveDataHandlers = new HashMap<>();

                // Each unread-message change refreshes the chat bubble.
                liveDataHandlers.put(ZmConfLiveDataType.WAIT_ROOM_UN_READ_MSG_CHANGED, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        updateUnreadBubble();
                    }
                });

                // When the view mode becomes the conference view, a guest-role alert still on
                // screen is dismissed. A null mode goes to DebugUtils and is otherwise ignored.
                liveDataHandlers.put(ZmConfLiveDataType.ON_CONF_VIEW_MODE_CHANGED, new Observer<ZmConfViewMode>() {
                    @Override
                    public void onChanged(ZmConfViewMode viewMode) {
                        if (viewMode == null) {
                            DebugUtils.throwNullPointer("ON_CONF_VIEW_MODE_CHANGED");
                            return;
                        }
                        if (viewMode == ZmConfViewMode.CONF_VIEW) {
                            if (alertDialog != null && alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }
                        }
                    }
                });
                ZMActivity activity = getActivity();
                observerHelper.addConfLiveDataObservers(activity, activity, liveDataHandlers);

                HashMap<ZmConfUICmdType, Observer> uiCmdHandlers = new HashMap<>();
                // Download progress percentages from the UI command stream feed the loading bar.
                uiCmdHandlers.put(ZmConfUICmdType.WAITING_ROOM_VIDEO_DOWNLOADING_PROGRESS, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer percent) {
                        updateDownloadProgress(percent);
                    }
                });
                // A guest-role verification result re-runs updateUI through showWaitingAlert,
                // which may show the alert, and then refreshes the unread bubble.
                uiCmdHandlers.put(ZmConfUICmdType.JB_CONFIRM_VERIFY_MY_GUEST_ROLE_RESULT, new Observer<GuestRoleResult>() {
                    @Override
                    public void onChanged(GuestRoleResult result) {
                        if (result == null) {
                            DebugUtils.throwNullPointer("JB_CONFIRM_VERIFY_MY_GUEST_ROLE_RESULT");
                            return;
                        }
                        showWaitingAlert(result);
                        updateUnreadBubble();
                    }
                });

                observerHelper.addConfUICmdObservers(activity, activity, uiCmdHandlers);

                // User-command observers are keyed by integer command id; the one under 46 passes
                // the affected user's id to onNameChanged.
                SparseArray<Observer> cmmUserObservers = new SparseArray<>();
                cmmUserObservers.put(46, new Observer<ActiveUserData>() {
                    @Override
                    public void onChanged(ActiveUserData result) {
                        if (result == null) {
                            DebugUtils.throwNullPointer("CMD_USER_NAME_CHANGED");
                            return;
                        }
                        onNameChanged(result.getUserId());
                    }
                });

                observerHelper.addUserCmdObservers(activity, activity, cmmUserObservers);

            } else {
                // Hiding mirrors the visible branch: the player is released first so its position
                // is saved, then the leave container is deactivated and every observer is removed.
                releasePlayer();
                leaveContainer.setActive(false);
                observerHelper.removeAllObservers();
            }
        }
    }

    /**
     * Repeats are ignored. Example: 40 followed by 40 updates the bar once. The value is stored
     * even while the bar is hidden, but it is pushed to the bar only while the bar is visible.
     */
    public void updateDownloadProgress(int percent) {
        if (percent == downloadPercent) {
            return;
        }
        downloadPercent = percent;
        ZMLog.d(getTag(), "percent ==%d", percent);
        if (loadingBar != null && loadingBar.getVisibility() == View.VISIBLE) {
            loadingBar.setProgress(downloadPercent);
        }
    }

    /**
     * Logs each playback state. On buffering and ready it toggles the PlayerView to GONE and back
     * to VISIBLE, which puts the view through a visibility change and requests a new layout pass.
     */
    private Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            if (videoView == null) {
                return;
            }
            String stateString;
            switch (state) {
                case Player.STATE_IDLE:
                    stateString = "ExoPlayer.STATE_IDLE      -";
                    break;
                case Player.STATE_BUFFERING:
                    stateString = "ExoPlayer.STATE_BUFFERING -";
                    videoView.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                    break;
                case Player.STATE_READY:
                    stateString = "ExoPlayer.STATE_READY     -";
                    videoView.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                    break;
                case Player.STATE_ENDED:
                    stateString = "ExoPlayer.STATE_ENDED     -";
                    break;
                default:
                    stateString = "UNKNOWN_STATE             -";
                    break;
            }
            ZMLog.d(getTag(), "changed state to " + stateString);
        }
    };

    /**
     * View tracking runs even before init. After init, the player is released, the top bar is
     * destroyed, and the null token removes every pending handler callback, including the focus
     * runnable.
     */
    @Override
    public void destroy() {
        DeviceUtils.trackView(WaitingRoomView.class.getName());
        if (!isInit) {
            return;
        }
        releasePlayer();
        controlContainer.destroy();
        handler.removeCallbacksAndMessages(null);
        super.destroy();
    }


    /**
     * Returns early with no conference context, when the put-in-waiting-list-on-entry feature is
     * unsupported, or when views are not bound yet. Report-button visibility is set before the
     * meeting-item check, so it updates even if that check returns.
     */
    @Override
    public void updateUI() {
        ZMLog.d(getTag(), "updateUI start");
        IDefaultConfContext confContext = ConfInstManager.getInstance().getDefaultConfContext();
        if (confContext == null) {
            return;
        }

        if (!confContext.supportPutUserinWaitingListUponEntryFeature()) {
            return;
        }

        if (leftView == null) {
            return;
        }
        if (reportButton != null) {
            if (confContext.isReportIssueEnabled()) {
                reportButton.setVisibility(View.VISIBLE);
            } else {
                reportButton.setVisibility(View.GONE);
            }
        }
        leftView.setVisibility(View.GONE);

        MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
        if (meetingItem == null) {
            return;
        }

        // With an activity the top bar is refreshed; without one only the meeting number text is
        // cleared.
        if (getActivity() != null) {
            controlContainer.refresh(false, true);
        } else {
            meetingNumberText.setText("");
        }

        // Without splash data the default layout is shown with its default title and the
        // description is cleared.
        ConfAppProtos.CmmWaitingRoomSplashData splashData = ConfInstManager.getInstance().getConfStatus().getWaitingRoomSplashData();
        if (splashData == null) {
            updateDefaultLayout(meetingItem, null);
            updateUnreadBubble();
            description = "";
            return;
        }
        description = splashData.getDescription();
        // When the view model is missing, waitingRoomType keeps its previous value and the layout
        // choice follows that older value.
        WaitingRoomViewModel viewModel = (WaitingRoomViewModel) ConfViewModelProvider
                .getInstance()
                .getViewModel(getActivity(), WaitingRoomViewModel.class.getName());

        if (viewModel != null) {
            waitingRoomType = viewModel.getWaitingRoomType(splashData);
        }


        ZMLog.d(getTag(), "mWaitingRoomType == " + waitingRoomType);


        // 2: video waiting room, 1: title/description/logo waiting room.
        if (waitingRoomType == 2) {
            updateWaitingByVideo(meetingItem, splashData);
        } else if (waitingRoomType == 1) {
            updateSimpleLayout(meetingItem, splashData);
        } else {
            updateDefaultLayout(meetingItem, splashData);
        }
        updateUnreadBubble();
        ZMLog.d(getTag(), "updateUI end");
        // Runs after updateUnreadBubble so the icon reflects the count it just applied; with no
        // unread messages both the icon and the count are hidden.
        if (hasUnreadMessages) {
            setViewVisibility(bubbleIcon, View.VISIBLE);
        } else {
            setViewVisibility(bubbleIcon, View.GONE);
            setViewVisibility(bubbleText, View.GONE);
        }
    }

    /**
     * Switches to the white chat icon only in dark mode; otherwise the current image is left
     * unchanged.
     */
    private void updateChatIcon() {
        if (DeviceUtils.isDarkMode()) {
            if (bubbleIcon != null) {
                bubbleIcon.setImageResource(R.drawable.zm_icon_waiting_room_chat_white);
            }
        }
    }

    /**
     * The icon shows the current state while the content description names the action a tap
     * performs: when muted, the mute icon is shown with the unmute label.
     */
    private void updateMuteIcon() {
        FragmentActivity activity = getActivity();
        if (muteButton != null && activity != null) {
            if (ConfDataHelper.getInstance().isMuted()) {
                muteButton.setImageResource(R.drawable.zm_icon_mute);
                muteButton.setContentDescription(activity.getResources().getString(R.string.zm_mi_unmute));
            } else {
                muteButton.setImageResource(R.drawable.zm_icon_unmute);
                muteButton.setContentDescription(activity.getResources().getString(R.string.zm_mi_mute));
            }
        }
    }


    /**
     * The order matters: super.init, then the leave container, then view lookups and listeners,
     * then player views and padding. updateUI comes after all of these because it reads the bound
     * fields, and the activity-state callback is registered last.
     */
    @Override
    public void init(ViewGroup parent) {
        super.init(parent);
        ZMLog.d(getTag(), "init");
        // Registers the leave flow at high priority against the silent-mode tip layer, under this
        // container's tag.
        leaveContainer.attach(parent, LeaveMeetingType.NORMAL_MEETING_LEAVE, ZmLeaveContainer.Priority.HIGH, getTag(), R.id.tipLayerForSilentMode);
        descriptionPanel = parent.findViewById(R.id.panelDescriptionView);

        leaveButton = parent.findViewById(R.id.btnLeave);
        meetingNumberText = parent.findViewById(R.id.txtMeetingNumber);
        topBar = parent.findViewById(R.id.topbar);
        // The top bar container must be initialised before updateUI calls refresh on it.
        controlContainer.init(topBar);
        titleText = parent.findViewById(R.id.txtTitle);
        titleIcon = parent.findViewById(R.id.imgTitleIcon);
        meetingTopicText = parent.findViewById(R.id.meetingTopic);
        descriptionText = parent.findViewById(R.id.txtDescription);
        bubbleText = parent.findViewById(R.id.txtBubble);

        leftView = parent.findViewById(R.id.left);
        bubbleIcon = parent.findViewById(R.id.ivBubble);
        dividerView = parent.findViewById(R.id.layourDivider);

        leaveButton.setOnClickListener(this);
        reportButton = parent.findViewById(R.id.ivReport);
        if (leftView != null) {
            leftView.setOnClickListener(this);
        }
        if (bubbleIcon != null) {
            bubbleIcon.setOnClickListener(this);
        }
        if (bubbleText != null) {
            bubbleText.setOnClickListener(this);
        }
        if (reportButton != null) {
            reportButton.setOnClickListener(this);
        }
        bindPlayerViews(parent);
        // Runs before updateUI, so it reads the description left by an earlier updateUI; on the
        // first init the description is empty and the bottom padding is 60dp.
        updatePadding();
        updateUI();
        ZMActivity activity = getActivity();
        if (activity != null) {
            // On each activity state change: if visible and in the video layout, the player is
            // rebuilt from the stored videoPath; if hidden and in the video layout, it is released
            // and its position saved.
            ConfActivityHelper.runOnActivityStateChanged(activity, new Runnable() {
                @Override
                public void run() {
                    if (getVisibility() == View.VISIBLE) {
                        if (waitingRoomType == 2
                                && videoView != null) {
                            // A timeout of 0 or less keeps the ExoPlayer controller on screen
                            // until it is hidden explicitly.
                            videoView.setControllerShowTimeoutMs(0);
                            initializePlayer(videoPath);
                            // If the controller is already visible, showing it again re-applies
                            // the new timeout.
                            if (videoView.isControllerVisible()) {
                                videoView.showController();
                            }
                        }
                    } else {
                        if (waitingRoomType == 2) {
                            releasePlayer();
                        }
                    }
                }
            });
        }

    }

    /**
     * No-op when there is no player. The play flag, content position and window index are copied
     * to the fields and to ConfDataHelper. The listener is removed before release so it cannot
     * fire, and the field is nulled so initializePlayer builds a fresh player.
     */
    private void releasePlayer() {
        ZMLog.d(getTag(), "releasePlayer");
        if (player != null) {
            playWhenReady = player.getPlayWhenReady();
            ConfDataHelper.getInstance().setIsPlayWhenReady(playWhenReady);
            ZMLog.d(getTag(), "releasePlayer mPlayWhenReady= " + playWhenReady);
            playbackPosition = player.getContentPosition();
            currentWindow = player.getCurrentWindowIndex();
            ZMLog.d(getTag(), "releasePlayer mPlaybackPosition= " + playbackPosition);
            ConfDataHelper.getInstance().setCurrentWindow(currentWindow);
            ConfDataHelper.getInstance().setPlaybackPosition(playbackPosition);
            player.removeListener(playerListener);
            player.release();
            player = null;
        }
    }


    /**
     * Bottom padding of the description panel: 60dp when the description is empty, 20dp on
     * tablets, 10dp on phones. dip2px scales by screen density, so 60dp becomes 120px at density
     * 2.0.
     */
    private void updatePadding() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (StringUtils.isEmptyOrNull(description)) {
            descriptionPanel.setPadding(0, 0, 0, UIUtils.dip2px(activity, 60.0f));
        } else {
            if (UIUtils.isTablet(activity)) {
                if (!StringUtils.isEmptyOrNull(description)) {
                    descriptionPanel.setPadding(0, 0, 0, UIUtils.dip2px(activity, 20.0f));
                }
            } else {
                descriptionPanel.setPadding(0, 0, 0, UIUtils.dip2px(activity, 10.0f));
            }
        }
    }

    /**
     * Stops when the view model is missing, the unread info is invalid, or the activity is gone.
     * Example: a count of 3 shows "3" in the bubble and picks the plural description for 3. A
     * count of 0 hides the count text, leaves the icon alone and uses the plain chat label.
     */
    private void updateUnreadBubble() {
        WaitingRoomViewModel viewModel = (WaitingRoomViewModel) ConfViewModelProvider
                .getInstance()
                .getViewModel(getActivity(), WaitingRoomViewModel.class.getName());
        if (viewModel == null) {
            return;
        }

        UnreadInfo unreadInfo = viewModel.getUnreadInfo();

        if (unreadInfo.isInvalid()) {
            return;
        }
        String accessibilityStr;
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (unreadInfo.getUnreadCount() > 0) {
            hasUnreadMessages = true;
            bubbleText.setVisibility(View.VISIBLE);
            bubbleIcon.setVisibility(View.VISIBLE);
            bubbleText.setText(String.valueOf(unreadInfo.getUnreadCount()));
            accessibilityStr = activity.getResources().getQuantityString(
                    R.plurals.zm_accessibility_waiting_room_unread_message_button_46304,
                    unreadInfo.getUnreadCount(), String.valueOf(unreadInfo.getUnreadCount()));
        } else {
            bubbleText.setVisibility(View.GONE);
            accessibilityStr = activity.getResources().getString(R.string.zm_btn_chat_109011);
        }
        if (bubbleIcon != null) {
            // The video layout always uses the white chat icon; the other layouts use it only in
            // dark mode.
            if (waitingRoomType == 2) {
                bubbleIcon.setImageResource(R.drawable.zm_icon_waiting_room_chat_white);
            } else {
                updateChatIcon();
            }
            bubbleIcon.setContentDescription(accessibilityStr);
        }
    }


    /**
     * Shows the title (falling back to the default waiting notification), an optional scrollable
     * description, the meeting topic and an optional logo, then anchors the topic to the bottom
     * guideline.
     */
    private void updateSimpleLayout(MeetingInfoProtos.MeetingInfoProto meetingItem, ConfAppProtos.CmmWaitingRoomSplashData splashData) {

        ZMLog.d(getTag(), "updateSimpleType ");
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        setViewVisibility(titleIcon, View.GONE);
        setViewVisibility(videoView, View.GONE);
        setViewVisibility(meetingTopicText, View.VISIBLE);
        setViewVisibility(titleText, View.VISIBLE);
        String title = splashData.getTitle();
        if (StringUtils.isEmptyOrNull(title)) {
            title = activity.getResources().getString(R.string.zm_msg_waiting_meeting_nitification_277592);
        }
        setTitle(title, View.VISIBLE);
        String description = splashData.getDescription();
        if (!StringUtils.isEmptyOrNull(description)) {
            setViewVisibility(descriptionText, View.VISIBLE);
            descriptionText.setText(description);
        } else {
            descriptionText.setVisibility(View.GONE);
        }
        // ScrollingMovementMethod lets a long description scroll inside its TextView.
        descriptionText.setMovementMethod(new ScrollingMovementMethod());

        WaitingRoomViewModel viewModel = (WaitingRoomViewModel) ConfViewModelProvider
                .getInstance()
                .getViewModel(getActivity(), WaitingRoomViewModel.class.getName());
        if (viewModel == null) {
            return;
        }
        String topic = viewModel.getMeetingTopic(meetingItem);
        if (!StringUtils.isEmptyOrNull(topic)) {
            meetingTopicText.setVisibility(View.VISIBLE);
            meetingTopicText.setText(topic);
        } else {
            meetingTopicText.setVisibility(View.GONE);
        }
        String logoPath = splashData.getLogoPath();
        // The logo is shown only if the drawable built from the path is valid; an invalid one
        // leaves titleIcon hidden, as it was set above.
        if (!StringUtils.isEmptyOrNull(logoPath)) {
            LogoDrawable logoDrawable = new LogoDrawable(logoPath);
            if (logoDrawable.isValid()) {
                titleIcon.setVisibility(View.VISIBLE);
                titleIcon.setImageDrawable(logoDrawable);
            }
        } else {
            titleIcon.setVisibility(View.GONE);
        }
        constrainTopicToBottom();
    }


    /**
     * Applies the window insets as top-bar padding, so the bar's contents clear the system bars;
     * ignored before init or without a top bar.
     */
    @Override
    public void onInsetsChanged(ViewInsets viewInsets) {
        super.onInsetsChanged(viewInsets);
        if (!isInit) {
            return;
        }
        if (topBar == null) {
            return;
        }
        topBar.setPadding(viewInsets.getLeft(), viewInsets.getTop(), viewInsets.getRight(), viewInsets.getBottom());
    }

    /**
     * Builds a player only for the video layout, with an activity and a non-empty path. An
     * existing player is reused, and the view is detached before being reattached so it binds to
     * the current player.
     */
    private void initializePlayer(String videoPath) {
        ZMLog.d(getTag(), "initializePlayer");

        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (StringUtils.isEmptyOrNull(videoPath)) {
            return;
        }
        if (waitingRoomType != 2) {
            return;
        }
        if (player == null) {
            player = new SimpleExoPlayer.Builder(activity).build();
            // Passing false means the player does not manage audio focus itself.
            player.setAudioAttributes(new AudioAttributes.Builder().setContentType(C.CONTENT_TYPE_MOVIE).build(), false);
        }

        if (videoView != null) {
            videoView.setPlayer(null);
            videoView.setPlayer(player);
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(videoPath));
            // Order: media item, play flag, seek to the saved window and position, prepare, then
            // loop the single item with REPEAT_MODE_ONE.
            player.addListener(playerListener);
            player.setMediaItem(mediaItem);
            player.setPlayWhenReady(playWhenReady);
            player.seekTo(currentWindow, playbackPosition);
            player.prepare();
            player.setRepeatMode(Player.REPEAT_MODE_ONE);
            setViewVisibility(loadingBar, View.GONE);
            setViewVisibility(videoStatusText, View.GONE);

            // A nonzero player volume is kept as the level to restore on unmute before the stored
            // current volume, which is 0 while muted, is applied.
            if (player.getVolume() != 0.0f) {
                savedVolume = player.getVolume();
            }
            currentVolume = ConfDataHelper.getInstance().getCurrentVolume();
            player.setVolume(currentVolume);
            videoView.showController();
            // The module manager is told the video started only while this container is visible.
            if (getVisibility() == View.VISIBLE) {
                ConfModuleManager.getInstance().onWaitingRoomVideoStarted();
            }
        }
    }

    /**
     * Puts the screen in the white-on-black video style, then acts on the download status.
     * Finished with a path starts playback; failed, or finished without a path, shows the failure
     * text and the reload button; downloading shows the loading bar and text. Any other status
     * leaves these views as they were.
     */
    private void updateWaitingByVideo(MeetingInfoProtos.MeetingInfoProto meetingItem, ConfAppProtos.CmmWaitingRoomSplashData splashData) {

        ZMLog.d(getTag(), "updateWaitingByPlayVideo ");
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The white report icon is used only when the report button is visible, which updateUI
        // sets from the report-issue setting before calling this method.
        if (reportButton != null && reportButton.getVisibility() == View.VISIBLE) {
            reportButton.setImageResource(R.drawable.zm_ic_report_white);
        }
        setViewVisibility(videoView, View.VISIBLE);
        setViewVisibility(titleIcon, View.GONE);
        WaitingRoomViewModel viewModel = (WaitingRoomViewModel) ConfViewModelProvider
                .getInstance()
                .getViewModel(getActivity(), WaitingRoomViewModel.class.getName());
        if (viewModel == null) {
            return;
        }
        String topic = viewModel.getMeetingTopic(meetingItem);
        if (meetingTopicText != null && !StringUtils.isEmptyOrNull(topic)) {
            meetingTopicText.setVisibility(View.VISIBLE);
            meetingTopicText.setText(topic);
        }
        setTitle(splashData.getTitle(), View.VISIBLE);
        titleText.setTextColor(activity.getResources().getColor(R.color.zm_v1_white));
        setViewVisibility(titleIcon, View.GONE);
        setViewVisibility(descriptionText, View.GONE);

        setViewBackground(dividerView, activity.getResources().getColor(R.color.zm_black));
        setViewBackground(descriptionPanel, activity.getResources().getColor(R.color.zm_black));
        setViewBackground(topBar, activity.getResources().getColor(R.color.zm_black));
        String videoPath = splashData.getVideoPath();
        ZMLog.d(getTag(), "vidoePath= " + videoPath);
        ZMLog.d(getTag(), "getVideoDownloadStatus= " + splashData.getVideoDownloadStatus());
        int status = splashData.getVideoDownloadStatus();

        // Download status: 1 downloading, 2 finished, 3 failed.
        if (status == 2
                && !StringUtils.isEmptyOrNull(videoPath)) {
            // Releasing first stores the old player's position, so the new player resumes there.
            releasePlayer();
            this.videoPath = videoPath;
            initializePlayer(videoPath);
        } else if (status == 3
                || (status == 2
                && StringUtils.isEmptyOrNull(videoPath))) {
            setViewVisibility(loadingBar, View.GONE);
            setViewVisibility(videoStatusText, View.VISIBLE);
            if (videoStatusText != null) {
                videoStatusText.setTextColor(activity.getResources().getColor(R.color.zm_v1_white));
                videoStatusText.setText(activity.getResources().getString(R.string.zm_msg_waiting_meeting_video_failed_297193));
            }
            setViewVisibility(reloadButton, View.VISIBLE);
        } else if (status == 1) {
            setViewVisibility(loadingBar, View.VISIBLE);
            setViewVisibility(videoStatusText, View.VISIBLE);
            if (videoStatusText != null) {
                videoStatusText.setTextColor(activity.getResources().getColor(R.color.zm_text_dim));
                videoStatusText.setText(activity.getResources().getString(R.string.zm_msg_waiting_meeting_video_loading_297193));
            }
        }
        meetingNumberText.setTextColor(activity.getResources().getColor(R.color.zm_v1_white));
        constrainTopicToBottom();
    }

    /**
     * Null-safe visibility setter, so layouts that lack a given view can share this code.
     */
    private void setViewVisibility(View view, int vis) {
        if (view != null) {
            view.setVisibility(vis);
        }
    }

    /**
     * splashData may be null here, which happens when updateUI has no splash data; the title then
     * falls back to the default waiting notification string. This layout hides the description,
     * logo and video, and anchors the topic to guidelineLow.
     */
    private void updateDefaultLayout(MeetingInfoProtos.MeetingInfoProto meetingItem, ConfAppProtos.CmmWaitingRoomSplashData splashData) {
        ZMLog.d(getTag(), "updateDefaultType ");
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        setViewVisibility(descriptionText, View.GONE);
        setViewVisibility(titleIcon, View.GONE);
        setViewVisibility(videoView, View.GONE);

        String title = "";
        if (splashData != null) {
            title = splashData.getTitle();
        }
        if (StringUtils.isEmptyOrNull(title)) {
            title = activity.getResources().getString(R.string.zm_msg_waiting_meeting_nitification_277592);
        }
        setTitle(title, View.VISIBLE);

        WaitingRoomViewModel viewModel = (WaitingRoomViewModel) ConfViewModelProvider
                .getInstance()
                .getViewModel(getActivity(), WaitingRoomViewModel.class.getName());
        if (viewModel == null) {
            return;
        }
        String topic = viewModel.getMeetingTopic(meetingItem);
        if (meetingTopicText != null) {
            if (!StringUtils.isEmptyOrNull(topic)) {
                meetingTopicText.setVisibility(View.VISIBLE);
                meetingTopicText.setText(topic);
            } else {
                meetingTopicText.setVisibility(View.GONE);
            }
        }
        constrainTopicToLow();
    }


    /**
     * Returns after logging and view tracking if no activity is attached, leaving the title
     * unchanged. Example content description: a title "Welcome" becomes "Welcome." followed by the
     * default notification text.
     */
    private void setTitle(String title, int visibility) {
        ZMLog.d(WaitingRoomView.class.getName(), "visibility =%d", visibility);
        DeviceUtils.trackView(WaitingRoomView.class.getName());
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        titleText.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            if (!StringUtils.isEmptyOrNull(title)) {
                titleText.setText(title);
                titleText.setContentDescription(String.format("%1$s.%2$s",
                        title,
                        activity.getResources().getString(R.string.zm_msg_waiting_meeting_nitification_277592)));
            } else {
                titleText.setText(activity.getResources().getString(R.string.zm_msg_waiting_meeting_nitification_277592));
                titleText.setContentDescription(titleText.getText());
            }
            // With spoken feedback on, this container visible and silent mode active, the focus
            // runnable is rescheduled after the retry interval; removing it first leaves only one
            // pending run.
            if (AccessibilityUtils.isSpokenFeedbackEnabled(activity) && getVisibility() == View.VISIBLE) {
                if (ConfHelper.isInSilentMode()) {
                    handler.removeCallbacks(mFirstFocusRunnable);
                    handler.postDelayed(mFirstFocusRunnable, BusinessConfig.retryIntervalMs);
                }
            }
        }
    }

    /**
     * Always refreshes the UI first. The alert appears only for a verified guest role; it is built
     * once, is not cancelable, is reused afterwards, and is not shown again while already on
     * screen.
     */
    private void showWaitingAlert(GuestRoleResult result) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        updateUI();
        if (result.isVerified()) {
            if (result.isGuestRole()) {
                if (alertDialog == null) {
                    alertDialog = new ZoomAlertDialog.Builder(activity)
                            .setMessage(R.string.zm_alert_wait_content_87408)
                            .setCancelable(false)
                            .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create();
                }
                if (!alertDialog.isShowing()) {
                    alertDialog.show();
                }
            }
        }
    }

    private void setViewBackground(View view, int color) {
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    /**
     * Re-checks spoken feedback, that the activity is active, and silent mode at run time, because
     * any of them can change during the delay; then moves focus to the title and announces its
     * content description.
     */
    private Runnable mFirstFocusRunnable = new Runnable() {
        @Override
        public void run() {
            ZMLog.d(getTag(), "mFirstFocusRunnable =" + getActivity());
            ZMActivity activity = getActivity();
            if (!AccessibilityUtils.isSpokenFeedbackEnabled(activity)) {
                return;
            }
            if (!activity.isActive()) {
                return;
            }
            if (!ConfHelper.isInSilentMode()) {
                return;
            }

            if (titleText != null) {
                AccessibilityUtils.requestFocusAndAnnounce(titleText, titleText.getContentDescription());
            }
        }
    };


    /**
     * Acts only in silent mode and only for the local user's own node id, looked up in the user
     * list. Title and message embed the screen name, with safeString guarding against a null name.
     */
    public void onNameChanged(long nodeId) {
        ZMLog.d(getTag(), "onNameIsChanged ");

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (!ConfHelper.isInSilentMode()) {
            ZMLog.d(getTag(), "is not  isInSilentMode return");
            return;
        }

        if (!ConfHelper.isMyself(1, nodeId)) {
            ZMLog.d(getClass().getName(), "is not MySelf userId return");
            return;
        }

        ZMLog.d(getClass().getName(), "CMD_USER_NAME_CHANGED");
        CmmUser userById = ConfInstManager.getInstance()
                .getUserList().getUserById(nodeId);
        if (userById == null) {
            return;
        }
        String title = activity.getString(R.string.zm_tip_title_name_is_changed_338890, StringUtils.safeString(userById.getScreenName()));
        String message = activity.getString(R.string.zm_tip_message_name_is_changed_338890, StringUtils.safeString(userById.getScreenName()));
        // The dialog is built once; later calls only replace its title and message, and it is
        // shown only if not already on screen.
        if (nameChangedDialog == null) {
            nameChangedDialog = new ZoomAlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setNegativeButton(R.string.zm_btn_leave_conference, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The leave button starts the same leave flow as the screen's own
                            // leave button.
                            WaitingRoomStateContainer.this.leaveContainer.onClickLeave();
                        }
                    }).create();
        } else {
            nameChangedDialog.updateTitle(title);
            nameChangedDialog.updateMessage(message);
        }
        if (!nameChangedDialog.isShowing()) {
            nameChangedDialog.show();
        }
    }
}
