/*
 * Drives a conference status strip with three parts: a backstage hint, a prompt naming who is
 * sharing computer audio, and a panel reporting a participant's audio connection progress.
 * initViews binds the views and subscribes to conference, UI-command, share and scene live data.
 * Each callback leads into a refresh method that re-reads the share manager and view models
 * instead of relying on the event payload. Showing the sharing prompt hides a visible connecting
 * panel and sets panelHiddenForSharing; hiding the prompt clears that flag and refreshes the PiP
 * model. A handler delays hiding the panel after a final status, and onHide cancels any pending
 * hide.
 */
package com.belrozo.videobox.conference.ui.container.control.status;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.ui.container.ConfContainer;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmSceneLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.AvatarViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfMainViewModel;
import com.belrozo.videobox.conference.viewmodel.model.PipModelKey;
import com.belrozo.videobox.conference.viewmodel.model.pip.AudioConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.utils.meeting.MeetingFeatureUtil;

import java.util.HashMap;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.AccessibilityUtils;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.AudioConnectStatus;
import us.zoom.proguard.ConfUICmdResult;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * Holds no state about the audio connection besides the view visibilities and
 * panelHiddenForSharing, so every refresh recomputes its decision from the share manager and view
 * models.
 */
public class MeetingStatusControl extends ConfContainer {

    private View audioConnectingPanel;
    private TextView backstageHintView;
    private ImageView audioConnectIconView;
    private TextView audioConnectTextView;

    private TextView audioShareInfoView;

    /** 音频连接面板是否因音频共享提示而被隐藏 */
    private boolean panelHiddenForSharing = false;

    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs
     * this object; delayed hides posted here are cleared in onHide.
     */
    private Handler handler = new Handler();

    /**
     * Shared by the delayed hide after a connected or failed status and by the direct call for
     * unknown statuses, so both paths hide the panel the same way.
     */
    private Runnable hideAudioConnectRunnable = new Runnable() {

        @Override
        public void run() {
            if (audioConnectingPanel != null) {
                audioConnectingPanel.setVisibility(View.GONE);
            }
            ZMLog.d(getLogTag(), "mPanelAudioConnecting.setVisibility View.GONE mHideAudioConnectStatusRunnable");
        }
    };

    /**
     * Shows the hint only when GRMgr reports being in GR, a ConfMainViewModel exists and status
     * display is not suppressed; a missing view model hides it.
     */
    private void refreshInBackstageHint() {
        if (backstageHintView == null) {
            DebugUtils.throwNullPointer("refreshInBackstageHint");
            return;
        }

        ConfMainViewModel viewModel = (ConfMainViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), ConfMainViewModel.class.getName());

