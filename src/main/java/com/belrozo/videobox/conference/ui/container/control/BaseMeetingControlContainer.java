/*
 * Base of the meeting control bar. bindView finds the bar's buttons and wires them to onClick. It
 * keeps the audio and video labels in step by observing audio-status, video-mute and
 * my-video-status changes. Taps go to the audio and video view models, or open the share sheet,
 * the participant list or the more sheet. Toolbar visibility is held in toolbarVisible and pushed
 * to the main view model. A main-looper handler posts the delayed hide, which setToolbarVisible,
 * hideToolbarDelayed and dispose all cancel first.
 */
package com.belrozo.videobox.conference.ui.container.control;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.meeting.ConfParams;
import com.belrozo.videobox.confapp.meeting.actionsheet.MoreActionSheet;
import com.belrozo.videobox.confapp.meeting.actionsheet.ShareActionSheet;
import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.AudioViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfMainViewModel;
import com.belrozo.videobox.conference.viewmodel.model.VideoViewModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.AudioConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.VideoConfPipModel;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;
import com.belrozo.videobox.utils.meeting.MeetingUtils;

import java.util.HashMap;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * The meeting screen's control bar (phone and tablet forms): shows and hides the toolbars through the
 * main model, mutes and unmutes my audio and starts and stops my video through the audio and video models,
 * opens the share menu, the participant list and the more sheet (each button shown unless the join's
 * options hide it), switches the camera, and lets its forms lay out their status and toolbar parts.
 */
public abstract class BaseMeetingControlContainer extends BaseControlContainer implements View.OnClickListener {
    /**
     * Bound to the main looper, so the delayed hide runs on the UI thread whichever thread calls
     * hideToolbarDelayed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideToolbarRunnable = new Runnable() {
        @Override
        public void run() {
            setToolbarVisible(false);
        }
    };
    /**
     * Starts true; both isTopBarVisible and isToolbarShowing read it, and only setToolbarVisible
     * writes it.
     */
    private boolean toolbarVisible = true;
    @Nullable
    protected LinearLayout bottomControlLayout;
    @Nullable
    protected Flow centerControlPanel;
    @Nullable
    protected ImageView toolbarExpandImage;
    @Nullable
    private Button audioButton;
    @Nullable
    private Button videoButton;
    @Nullable
    private View shareButton;
    @Nullable
    private View participantsButton;
    @Nullable
    private View moreButton;

    protected abstract void updateStatusLayout();

    public abstract void updateToolbarLayout();

    @Override
    public void bindView(ViewGroup viewGroup) {
        super.bindView(viewGroup);
        View bottomPanel = viewGroup.findViewById(R.id.bottomControlPanel);
        // Kept only when the view is a LinearLayout; otherwise it stays null and
        // refreshToolbarButtons skips it.
        bottomControlLayout = bottomPanel instanceof LinearLayout ? (LinearLayout) bottomPanel : null;
        centerControlPanel = viewGroup.findViewById(R.id.centerControlPanel);
        toolbarExpandImage = viewGroup.findViewById(R.id.imgToolbarExpand);
        audioButton = viewGroup.findViewById(R.id.btnAudio);
        videoButton = viewGroup.findViewById(R.id.btnVideo);
        shareButton = viewGroup.findViewById(R.id.btnShare);
        participantsButton = viewGroup.findViewById(R.id.btnParticipants);
        moreButton = viewGroup.findViewById(R.id.btnMore);
        // Share, participants and more get click handling even when the audio or video button is
        // missing; any of them may be absent from a layout.
        for (View button : new View[] {shareButton, participantsButton, moreButton}) {
            if (button != null) {
                button.setOnClickListener(this);
            }
        }
        ZMActivity activity = getActivity();
        // Without both media buttons or an activity, no observers are added and the labels are
        // never refreshed.
        if (audioButton == null || videoButton == null || activity == null) {
            return;
        }
        audioButton.setOnClickListener(this);
        videoButton.setOnClickListener(this);
        // One observer serves all three events; each just re-reads the current state, so their
        // payloads are ignored.
        HashMap<Object, Observer> observers = new HashMap<>();
        Observer<Object> refresh = new Observer<Object>() {
            @Override
            public void onChanged(Object changed) {
                refreshAudioVideoButtons();
            }
        };
        observers.put(ZmConfLiveDataType.AUDIO_STATUS_CHANGED, refresh);
        observers.put(ZmConfLiveDataType.MutedOrUnMutedVideo, refresh);
        observers.put(ZmConfUICmdType.MY_VIDEO_STATUS_CHANGED, refresh);
        confObservers.addConfLiveDataObservers(activity, activity, observers);
        // The labels are set now as well, so they match the state before any change arrives.
        refreshAudioVideoButtons();
    }

