/*
 * Abstract dialog fragment that shows a local camera preview before entering a conference and lets
 * the user join with or without video, leave, or open video effects. onCreateView binds views from
 * the subclass layout and fills the checkbox, virtual background download panel and name tag once.
 * onResume starts the camera preview and registers a conference data listener that keeps the
 * virtual background entry current; onPause undoes both in reverse order. Download status pushed
 * in through onDownloadTempVBStatus updates the panel and decides whether the virtual background
 * manager intercepts VB. Dismissing, destroying and leaving all release the preview. Subclasses
 * supply the log tag, the layout and a hook that runs just before the camera starts.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUserNameTag;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.scene.preview.ZmPreviewVideoView;
import com.belrozo.videobox.confapp.meeting.videoeffects.ZmVideoEffectsMgr;
import com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground.VideoBackgroundImageMgr;
import com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground.ZmVirtualBackgroundMgr;
import com.belrozo.videobox.conference.helper.CameraRenderHelper;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.model.data.ConfDataNotifier;
import com.belrozo.videobox.conference.model.data.ConfDataNotifier.ConfEventListener;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.ui.ZmBaseConfPermissionActivity;
import com.belrozo.videobox.monitorlog.MonitorLogUtils;
import com.belrozo.videobox.utils.meeting.MeetingUtils;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.libtools.utils.TouchFeedbackUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.ConfActivityHelper;
import us.zoom.proguard.ConfActivityHost;
import us.zoom.proguard.ZmPermissionHelper;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.uicommon.widget.view.ZMCheckedTextView;
import us.zoom.videomeetings.R;

abstract public class ConfPreviewFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Corner radius in dp for the preview view; startPreview converts it to pixels before starting
     * the camera.
     */
    public static final float TIP_RADIUS_DP = 10.0f;
    /**
     * Bound from R.id.previewVideoView in the subclass layout; may be null, so every use checks it
     * first.
     */
    protected ZmPreviewVideoView previewView;
    private View vbContainer;
    private View vbButton;
    private View vbTip;
    private View optionTurnOnVideo;
    private ImageView vbDownloadStatusIcon;
    private View vbDownloadProgressBar;
    private TextView vbDownloadStatusText;
    private View vbDownloadPanel;
    private ZMCheckedTextView neverConfirmCheck;
    /**
     * Makes sure the camera permission is requested at most once per fragment instance; later
     * startPreview calls without the permission just return.
     */
    private boolean permissionRequested = false;
    private View videoContainerPanel;
    private View nameTagPanel;

    abstract protected String getLogTag();

    /**
     * Layout resource of the dialog; it should contain {@link #previewView}.
     *
     * @return layout resource id
     */
    abstract protected int getLayoutId();

    /**
     * Called from startPreview only after the permission, camera-freeze and preview-view checks
     * pass, right before the radius is set and the camera starts.
     */
    abstract protected void onPreviewReady();


    /**
     * Registered only between onResume and onPause, so the virtual background entry tracks
     * conference data changes only while the dialog is in the foreground.
     */
    private ConfEventListener confDataListener = new ConfEventListener() {
        @Override
        public void onConfDataChanged() {
            if (vbButton != null) {
                updateVBEntry();
            }
        }
    };

    /**
     * Shows the download panel while a summit or branding virtual background still needs downloading.
     */
    private void updateVBDownloadPanel() {
        // All four download views come from the layout; if any is missing, the panel is left
        // untouched.
        if (vbDownloadPanel == null || vbDownloadProgressBar == null || vbDownloadStatusIcon == null
                || vbDownloadStatusText == null) {
            return;
        }

        ZmVirtualBackgroundMgr vbMgr = ZmVirtualBackgroundMgr.getInstance();
        VideoBackgroundImageMgr imageMgr = vbMgr.getVBImageMgr();
        if (imageMgr == null) {
            return;
        }

        IDefaultConfContext defaultConfContext = ConfInstManager.getInstance().getDefaultConfContext();
        if (defaultConfContext == null) {
            return;
        }
        // Shown only when a summit or branding prompt is needed and at least one item is pending,
        // and only the first item's status drives the text. Example: summit prompt on with 2
        // pending items gives a visible panel showing item 0's status.
        if ((defaultConfContext.needPromptOnZoomSummitPreview() || defaultConfContext.needPromptBrandingPreview())
                && imageMgr.getNeedDownloadVBItemCount() > 0) {
            vbDownloadPanel.setVisibility(View.VISIBLE);
            updateVBDownloadStatus(imageMgr.getNeedDownloadVBItemStatus(0));
        } else {
            vbDownloadPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Runs once from onCreateView after the views are bound. The checkbox shows the inverse of the
     * stored never-confirm setting, and joinMeeting writes it back inverted, so the round trip is
     * consistent.
     */
    private void refreshPreviewState() {
        VideoSessionMgr videoSessionMgr = ConfInstManager.getInstance().getDefaultConfInst().getVideoObj();
        if (videoSessionMgr != null) {
            neverConfirmCheck.setChecked(!videoSessionMgr.neverConfirmVideoPrivacyWhenJoinMeeting());
        }

        if (videoContainerPanel != null) {
            videoContainerPanel.setVisibility(View.VISIBLE);
        }
        updateVBDownloadPanel();

        // update the webinar name tag.
        updateNameTag();
    }

    /**
     * Hides the panel when name tags are disabled, when there is no conference context, or when
     * the tag is invalid; otherwise it colours the panel and fills its three text lines.
     */
    private void updateNameTag() {
        if (nameTagPanel == null) {
            return;
        }
        if (!ConfHelper.isNameTagEnabled()) {
            nameTagPanel.setVisibility(View.GONE);
            return;
        }
        nameTagPanel.setVisibility(View.VISIBLE);
        IDefaultConfContext defaultConfContext = ConfInstManager.getInstance().getDefaultConfContext();
        if (defaultConfContext == null) {
            nameTagPanel.setVisibility(View.GONE);
            return;
        }
        CmmUserNameTag tag = defaultConfContext.getMyNameTag();
        if (!tag.isValid()) {
            nameTagPanel.setVisibility(View.GONE);
            return;
        }

        final View indicator = nameTagPanel.findViewById(R.id.indicator);
        final TextView txtName = nameTagPanel.findViewById(R.id.txtName);
        final TextView txtPronouns = nameTagPanel.findViewById(R.id.txtPronouns);
        final TextView txtJobTitle = nameTagPanel.findViewById(R.id.txtJobTitle);

        Drawable backgroundDrawable = nameTagPanel.getBackground();
        if (backgroundDrawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) backgroundDrawable;
            // mutate gives this view its own drawable state, so recolouring does not change other
            // views that share the same drawable resource.
            gradientDrawable.mutate();
            gradientDrawable.setColor(tag.getBGColor());
            nameTagPanel.setBackground(gradientDrawable);
        }

        Drawable indicatorBackgroundDrawable = indicator.getBackground();
        if (indicatorBackgroundDrawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) indicatorBackgroundDrawable;
            gradientDrawable.mutate();
            gradientDrawable.setColor(tag.getAccentColor());
            indicator.setBackground(gradientDrawable);
        }

        // Each line is shown only when its text is non-empty, and all of them use the tag's text
        // colour. Pronouns are wrapped in parentheses, so "they/them" becomes "(they/them)".
        int textColor = tag.getTextColor();
        String name = tag.getName();
        if (!StringUtils.isEmptyOrNull(name)) {
            txtName.setText(name);
            txtName.setTextColor(textColor);
            txtName.setVisibility(View.VISIBLE);
        } else {
            txtName.setVisibility(View.GONE);
        }

        String pronouns = tag.getPronouns();
        if (!StringUtils.isEmptyOrNull(pronouns)) {
            txtPronouns.setText("(" + pronouns + ")");
            txtPronouns.setTextColor(textColor);
            txtPronouns.setVisibility(View.VISIBLE);
        } else {
            txtPronouns.setVisibility(View.GONE);
        }

        String desc = tag.getDesc();
        if (!StringUtils.isEmptyOrNull(desc)) {
            txtJobTitle.setText(desc);
            txtJobTitle.setTextColor(textColor);
            txtJobTitle.setVisibility(View.VISIBLE);
        } else {
            txtJobTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Needs all three views. When video effects are allowed, it shows the container and button and
     * shows the tip until the stored flag is cleared by a VB button click. Otherwise only the
     * container is hidden.
     */
    private void updateVBEntry() {
        if (vbContainer == null) {
            return;
        }
        if (vbButton == null) {
            return;
        }
        if (vbTip == null) {
            return;
        }
        if (ZmVideoEffectsMgr.getInstance().canSetVideoEffects()) {
            vbContainer.setVisibility(View.VISIBLE);
            vbButton.setVisibility(View.VISIBLE);
            vbButton.setOnClickListener(this);
            if (PreferenceUtil.readBooleanValue("ZM_VIDEO_PREVIEW_SHOW_VB_TIP", true)) {
                vbTip.setVisibility(View.VISIBLE);
            } else {
                vbTip.setVisibility(View.GONE);
            }
        } else {
            vbContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Called from dismiss, onDestroy and the leave button. It turns VB interception off first,
     * then stops and releases the preview view.
     */
    private void releasePreview() {
        ZmVirtualBackgroundMgr vbMgr = ZmVirtualBackgroundMgr.getInstance();
        vbMgr.interceptVB(false);

        if (previewView != null) {
            previewView.stopRunning();
            previewView.release();
        }
    }

    @Override
    public void dismiss() {
        releasePreview();
        super.dismiss();
    }

    /**
     * Stops the camera without releasing the view, so onResume can start it again.
     */
    private void stopPreview() {
        ZMLog.i(getLogTag(), "stopPreview");
        if (previewView == null) {
            return;
        }
        previewView.stopRunning();
    }

    /**
     * Does nothing unless the host is a ZmBaseConfPermissionActivity with camera permission, the
     * stored freeze flag is off, and the preview view exists.
     */
    protected void startPreview() {
        ZMLog.i(getLogTag(), "startPreview");

        FragmentActivity activity = getActivity();
        if (!(activity instanceof ZmBaseConfPermissionActivity)) {
            return;
        }
        ZmBaseConfPermissionActivity baseConfActivity = (ZmBaseConfPermissionActivity) activity;
        boolean hasVideoPermission = ZmPermissionHelper.hasPermission(baseConfActivity, "android.permission.CAMERA");
        if (!hasVideoPermission) {
            // Only the first call without the permission issues the request; every call without it
            // returns without starting the camera.
            if (!permissionRequested) {
                permissionRequested = true;
                baseConfActivity.requestPermission("android.permission.CAMERA", 2001, 0L);
            }
            return;
        }

        // A stored "camera_is_freezed" value of true keeps the camera off even when the permission
        // is granted.
        boolean isCameraBeingStopped = PreferenceUtil.readBooleanValue(
                "camera_is_freezed", false);
        if (isCameraBeingStopped) {
            // the camera is frozen, don't start it
            return;
        }

        if(previewView == null) {
            return;
        }

        // let the subclass prepare before the preview starts
        onPreviewReady();

        // Converts the 10 dp radius to pixels for the display density, for example about 20 px at
        // density 2.
        previewView.setRoundRadius(UIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), TIP_RADIUS_DP));
        // safeString turns a null default camera id into a non-null string before the camera
        // starts.
        previewView.startRunning(StringUtils.safeString(CameraRenderHelper.getDefaultCameraId()));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZMLog.i(getLogTag(), "onCreate");
        setStyle(STYLE_NORMAL, R.style.ZMDialog_NoTitle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ZMLog.i(getLogTag(), "onCreateView");
        // Back presses and outside touches do not close the dialog, so the user has to pick one of
        // the buttons.
        setCancelable(false);
        final View view = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null, false);
        previewView = view.findViewById(R.id.previewVideoView);
        vbButton = view.findViewById(R.id.btnVB);
        vbContainer = view.findViewById(R.id.containerVB);
        vbTip = view.findViewById(R.id.tipVB);
        videoContainerPanel = view.findViewById(R.id.panelVideoContainer);
        vbDownloadPanel = view.findViewById(R.id.hostSelectVBDownloadPanel);
        vbDownloadStatusIcon = view.findViewById(R.id.imgDownloadStatus);
        vbDownloadProgressBar = view.findViewById(R.id.downloadProgressBar);
        vbDownloadStatusText = view.findViewById(R.id.txtDownloadStatus);
        neverConfirmCheck = view.findViewById(R.id.chkTurnOnVideoWithoutPreview);
        nameTagPanel = view.findViewById(R.id.panelWebinarNameTag);

        // All clickable views route to onClick, which tells them apart by view id.
        optionTurnOnVideo = view.findViewById(R.id.optionTurnOnVideoWithoutPreview);
        optionTurnOnVideo.setOnClickListener(this);
        View btnJoinWithoutVideo = view.findViewById(R.id.btnJoinWithoutVideo);
        TouchFeedbackUtils.apply(btnJoinWithoutVideo);
        btnJoinWithoutVideo.setOnClickListener(this);
        view.findViewById(R.id.btnJoinWithVideo).setOnClickListener(this);
        view.findViewById(R.id.btnLeave).setOnClickListener(this);
        // Fills the state only after every view field is bound, because the refresh methods read
        // those fields.
        refreshPreviewState();
        return view;
    }

    @Override
    public void onDestroy() {
        ZMLog.i(getLogTag(), "onDestroy");
        releasePreview();
        super.onDestroy();
    }

    /**
     * Picks the text by download status and prompt type, and the summit prompt wins over branding.
     * Any other status, or neither prompt flag, falls back to the unknown-error string. Example:
     * status 2 with only the branding flag returns the branding failure string.
     */
    private int getVBDownloadStringRes(int downloadStatus) {
        IDefaultConfContext defaultConfContext = ConfInstManager.getInstance().getDefaultConfContext();
        boolean isOnZoom = defaultConfContext != null && defaultConfContext.needPromptOnZoomSummitPreview();
        boolean isBranding = defaultConfContext != null && defaultConfContext.needPromptBrandingPreview();
        if (downloadStatus == 1) {
            if (isOnZoom) {
                return R.string.zm_lbl_start_preview_host_select_vb_downloading_onzoom_270155;
            } else if (isBranding) {
                return R.string.zm_lbl_start_preview_host_select_vb_downloading_branding_270155;
            }
        } else if (downloadStatus == 3) {
            if (isOnZoom) {
                return R.string.zm_lbl_start_preview_host_select_vb_download_success_onzoom_270155;
            } else if (isBranding) {
                return R.string.zm_lbl_start_preview_host_select_vb_download_success_branding_270155;
            }
        } else if (downloadStatus == 2) {
            if (isOnZoom) {
                return R.string.zm_lbl_start_preview_host_select_vb_download_fail_onzoom_270155;
            } else if (isBranding) {
                return R.string.zm_lbl_start_preview_host_select_vb_download_fail_branding_270155;
            }
        }
        return R.string.zm_alert_unknown_error;
    }

    private void updateVBDownloadStatus(int downloadStatus) {
        if (vbDownloadPanel == null || vbDownloadProgressBar == null || vbDownloadStatusIcon == null
                || vbDownloadStatusText == null) {
            return;
        }
        // Only status 1 sets this to true, so VB stays intercepted only while a download shows
        // progress. Statuses 2 and 3 clear interception, and any other value also hides the panel.
        boolean interceptVB = false;
        if (downloadStatus == 1) {
            vbDownloadProgressBar.setVisibility(View.VISIBLE);
            vbDownloadStatusIcon.setVisibility(View.GONE);
            vbDownloadStatusText.setVisibility(View.VISIBLE);
            vbDownloadStatusText.setText(getVBDownloadStringRes(downloadStatus));
            interceptVB = true;
        } else if (downloadStatus == 3) {
            vbDownloadProgressBar.setVisibility(View.GONE);
            vbDownloadStatusIcon.setVisibility(View.VISIBLE);
            vbDownloadStatusIcon.setImageResource(R.drawable.reaction_yes);
            vbDownloadStatusText.setVisibility(View.VISIBLE);
            vbDownloadStatusText.setText(getVBDownloadStringRes(downloadStatus));
        } else if (downloadStatus == 2) {
            vbDownloadProgressBar.setVisibility(View.GONE);
            vbDownloadStatusIcon.setVisibility(View.VISIBLE);
            vbDownloadStatusIcon.setImageResource(R.drawable.reaction_no);
            vbDownloadStatusText.setVisibility(View.VISIBLE);
            vbDownloadStatusText.setText(getVBDownloadStringRes(downloadStatus));
            // The failure text uses the destructive colour.
            vbDownloadStatusText.setTextColor(getResources().getColor(R.color.zm_v2_txt_desctructive));
        } else {
            vbDownloadPanel.setVisibility(View.GONE);
        }
        ZmVirtualBackgroundMgr vbMgr = ZmVirtualBackgroundMgr.getInstance();
        vbMgr.interceptVB(interceptVB);
    }

    /**
     * Entry point for callers to push a new download status into the panel and the interception
     * state.
     */
    protected void onDownloadTempVBStatus(int downloadStatus) {
        ZMLog.d(getLogTag(), "onDownLoadTempVBStatus() called with: status = [" + downloadStatus + "]");
        updateVBDownloadStatus(downloadStatus);
    }

    /**
     * @return 0L if {@link #previewView} is null, otherwise its render info
     */
    private long getPreviewRenderInfo() {
        if (previewView == null) {
            return 0L;
        }
        return previewView.getRenderInfo();
    }

    /**
     * Forwards rotation changes to the preview view when it exists.
     */
    protected void updateVideoRotation(int rotation) {
        if (previewView != null) {
            previewView.onMyVideoRotationChanged(rotation);
        }
    }

    /**
     * Reapplies render settings to the preview's render, which is 0L when there is no preview
     * view.
     */
    protected void onSettingStatusChanged2() {
        ZMLog.d(getLogTag(), "onSettingStatusChanged() called");
        MeetingUtils.refreshRenderSettings(getPreviewRenderInfo());
    }

    @Override
    public void onPause() {
        // The listener is removed before the preview stops, so no data change can update the entry
        // while the dialog is pausing.
        ConfDataNotifier.getInstance().removeListener(confDataListener);
        stopPreview();
        super.onPause();
    }

    @Override
    public void onResume() {
        // The explicit updateVBEntry call sets the current state, because the listener only reacts
        // to later data changes.
        super.onResume();
        startPreview();
        ConfDataNotifier.getInstance().addListener(confDataListener);
        updateVBEntry();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.optionTurnOnVideoWithoutPreview) {
            // Flips the checkbox and logs its new checked state.
            neverConfirmCheck.setChecked(!neverConfirmCheck.isChecked());
            MonitorLogUtils.logActionWithResult(95, 3, neverConfirmCheck.isChecked() ? 21 : 20);
        } else if (view.getId() == R.id.btnLeave) {
            MonitorLogUtils.logAction(55, 3);
            // Releases the preview before the host activity leaves the meeting.
            releasePreview();
            ConfActivityHost activity = (ConfActivityHost)getActivity();
            if(activity != null) {
                ConfActivityHelper.leaveMeeting(activity);
            }
        } else if (view.getId() == R.id.btnJoinWithoutVideo) {
            joinMeeting(false);
        } else if (view.getId() == R.id.btnJoinWithVideo) {
            joinMeeting(true);
        } else if (view.getId() == R.id.btnVB) {
            MonitorLogUtils.logAction(14, 3);
            // Clearing the flag hides the tip on every later updateVBEntry call.
            PreferenceUtil.saveBooleanValue("ZM_VIDEO_PREVIEW_SHOW_VB_TIP", false);
            // VB button on preview dialog
            ZmVideoEffectsMgr.getInstance().checkStartConfiguringVE(getActivity());

        }
    }

    /**
     * Only when a video session exists does it save the inverted checkbox as the never-confirm
     * setting and report the video choice. It then clears any orientation lock and dismisses the
     * dialog, which also releases the preview.
     */
    private void joinMeeting(boolean withVideo) {
        MonitorLogUtils.logAction(withVideo ? 12 : 13, 3);
        VideoSessionMgr videoSessionMgr = ConfInstManager.getInstance().getDefaultConfInst().getVideoObj();
        if (videoSessionMgr != null) {
            videoSessionMgr.setNeverConfirmVideoPrivacyWhenJoinMeeting(!neverConfirmCheck.isChecked());
            ConfInstManager.getInstance().getConfUI().onUserConfirmVideoPrivacy(withVideo);
        }
        Activity activity = getActivity();
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        dismiss();
    }
}
