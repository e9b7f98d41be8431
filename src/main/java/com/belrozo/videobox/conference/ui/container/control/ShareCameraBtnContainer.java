/*
 * Drives a share-toolbar button for camera sharing. When the recorded content type is Camera, a
 * click takes a picture and is announced as paused; when it is CameraPic, a click resumes the
 * camera share through the pip model. setContentViewType records that type and sets the button's
 * label, icon and visibility. isClickAllowed throttles every click through the shared
 * lastClickTime. A long press offers a repeated-click test after a confirmation dialog, and a
 * touch listener dims the button while it is pressed.
 */
package com.belrozo.videobox.conference.ui.container.control;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.nydus.VideoCapturer;
import com.belrozo.videobox.conference.ui.container.ConfContainer;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ShareViewModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;
import com.belrozo.videobox.share.model.ShareContentViewType;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.AccessibilityUtils;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.widget.view.ZMTextButton;
import us.zoom.videomeetings.R;

public class ShareCameraBtnContainer extends ConfContainer {
    /**
     * Minimum gap in milliseconds between accepted clicks, measured on SystemClock.elapsedRealtime
     * so wall-clock changes do not affect it.
     */
    private static final long clickIntervalMs = 1500;
    private FrameLayout shareCameraButton;
    private ZMTextButton cameraPauseButton;
    /**
     * Until setContentViewType records a type it stays UnKnown, and clicks then only update the
     * throttle time.
     */
    private ShareContentViewType contentViewType = ShareContentViewType.UnKnown;
    /**
     * Zero lets the first click pass once elapsedRealtime exceeds 1500 ms.
     */
    private long lastClickTime = 0;

    private void handleCameraButtonClick() {
        // isClickAllowed runs only when the button exists and records the click time as a side
        // effect. The "too fast" log is also written when the button is missing.
        if (this.shareCameraButton == null || !isClickAllowed()) {
            ZMLog.d(getLogTag(), "click is too fast");
            return;
        }
        // Neither action changes contentViewType; only setContentViewType does, so the label and
        // branch stay as they were until it is called again.
        if (this.contentViewType == ShareContentViewType.Camera) {
            VideoCapturer.getInstance().takePicture();
            AccessibilityUtils.announceForAccessibility(this.shareCameraButton, R.string.zm_description_toolbar_btn_status_camera_already_paused_179638);
        } else if (this.contentViewType == ShareContentViewType.CameraPic) {
            // The model is looked up under ShareViewModel's class name and cast to
            // ShareConfPipModel; a null result skips the resume and its announcement.
            ShareConfPipModel shareConfPipModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), ShareViewModel.class.getName());
            if (shareConfPipModel != null) {
                shareConfPipModel.resumeShareCamera();
                AccessibilityUtils.announceForAccessibility(this.shareCameraButton, R.string.zm_description_toolbar_btn_status_camera_already_resumed_179638);
            }
        }
    }

    protected boolean isClickAllowed() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Example: with lastClickTime 10000, a click at 11200 (gap 1200) is rejected and does not
        // move lastClickTime. A click at 11500 (gap 1500) is accepted and becomes the new
        // reference.
        if (elapsedRealtime - this.lastClickTime < clickIntervalMs) {
            return false;
        }
        this.lastClickTime = elapsedRealtime;
        return true;
    }

    @Override
    protected String getLogTag() {
        return "ZmShareCameraBtnContainer";
    }

    @Override
    public void bindView(ViewGroup viewGroup) {
        super.bindView(viewGroup);
        this.shareCameraButton = (FrameLayout) viewGroup.findViewById(R.id.btnShareCamera);
        this.shareCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleCameraButtonClick();
            }
        });
        // Hidden until setContentViewType picks Camera or CameraPic.
        this.shareCameraButton.setVisibility(View.GONE);
        this.cameraPauseButton = (ZMTextButton) viewGroup.findViewById(R.id.btnControlCamera);
        // Installs the dimming touch listener as soon as the button is bound.
        setTouchFeedbackEnabled(true);
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Long press starts a test that clicks the button up to 60 times, once per second.
        Runnable repeatClickTask = new Runnable() {
            // The count belongs to the single runnable built per bindView, so every confirmation
            // of the dialog shares it. Once it reaches 60, the task neither clicks nor reposts.
            int clickCount = 0;

            @Override
            public void run() {
                if (this.clickCount < 60) {
                    ZMLog.d(getLogTag(), "click count = " + this.clickCount);
                    this.clickCount++;
                    // Each repeat still passes through isClickAllowed. With 1000 ms between runs
                    // and a 1500 ms throttle, accepted and rejected runs alternate: runs at 1000,
                    // 2000 and 3000 ms act only at 1000 and 3000.
                    handleCameraButtonClick();
                    shareCameraButton.postDelayed(this, 1000L);
                }
            }
        };
        this.shareCameraButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                new ZoomAlertDialog.Builder(activity).setCancelable(true).setTitle((CharSequence) "Start Test Pause/Resume Test")
                        .setMessage("Continue to click the button 60 maxTimes with an interval of 1000ms")
                        .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The first run comes 1000 ms after OK; Cancel posts nothing.
                                shareCameraButton.postDelayed(repeatClickTask, 1000L);
                            }
                        }).setNegativeButton(R.string.zm_btn_cancel, null).show();
                // Returning true consumes the long press, so a normal click is not delivered as
                // well.
                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
    }

    public void setContentViewType(ShareContentViewType shareContentViewType) {
        FragmentActivity activity = getActivity();
        // If either view or the activity is missing, the type is not recorded either, and clicks
        // keep acting on the previous type.
        if (this.shareCameraButton != null && this.cameraPauseButton != null && activity != null) {
            this.contentViewType = shareContentViewType;
            if (shareContentViewType == ShareContentViewType.Camera) {
                this.cameraPauseButton.setText(R.string.zm_btn_pause_camera_179638);
                // The icon is only set while parentView is non-null; the label and visibility
                // change regardless.
                if (this.parentView != null) {
                    this.cameraPauseButton.setCompoundDrawablesWithIntrinsicBounds(activity.getDrawable(R.drawable.zm_ic_pause), null, null, null);
                }
                this.shareCameraButton.setVisibility(View.VISIBLE);
            } else if (shareContentViewType == ShareContentViewType.CameraPic) {
                this.cameraPauseButton.setText(R.string.zm_btn_resume_camera_179638);
                if (this.parentView != null) {
                    this.cameraPauseButton.setCompoundDrawablesWithIntrinsicBounds(activity.getDrawable(R.drawable.zm_ic_play), null, null, null);
                }
                this.shareCameraButton.setVisibility(View.VISIBLE);
            } else {
                this.shareCameraButton.setVisibility(View.GONE);
            }
        }
    }

    public void setTouchFeedbackEnabled(boolean enabled) {
        FrameLayout frameLayout = this.shareCameraButton;
        if (frameLayout != null) {
            if (enabled) {
                frameLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        int action = motionEvent.getAction();
                        // 0 is ACTION_DOWN and dims the button to 40% alpha; 1 is ACTION_UP and
                        // restores full alpha. Other actions, such as ACTION_CANCEL, leave the
                        // alpha as it is. Returning false lets the click and long-click listeners
                        // still receive the events.
                        if (action != 0) {
                            if (action == 1) {
                                ShareCameraBtnContainer.this.shareCameraButton.setAlpha(1.0f);
                            }
                        } else {
                            ShareCameraBtnContainer.this.shareCameraButton.setAlpha(0.4f);
                        }
                        return false;
                    }
                });
            } else {
                frameLayout.setOnTouchListener(null);
            }
        }
    }
}