    @Override
    public void onClick(View view) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Buttons are matched by identity against the views found in bindView.
        if (view == audioButton) {
            // The model is looked up by AudioViewModel's class name and cast to AudioConfPipModel;
            // a null result leaves the tap without effect.
            AudioConfPipModel audioModel = (AudioConfPipModel) ConfViewModelProvider.getInstance()
                    .getViewModel(activity, AudioViewModel.class.getName());
            if (audioModel != null) {
                audioModel.toggleAudioState(false);
            }
        } else if (view == videoButton) {
            VideoConfPipModel videoModel = (VideoConfPipModel) ConfViewModelProvider.getInstance()
                    .getViewModel(activity, VideoViewModel.class.getName());
            if (videoModel != null) {
                videoModel.toggleVideoStatus();
            }
        } else if (view == shareButton) {
            ShareActionSheet.show(activity.getSupportFragmentManager());
        } else if (view == participantsButton) {
            ConfActivityHelper.showParticipants(activity, 1);
        } else if (view == moreButton) {
            MoreActionSheet.show(activity.getSupportFragmentManager());
        }
    }

    /** The bottom toolbar and its share, participants and more buttons show unless the join's options hide them. */
    public void refreshToolbarButtons() {
        ZMActivity activity = getActivity();
        ConfMainViewModel model = activity == null ? null
                : (ConfMainViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, ConfMainViewModel.class.getName());
        // With no activity or no main model yet, the visibility of the bar and buttons is left as
        // it is.
        if (model == null) {
            return;
        }
        ConfParams params = model.getConfParams();
        // Each flag hides: for example, isShareButtonHidden true gives GONE rather than INVISIBLE,
        // so the hidden view takes no space in the bar.
        showIf(bottomControlLayout, !params.isToolbarHidden());
        showIf(shareButton, !params.isShareButtonHidden());
        showIf(participantsButton, !params.isParticipantsButtonHidden());
        showIf(moreButton, !params.isMoreButtonHidden());
    }

    private static void showIf(@Nullable View view, boolean show) {
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** The audio button offers what a tap does: unmute while I am muted, else mute; the video button likewise. */
    private void refreshAudioVideoButtons() {
        if (audioButton == null || videoButton == null) {
            return;
        }
        // A missing audio status counts as unmuted, so the button then offers mute.
        ConfAppProtos.CmmAudioStatus audioStatus = MeetingUserUtils.getMyAudioStatus(0);
        boolean muted = audioStatus != null && audioStatus.getIsMuted();
        audioButton.setText(muted ? R.string.zm_btn_unmute : R.string.zm_btn_mute_controls);
        boolean videoStarted = ConfInstManager.getInstance().getDefaultConfInst().getVideoObj().isVideoStarted();
        videoButton.setText(videoStarted ? R.string.zm_btn_stop_video_controls : R.string.zm_btn_start_my_video);
    }

    /** The camera in use switches to the next one. */
    protected void onCameraSwitchClicked(View view) {
        // After the switch, the subclass redoes the toolbar layout.
        ConfInstManager.getInstance().getDefaultConfInst().getVideoObj()
                .switchToNextCam(MeetingUtils.getCameraFacing(true) != 0);
        updateToolbarLayout();
    }

    public boolean isTopBarVisible() {
        return toolbarVisible;
    }

    public boolean isToolbarShowing() {
        return toolbarVisible;
    }

    public void setToolbarVisible(boolean visible) {
        // A pending delayed hide is cancelled first, so an explicit show is not undone later by an
        // older hideToolbarDelayed.
        handler.removeCallbacks(hideToolbarRunnable);
        // The flag is set before the model is looked up, so it reflects the request even when no
        // activity or model is found.
        toolbarVisible = visible;
        ZMActivity activity = getActivity();
        ConfMainViewModel model = activity == null ? null
                : (ConfMainViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, ConfMainViewModel.class.getName());
        if (model != null) {
            model.showToolbar(visible);
        }
    }

    public void hideToolbarDelayed(long delayMillis) {
        // Replaces any earlier pending hide: with calls at 0 ms and 2000 ms, each with 5000, the
        // toolbar hides at 7000 ms, not 5000.
        handler.removeCallbacks(hideToolbarRunnable);
        handler.postDelayed(hideToolbarRunnable, delayMillis);
    }

    @Override
    public boolean handleTouchEvent(View view, MotionEvent motionEvent) {
        // Returning false tells the caller this bar did not consume the touch.
        return false;
    }

    @Override
    public void dispose() {
        // The pending hide is removed before disposal, so it cannot run against a disposed bar.
        handler.removeCallbacks(hideToolbarRunnable);
        super.dispose();
    }
}