        if (GRMgr.getInstance().isInGR() && viewModel != null && !viewModel.isStatusSuppressed()) {
            backstageHintView.setVisibility(View.VISIBLE);
        } else {
            backstageHintView.setVisibility(View.GONE);
        }
    }

    /**
     * Only ever hides the panel, when status is suppressed; making the panel visible is left to
     * onAudioConnectStatusChange.
     */
    private void refreshMainVideoAudioStatus() {
        if (audioConnectingPanel == null) {
            DebugUtils.throwNullPointer("refreshMainVideoAudioStatus");
            return;
        }

        ConfMainViewModel viewModel = (ConfMainViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), ConfMainViewModel.class.getName());
        if (viewModel != null && viewModel.isStatusSuppressed()) {
            audioConnectingPanel.setVisibility(View.GONE);
            ZMLog.d(getLogTag(), "mPanelAudioConnecting.setVisibility  View.GONE refreshMainVideoAudioStatus");
        }
    }
    @Override
    public void onHide() {
        // When the container was never initialized, returns before clearing the handler and before
        // super.onHide runs.
        if (!initialized) {
            return;
        }
        // Passing null removes every pending callback, so a delayed hide cannot run on a strip
        // that is no longer shown.
        handler.removeCallbacksAndMessages(null);
        super.onHide();
    }

    /**
     * Also runs when the scene changes back to the main scene, so it must be safe to call
     * repeatedly.
     */
    @Override
    public void onShow() {
        refreshInBackstageHint();
        // Runs before the panel check so a visible sharing prompt can hide the panel and set
        // panelHiddenForSharing; animation is off because this is a full redraw, not a share
        // event.
        refreshAudioSharingPrompt(false);
        refreshMainVideoAudioStatus();
        // The PiP model is looked up under the PipModelKey class name and cast to
        // AudioConfPipModel.
        AudioConfPipModel pipModel = (AudioConfPipModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), PipModelKey.class.getName());
        if (pipModel != null) {
            pipModel.refresh();
        }
    }


    /**
     * The backstage join/leave result is received here but only null-checked; it changes no view
     * in this class.
     */
    private void observeConfUICmds(ZMActivity fragment) {
        HashMap<ZmConfUICmdType, Observer> confUICMDObservers = new HashMap<>();
        confUICMDObservers.put(ZmConfUICmdType.ON_UI_JOIN_LEAVE_BACKSTAGE_RESULT,
                new Observer<ConfUICmdResult>() {
                    @Override
                    public void onChanged(@Nullable ConfUICmdResult s) {
                        if (s == null) {
                            DebugUtils.throwNullPointer("initConfUICmdLiveData");
                            return;
                        }

                    }
                });
        liveDataHolder.addConfUICmdObservers(fragment, fragment, confUICMDObservers);
    }

    /**
     * The Boolean payload is only null-checked; the decision depends on the current scene info
     * from AvatarViewModel.
     */
    private void observeSceneChanges(ZMActivity activity) {
        HashMap<ZmSceneLiveDataType, Observer> confUICMDObservers = new HashMap<>();
        confUICMDObservers.put(ZmSceneLiveDataType.ON_SCENE_CHANGED,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean visible) {
                        if (visible == null) {
                            DebugUtils.throwNullPointer("ON_SCENE_CHANGING");
                            return;
                        }
                        AvatarViewModel avatarViewModel = (AvatarViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), AvatarViewModel.class.getName());
                        if (avatarViewModel == null) {
                            DebugUtils.throwNullPointer("ON_SCENE_CHANGING");
                            return;
                        }
                        ZMLog.d(getLogTag(), "ON_SCENE_CHANGING start");
                        ZmSceneUIInfo sceneUIInfo = avatarViewModel.getSceneHelper().getSceneUIInfo();
                        // For the main scene everything is recomputed through onShow. For any
                        // other scene, or null scene info, both the prompt and the panel are
                        // hidden directly, which skips showAudioSharingPrompt, so
                        // panelHiddenForSharing is left as it was and the PiP model is not
                        // refreshed.
                        if (sceneUIInfo != null && sceneUIInfo.isMainScene()) {
                            onShow();
                        } else {
                            ZMLog.d(getLogTag(), "ON_SCENE_CHANGING sceneUIInfo=" + sceneUIInfo);
                            if (audioShareInfoView != null) {
                                audioShareInfoView.setVisibility(View.GONE);
                            }
                            if (audioConnectingPanel != null) {
                                audioConnectingPanel.setVisibility(View.GONE);
                            }
                            ZMLog.d(getLogTag(), "mPanelAudioConnecting.setVisibility  View.GONE ON_SCENE_CHANGING");
                        }
                    }
                });
        liveDataHolder.addSceneObservers(activity, activity, confUICMDObservers);
    }

    /**
     * Start and stop of pure computer audio viewing both call the same refresh with animation; the
     * Long payload is only checked for null.
     */
    private void observeShareLiveData(ZMActivity activity){

        HashMap<ZmShareLiveDataType, Observer> shareObservers = new HashMap<>();
        shareObservers.put(ZmShareLiveDataType.START_VIEW_PURE_COMPUTER_AUDIO,
                new Observer<Long>() {
                    @Override
                    public void onChanged(@Nullable Long cmd) {
                        ZMActivity context = getActivity();
                        if (cmd == null || context == null) {
                            DebugUtils.throwNullPointer("SHARE_SETTING_TYPE_CHANGED");
                            return;
                        }
                        refreshAudioSharingPrompt(true);
                    }
                });
        shareObservers.put(ZmShareLiveDataType.STOP_VIEW_PURE_COMPUTER_AUDIO,
                new Observer<Long>() {
                    @Override
                    public void onChanged(@Nullable Long cmd) {
                        ZMActivity context = getActivity();
                        if (cmd == null || context == null) {
                            DebugUtils.throwNullPointer("SHARE_SETTING_TYPE_CHANGED");
                            return;
                        }
                        refreshAudioSharingPrompt(true);
                    }
                });

        shareLiveDataHolder.addShareObservers(activity, activity, shareObservers);

    }

    /**
     * The views are looked up before the activity check, so they are bound even when no activity
     * is available; observers are registered only when one is.
     */
    @Override
    public void initViews(ViewGroup rootView) {
        super.initViews(rootView);

        audioShareInfoView = rootView.findViewById(R.id.txtAudioShareInfo);
        backstageHintView = rootView.findViewById(R.id.txtInBackstageHint);


        audioConnectTextView = rootView.findViewById(R.id.txtAudioConnect);
        audioConnectIconView = rootView.findViewById(R.id.imgAudioConnect);

        audioConnectingPanel = rootView.findViewById(R.id.panelAudioConnecting);

        ZMActivity activity = getActivity();
        if (activity == null) {
            DebugUtils.throwNullPointer("initData");
            return;
        }

        // Each observe method registers through a holder with the activity as owner, so delivery
        // follows that activity's lifecycle.
        observeAudioConnectStatus(activity);
        observeConfUICmds(activity);
        observeShareLiveData(activity);
        observeSceneChanges(activity);
    }

    /**
     * Works out whether the prompt should show. The prompt is hidden if there is no share manager,
     * no sharing user, or the user is not viewing pure computer audio. If the activity or a view
     * model is missing, the prompt is left as it is. The prompt is shown only in the main or
     * secondary scene, with the feature enabled and status not suppressed.
     */
    private void refreshAudioSharingPrompt(boolean needAnimation) {
        ShareSessionMgr shareMgr = ConfInstManager.getInstance().getDefaultConfInst().getShareObj();
        if (shareMgr == null) {
            showAudioSharingPrompt(false, false);
            return;
        }

        // The sharer is looked up in the conference instance reported by the share manager, not
        // the default one.
        long audioSharingUserId = shareMgr.getPureComputerAudioSharingUserID();
        int confinstType = shareMgr.getConfinstType();
        CmmUser audioSharingUser = ConfInstManager.getInstance()
                .getConfInst(confinstType)
                .getUserById(audioSharingUserId);
        if (audioSharingUser == null) {
            showAudioSharingPrompt(false, false);
            return;
        }

        // With no prompt view there is nothing to update, so this returns without calling
        // showAudioSharingPrompt.
        if (audioShareInfoView == null) {
            return;
        }

        if (!shareMgr.isViewingPureComputerAudio()) {
            showAudioSharingPrompt(false, false);
            return;
        }



        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        ConfMainViewModel viewModel = (ConfMainViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, ConfMainViewModel.class.getName());
        if (viewModel == null) {
            return;
        }

        AvatarViewModel avatarViewModel = (AvatarViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, AvatarViewModel.class.getName());
        if (avatarViewModel == null) {
            return;
        }

        ZmSceneUIInfo sceneUIInfo = avatarViewModel.getSceneHelper().getSceneUIInfo();
        // Unlike the connecting panel, which needs the main scene, the prompt may also show in a
        // secondary scene.
        if (sceneUIInfo == null || (!sceneUIInfo.isMainScene() && !sceneUIInfo.isSecondaryScene())) {
            showAudioSharingPrompt(false, needAnimation);
            return;
        }

        // The prompt is made visible before its text is set; the text is set on every call, even
        // when the prompt was already visible.
        if (MeetingFeatureUtil.isAudioSharingPromptEnabled() && !viewModel.isStatusSuppressed()) {
            showAudioSharingPrompt(true, needAnimation);

            // Falls back to the user's email when the screen name is null or empty, in which case
            // the localized "is sharing audio" sentence is not used.
            String sharerName = audioSharingUser.getScreenName();
            if (StringUtils.isEmptyOrNull(sharerName)) {
                audioShareInfoView.setText(audioSharingUser.getEmail());
            } else {
                audioShareInfoView.setText(activity.getString(R.string.zm_lbl_someone_is_sharing_audio_41468, sharerName));
            }
            // Clears any drawables on all four sides, so the prompt shows text only.
            audioShareInfoView.setCompoundDrawables(null, null, null, null);
        } else {
            showAudioSharingPrompt(false, needAnimation);
        }

    }

    /**
     * Hands every non-null status to onAudioConnectStatusChange; a null status is reported and
     * dropped.
     */
    private void observeAudioConnectStatus(ZMActivity fragment) {
        HashMap<ZmConfLiveDataType, Observer> confUICMDObservers = new HashMap<>();
        confUICMDObservers.put(ZmConfLiveDataType.SHOW_AUDIO_CONNECT_STATUS,
                new Observer<AudioConnectStatus>() {
                    @Override
                    public void onChanged(@Nullable AudioConnectStatus curAudioConnectStatus) {
                        if (curAudioConnectStatus == null) {
                            DebugUtils.throwNullPointer("SHOW_AUDIO_CONNECT_STATUS");
                            return;
                        }

                        onAudioConnectStatusChange(curAudioConnectStatus);
                    }
                });

        liveDataHolder.addConfLiveDataObservers(fragment, fragment, confUICMDObservers);
    }

    /**
     * Acts only on a change of visibility: asking to show an already visible prompt, or to hide a
     * hidden one, does nothing, so the panel hide and PiP refresh run once per change.
     */
    private void showAudioSharingPrompt(boolean show, boolean needAnimation) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (audioShareInfoView == null) {
            DebugUtils.throwNullPointer("showAudioSharingPrompt");
            return;
        }

        // For example, show=true with the prompt GONE makes it visible, fades it in if
        // needAnimation is true, then hides a visible connecting panel through
        // updatePipForAudioSharing(true).
        if (show && audioShareInfoView.getVisibility() != View.VISIBLE) {
            audioShareInfoView.setVisibility(View.VISIBLE);
            if (needAnimation) {
                Animation inAnim = AnimationUtils.loadAnimation(activity, R.anim.zm_fade_in);
                audioShareInfoView.startAnimation(inAnim);
            }
            updatePipForAudioSharing(true);
        } else if (!show && audioShareInfoView.getVisibility() == View.VISIBLE) {
            audioShareInfoView.setVisibility(View.GONE);
            if (needAnimation) {
                Animation outAnim = AnimationUtils.loadAnimation(activity, R.anim.zm_fade_out);
                audioShareInfoView.startAnimation(outAnim);
            }
            updatePipForAudioSharing(false);
        }
    }

    /**
     * 根据音频连接状态刷新连接提示面板
     */
    private void onAudioConnectStatusChange(AudioConnectStatus curAudioConnectStatus) {
        ZMLog.d(getLogTag(), "onAudioConnectStatusChange curAudioConnectStatus=%s", curAudioConnectStatus.toString());
        FragmentActivity activity = getActivity();
        // All three panel views and the activity are needed for any branch below, so a missing one
        // ends the update.
        if (activity == null || audioConnectingPanel == null || audioConnectTextView == null || audioConnectIconView == null) {
            // shouldn't happen
            DebugUtils.throwNullPointer("onAudioConnectStatusChange");
            return;
        }

        // A missing ConfMainViewModel is treated as not suppressed, so updates continue.
        ConfMainViewModel viewModel = (ConfMainViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, ConfMainViewModel.class.getName());
        if (viewModel != null && viewModel.isStatusSuppressed()) {
            return;
        }

        AvatarViewModel avatarViewModel = (AvatarViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), AvatarViewModel.class.getName());
        if (avatarViewModel == null) {
            return;
        }

        ZmSceneUIInfo sceneUIInfo = avatarViewModel.getSceneHelper().getSceneUIInfo();
        ZMLog.d(getLogTag(), "onAudioConnectStatusChange sceneUIInfo=%s", sceneUIInfo == null ? "" : sceneUIInfo.toString());
        // Connection progress is shown only in the main scene; in other scenes the event is
        // dropped and the panel keeps its state.
        if (sceneUIInfo == null || !sceneUIInfo.isMainScene()) {
            return;
        }

        // While the sharing prompt is visible the panel stays hidden, and the flag lets hiding the
        // prompt trigger a PiP refresh later.
        if (audioShareInfoView != null && audioShareInfoView.getVisibility() == View.VISIBLE) {
            audioConnectingPanel.setVisibility(View.GONE);
            ZMLog.d(getLogTag(), "mPanelAudioConnecting.setVisibility  View.GONE onAudioConnectStatusChange");
            panelHiddenForSharing = true;
            return;
        } else {
            ZMLog.d(getLogTag(), "onAudioConnectStatusChange mTxtAudioSharing=%s" + audioShareInfoView);
        }

        // Captured before any branch changes the text, so the announcement below fires only when
        // the visible wording changed.
        CharSequence text = audioConnectTextView.getText();
        String beforeAnnounceText = text == null ? null : text.toString();
        // Names are passed through StringUtils.ellipsize with a limit of 32 before being put into
        // the message.
        String name = StringUtils.ellipsize(curAudioConnectStatus.getUserName(), 32);
        // 1: 连接中, 2: 已连接, 3: 连接失败
        if (curAudioConnectStatus.getStatus() == 1) {
            audioConnectingPanel.setVisibility(View.VISIBLE);
            ZMLog.d(getLogTag(), "mPanelAudioConnecting.setVisibility  View.VISIBLE onAudioConnectStatusChange");

            audioConnectTextView.setText(activity.getResources().getString(R.string.zm_lbl_someone_is_connecting_audio_and_not_hear_123338, name));
            // If the icon is already a running AnimationDrawable, it is left alone so repeated
            // connecting events do not restart the animation; any other drawable, or a stopped
            // animation, is replaced and started.
            Drawable conncting = audioConnectIconView.getDrawable();
            boolean restart = false;
            if (conncting instanceof AnimationDrawable) {
                restart = !((AnimationDrawable) conncting).isRunning();
            } else {
                restart = true;
            }

            if (restart) {
                audioConnectIconView.setImageResource(R.drawable.zm_audio_connecting);
                conncting = audioConnectIconView.getDrawable();
                if (conncting instanceof AnimationDrawable) {
                    ((AnimationDrawable) conncting).start();
                }
            }
        } else if (curAudioConnectStatus.getStatus() == 2) {
            audioConnectTextView.setText(activity.getResources().getString(R.string.zm_lbl_someone_connected_audio_123338, name));
            audioConnectIconView.setImageResource(R.drawable.ic_audio_connect_status_success);

            // The text and icon change even when the panel is hidden, but a delayed hide is only
            // scheduled for a visible panel. For example, a connected event while it is visible
            // cancels any earlier hide and posts a new one, so the panel disappears 1000 ms after
            // the latest final status.
            if (audioConnectingPanel.getVisibility() == View.VISIBLE) {
                handler.removeCallbacks(hideAudioConnectRunnable);
                handler.postDelayed(hideAudioConnectRunnable, 1000);
            }
        } else if (curAudioConnectStatus.getStatus() == 3) {
            audioConnectTextView
                    .setText(activity.getResources()
                            .getString(R.string.zm_lbl_someone_did_not_connect_audio_123338, name));
            audioConnectIconView.setImageResource(R.drawable.ic_audio_connect_status_fail);

            // Same timing as the connected case: the failed message stays visible for 1000 ms
            // after the latest failed event.
            if (audioConnectingPanel.getVisibility() == View.VISIBLE) {
                handler.removeCallbacks(hideAudioConnectRunnable);
                handler.postDelayed(hideAudioConnectRunnable, 1000);
            }
        } else {
            // Any other status value hides the panel at once, without changing the text, so no
            // announcement follows.
            hideAudioConnectRunnable.run();
        }
        // Read again after the branches; for statuses 2 and 3 the text changed even if the panel
        // was hidden.
        CharSequence newText = audioConnectTextView.getText();
        String afterAnnounceText = newText == null ? null : newText.toString();

        // The change is announced on the panel only when a spoken-feedback service is on and the
        // text differs, so a repeat of the same status stays silent.
        if (AccessibilityUtils.isSpokenFeedbackEnabled(activity)) {
            if (!StringUtils.isSameString(beforeAnnounceText, afterAnnounceText)) {
                AccessibilityUtils.announce(audioConnectingPanel, audioConnectTextView.getText());
            }
        }
    }

    /**
     * Called only from showAudioSharingPrompt on a visibility change. Sharing hides a visible
     * panel and records it. Stopping refreshes the PiP model only if the panel had been hidden for
     * sharing here or in onAudioConnectStatusChange, and clears the flag first so the refresh
     * happens once.
     */
    private void updatePipForAudioSharing(boolean isSharing) {

        if (isSharing) {
            if (audioConnectingPanel != null && audioConnectingPanel.getVisibility() == View.VISIBLE) {
                panelHiddenForSharing = true;
                audioConnectingPanel.setVisibility(View.GONE);
                ZMLog.d(getLogTag(), "mPanelAudioConnecting.setVisibility  View.GONE onAudioSharing");
            }
        } else {
            if (panelHiddenForSharing) {
                panelHiddenForSharing = false;

                // The panel is not made visible again here; only the PiP model refresh runs.
                AudioConfPipModel pipModel = (AudioConfPipModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), PipModelKey.class.getName());
                if (pipModel != null) {
                    pipModel.refresh();
                }
            }
        }
    }

    /** Binds the status part to the status strip's views. */
    public void initView(ViewGroup viewGroup) {
        // Delegates to the inherited init with the given group.
        init(viewGroup);
    }

    /**
     * Used as the tag for every log call in this class, including the delayed hide runnable.
     */
    @Override
    protected String getLogTag() {
        return "ZmTopMeetingStatusContainer";
    }
}
