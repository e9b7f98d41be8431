/*
 * Tablet variant of the meeting control container, with a large switch-camera button and a
 * scene-switch button that toggles between gallery and speaker view, both placed in the center
 * control panel's flow. bindView finds the three views and routes both buttons to onClick. It then
 * restyles the bottom area: margin and height through a ConstraintSet, and translucent backgrounds
 * on the bottom control layout and the expand image. updateStatusLayout shows the scene switch and
 * its text from the avatar view model's scene state. updateToolbarLayout sets the camera button's
 * visibility, enabled state and label.
 */
package com.belrozo.videobox.conference.ui.container.control;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.nydus.camera.ZMCameraCharacteristic;
import com.belrozo.videobox.confapp.meeting.ConfParams;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.AvatarViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfMainViewModel;
import com.belrozo.videobox.conference.viewmodel.model.DisplayOrientationModel;
import com.belrozo.videobox.monitorlog.MonitorLogUtils;
import com.belrozo.videobox.utils.ExceptionUtils;
import com.belrozo.videobox.utils.meeting.MeetingFeatureUtil;
import com.belrozo.videobox.utils.meeting.MeetingUtils;

import us.zoom.libtools.utils.AccessibilityUtils;
import us.zoom.libtools.utils.ConstraintVisibilityUtils;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.proguard.VideoSceneState;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class TabletMeetingControlContainer extends BaseMeetingControlContainer implements View.OnClickListener {
    private View largeSwitchCameraButton;
    private View sceneSwitchButton;
    private TextView switchToText;

    /**
     * Flips the view from the current scene state: if gallery is shown it is disabled, otherwise
     * it is shown, and each direction logs its own monitor event. Without an activity or avatar
     * view model nothing happens.
     */
    private void toggleMyState() {
        ZMActivity activity = getActivity();
        if (activity != null) {
            AvatarViewModel avatarViewModel = (AvatarViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, AvatarViewModel.class.getName());
            if (avatarViewModel != null) {
                if (avatarViewModel.getSceneState().isGalleryViewShown()) {
                    avatarViewModel.setGalleryViewEnabled(false);
                    MonitorLogUtils.logEvent(165);
                } else {
                    avatarViewModel.showGalleryView();
                    MonitorLogUtils.logEvent(166);
                }
            }
        }
    }

    @Override
    protected String getLogTag() {
        return "ZmTabletMeetingControlContainer";
    }

    @Override
    protected void updateStatusLayout() {
        boolean showSceneSwitch;
        // Skipped entirely unless both the text and the button were bound.
        if (this.switchToText != null && this.sceneSwitchButton != null) {
            ZMActivity activity = getActivity();
            if (activity != null) {
                AvatarViewModel avatarViewModel = (AvatarViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, AvatarViewModel.class.getName());
                if (avatarViewModel != null) {
                    VideoSceneState sceneState = avatarViewModel.getSceneState();
                    // The scene switch is shown only when the top bar is visible, the active scene
                    // supports switching and the scene state reports switching available. Any
                    // failed check hides it through the flow helper (8 is GONE) and returns before
                    // the text is touched.
                    if (!isTopBarVisible() || !MeetingUtils.isSceneSwitchSupported(avatarViewModel.getSceneInfo().getActiveScene())) {
                        showSceneSwitch = false;
                    } else {
                        showSceneSwitch = true;
                    }
                    if (!showSceneSwitch || !sceneState.isSceneSwitchAvailable()) {
                        ConstraintVisibilityUtils.setViewVisibilityInFlow(this.centerControlPanel, this.sceneSwitchButton, 8);
                        return;
                    }
                    ConstraintVisibilityUtils.setViewVisibilityInFlow(this.centerControlPanel, this.sceneSwitchButton, 0);
                    // The text names the view to switch to: gallery shown gives the speaker-view
                    // text, otherwise the gallery-view text.
                    this.switchToText.setText(sceneState.isGalleryViewShown() ? R.string.zm_switch_to_speaker_view_271773 : R.string.zm_switch_to_gallery_view_271773);
                }
            }
        }
    }

    @Override
    public void updateToolbarLayout() {
        // Same decision as the phone variant, but visibility goes through setViewVisibilityInFlow
        // so the center panel's flow is updated too.
        if (this.largeSwitchCameraButton != null) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                // A missing activity or main view model is reported and leaves the button
                // unchanged.
                ExceptionUtils.reportException("Please note : Exception happens refreshSwitchCameraButton");
                return;
            }
            ConfMainViewModel confMainViewModel = (ConfMainViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, ConfMainViewModel.class.getName());
            if (confMainViewModel == null) {
                ExceptionUtils.reportException("Please note : Exception happens refreshSwitchCameraButton");
                return;
            }
            ConfParams confParams = confMainViewModel.getConfParams();
            DisplayOrientationModel displayOrientationModel = (DisplayOrientationModel) ConfViewModelProvider.getInstance().getViewModel(activity, DisplayOrientationModel.class.getName());
            // A missing orientation model counts as unable to switch, and params that disable the
            // button clear it as well.
            boolean canSwitchCamera = displayOrientationModel != null ? displayOrientationModel.canSwitchCamera() : false;
            if (!canSwitchCamera || confParams.isSwitchCameraButtonDisabled()) {
                canSwitchCamera = false;
            }
            boolean cameraSwitchLocked = MeetingFeatureUtil.isCameraSwitchLocked();
            this.largeSwitchCameraButton.setEnabled(!cameraSwitchLocked);
            // Visible (0) when switching is allowed or locked, GONE (8) otherwise, and disabled
            // while locked. For example, allowed false with locked false gives 8.
            ConstraintVisibilityUtils.setViewVisibilityInFlow(this.centerControlPanel, this.largeSwitchCameraButton, (canSwitchCamera || cameraSwitchLocked) ? 0 : 8);
            // The label is only refreshed when accessibility is on.
            if (AccessibilityUtils.isAccessibilityEnabled(activity)) {
                this.largeSwitchCameraButton.setContentDescription(activity.getString(MeetingUtils.getCameraFacing(true) == ZMCameraCharacteristic.FACING_FRONT ? R.string.zm_accessibility_current_front_camera_23059 : R.string.zm_accessibility_current_back_camera_23059));
            }
        }
    }

    @Override
    public void bindView(ViewGroup viewGroup) {
        super.bindView(viewGroup);
        this.largeSwitchCameraButton = viewGroup.findViewById(R.id.largeBtnSwitchCamera);
        this.sceneSwitchButton = viewGroup.findViewById(R.id.btnSwitchScence);
        this.switchToText = (TextView) viewGroup.findViewById(R.id.switchToText);
        if (this.largeSwitchCameraButton == null || this.sceneSwitchButton == null || this.switchToText == null) {
            // Any missing view stops binding before listeners and styling are applied.
            DebugUtils.throwNullPointer("init");
            return;
        }
        this.largeSwitchCameraButton.setOnClickListener(this);
        this.sceneSwitchButton.setOnClickListener(this);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            View nonDriveMode = viewGroup.findViewById(R.id.nonDriveMode);
            if (nonDriveMode instanceof ConstraintLayout) {
                ConstraintSet constraintSet = new ConstraintSet();
                ConstraintLayout constraintLayout = (ConstraintLayout) nonDriveMode;
                // clone copies the layout's current constraints, so applyTo then changes only the
                // bottomControlPanel settings made below.
                constraintSet.clone(constraintLayout);
                // Side 4 is ConstraintSet.BOTTOM, so the panel gets the small margin below it, and
                // its height is fixed to the small-button minimum-width dimension.
                constraintSet.setMargin(R.id.bottomControlPanel, 4, activity.getResources().getDimensionPixelSize(R.dimen.zm_margin_small_size));
                constraintSet.constrainHeight(R.id.bottomControlPanel, activity.getResources().getDimensionPixelSize(R.dimen.zm_btn_small_min_width));
                constraintSet.applyTo(constraintLayout);
            }
            LinearLayout linearLayout = this.bottomControlLayout;
            if (linearLayout != null) {
                linearLayout.setBackground(getActivity().getResources().getDrawable(R.drawable.zm_round_rect_gray_r16));
                // Alpha 150 of 255 leaves this background about 59% opaque.
                this.bottomControlLayout.getBackground().setAlpha(150);
            }
            ImageView imageView = this.toolbarExpandImage;
            if (imageView != null) {
                imageView.setBackground(getActivity().getResources().getDrawable(R.drawable.zm_meeting_toolbar_expand_btn_tablet_bg));
                // Same 150 alpha as the bottom layout, so the expand button matches it.
                this.toolbarExpandImage.getBackground().setAlpha(150);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The base handling runs first. Then the large camera button switches the camera and the
        // scene button toggles between gallery and speaker view.
        super.onClick(view);
        if (view == this.largeSwitchCameraButton) {
            onCameraSwitchClicked(view);
        } else if (view == this.sceneSwitchButton) {
            toggleMyState();
        }
    }
}
