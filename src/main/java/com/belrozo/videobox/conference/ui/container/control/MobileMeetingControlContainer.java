/*
 * Phone variant of the meeting control container, adding one switch-camera button to what
 * BaseMeetingControlContainer provides. bindView finds the button, routes its clicks to this
 * class, stretches the bottom control panel to full width and labels the button with the current
 * camera facing. updateToolbarLayout later decides the button's visibility, enabled state and
 * label. Clicks go to the superclass first and then, for this button, to onCameraSwitchClicked.
 */
package com.belrozo.videobox.conference.ui.container.control;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.nydus.camera.ZMCameraCharacteristic;
import com.belrozo.videobox.confapp.meeting.ConfParams;
import com.belrozo.videobox.conference.ui.view.ZmMobileMeetingBottomControlLayout;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfMainViewModel;
import com.belrozo.videobox.conference.viewmodel.model.DisplayOrientationModel;
import com.belrozo.videobox.utils.ExceptionUtils;
import com.belrozo.videobox.utils.meeting.MeetingFeatureUtil;
import com.belrozo.videobox.utils.meeting.MeetingUtils;

import us.zoom.libtools.utils.AccessibilityUtils;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.TouchFeedbackUtils;
import us.zoom.videomeetings.R;

public class MobileMeetingControlContainer extends BaseMeetingControlContainer implements View.OnClickListener {
    private View switchCameraButton;

    @Override
    protected String getLogTag() {
        return "ZmMobileMeetingControlContainer";
    }

    @Override
    protected void updateStatusLayout() {
    }

    @Override
    public void updateToolbarLayout() {
        // Starts true. It is cleared when the orientation model is missing, the model says the
        // camera cannot switch, or the conference params disable the button.
        boolean showButton = true;
        FragmentActivity activity = getActivity();
        if (activity == null) {
            // A missing activity or main view model is reported and leaves the button unchanged.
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
        // A missing orientation model counts as unable to switch.
        boolean canSwitchCamera = displayOrientationModel != null ? displayOrientationModel.canSwitchCamera() : false;
        if (!canSwitchCamera || confParams.isSwitchCameraButtonDisabled()) {
            showButton = false;
        }
        if (this.switchCameraButton != null) {
            boolean cameraSwitchLocked = MeetingFeatureUtil.isCameraSwitchLocked();
            View view = this.switchCameraButton;
            int visibility = 8;
            // The button is VISIBLE (0) when switching is allowed or when the camera switch is
            // locked, and GONE (8) otherwise. A locked switch is shown but disabled: allowed false
            // with locked true gives a visible, disabled button.
            if (showButton || cameraSwitchLocked) {
                visibility = 0;
            }
            view.setVisibility(visibility);
            this.switchCameraButton.setEnabled(!cameraSwitchLocked);
            // The label is only refreshed when accessibility is on; bindView sets it once
            // regardless.
            if (AccessibilityUtils.isAccessibilityEnabled(activity)) {
                this.switchCameraButton.setContentDescription(activity.getString(MeetingUtils.getCameraFacing(true) == ZMCameraCharacteristic.FACING_FRONT ? R.string.zm_accessibility_current_front_camera_23059 : R.string.zm_accessibility_current_back_camera_23059));
            }
        }
    }

    @Override
    public void bindView(ViewGroup viewGroup) {
        super.bindView(viewGroup);
        this.switchCameraButton = viewGroup.findViewById(R.id.btnSwitchCamera);
        View view = this.switchCameraButton;
        if (view == null) {
            // Without the button, the rest of the binding (listener, touch feedback, panel width,
            // label) is skipped.
            DebugUtils.throwNullPointer("init");
            return;
        }
        view.setOnClickListener(this);
        TouchFeedbackUtils.applyTouchFeedback(this.switchCameraButton);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            View bottomControlPanel = viewGroup.findViewById(R.id.bottomControlPanel);
            if (bottomControlPanel instanceof ZmMobileMeetingBottomControlLayout) {
                ViewGroup.LayoutParams layoutParams = bottomControlPanel.getLayoutParams();
                // -1 is MATCH_PARENT, so the bottom panel spans the full width. This applies only
                // when the panel is a ZmMobileMeetingBottomControlLayout.
                layoutParams.width = -1;
                bottomControlPanel.setLayoutParams(layoutParams);
            }
            this.switchCameraButton.setContentDescription(activity.getString(MeetingUtils.getCameraFacing(true) == ZMCameraCharacteristic.FACING_FRONT ? R.string.zm_accessibility_current_front_camera_23059 : R.string.zm_accessibility_current_back_camera_23059));
        }
    }

    @Override
    public void onClick(View view) {
        // super.onClick runs first for every view, so the base-class buttons keep working; only
        // the switch-camera button is handled here.
        super.onClick(view);
        if (view == this.switchCameraButton) {
            onCameraSwitchClicked(view);
        }
    }
}
