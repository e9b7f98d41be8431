/*
 * Tracks the local user's video state in the conference and reacts to engine video commands.
 * handleVideoCmd and handleVideoTypeEvent turn numeric command codes into gallery-cache refreshes,
 * VideoState user updates, the sending flag and the suspended flag. checkAndResumeMyVideo and
 * checkAndStopMyVideo start or stop the camera through the current instance's VideoSessionMgr.
 * ConfDataHelper's "my video started" flag records whether video should be running. An
 * app-activity listener, attached between registerAppActivityListener and
 * unregisterAppActivityListener, passes foreground and background changes to the video manager. A
 * conference-resource release resets the video state and the suspended and sending flags, but not
 * autoResume.
 */
package com.belrozo.videobox.conference.module;

import android.app.Activity;

import com.belrozo.nydus.VideoCapturer;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmGalleryDataCache;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.state.ConfStateMgr;
import com.belrozo.videobox.kubi.KubiDeviceMgr;
import com.belrozo.videobox.util.AppStateMonitor;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;
import com.belrozo.videobox.utils.meeting.MeetingUtils;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.UICommand;
import us.zoom.proguard.UICommandInfo;
import us.zoom.proguard.ConfResourceReleasable;
import us.zoom.proguard.ConfUserEvent;
import us.zoom.proguard.ConfCmdEvent;
import us.zoom.proguard.VideoState;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.videomeetings.R;

public class VideoStatusMgr implements ConfResourceReleasable {
    /**
     * Created eagerly; the constructor registers this object with ConfInstManager so that
     * releaseConfResource runs whenever conference resources are released.
     */
    private static VideoStatusMgr instance = new VideoStatusMgr();
    
    private final String TAG = "ZmVideoStatusMgr";

    private VideoState videoState = new VideoState();
    private boolean videoSuspended = false;
    private boolean autoResume = false;
    /**
     * Written only in updateMyVideoStatus, from the user's own video status object, and cleared on
     * release.
     */
    protected boolean isSendingVideo = false;
    /**
     * Kept so that repeated camera-start failures reuse a dialog that is still showing instead of
     * stacking new ones.
     */
    private ZoomAlertDialog alertDialog;
    
    /**
     * Both callbacks look up the current instance's video manager at the moment of the call, so
     * they follow instance-type switches; when the manager is null the change is logged and
     * dropped.
     */
    private AppStateMonitor.Listener appActivityListener = new AppStateMonitor.Listener() {
        @Override
        public void onAppActivated() {
            VideoSessionMgr videoMgr = ConfInstManager.getInstance().getCurrentConfInst().getVideoObj();
            if (videoMgr == null) {
                ZMLog.e(TAG, "onAppActivated: videoMgr is null");
                return;
            }
            videoMgr.setMobileAppActiveStatus(true);
        }
        
        @Override
        public void onAppInactivated() {
            VideoSessionMgr videoMgr = ConfInstManager.getInstance().getCurrentConfInst().getVideoObj();
            if (videoMgr == null) {
                ZMLog.e(TAG, "onAppInactivated: videoMgr is null");
                return;
            }
            videoMgr.setMobileAppActiveStatus(false);
        }
    };
    
    private VideoStatusMgr() {
        ConfInstManager.getInstance().addReleaseListener(this);
    }

    public static VideoStatusMgr getInstance() {
        return instance;
    }

    public void handleSessionEvent(ConfUserEvent event) {
        // Events of type 2 are ignored; every other type refreshes both the video and the video
        // status of the event's user.
        if (event.getType() == 2) {
            return;
        }

        long nUserID = event.getUserId();
        MeetingUtils.refreshUserVideo(nUserID);
        MeetingUtils.refreshUserVideoStatus(nUserID);
    }

    public VideoState getVideoState() {
        return videoState;
    }

    public boolean isVideoSuspended() {
        return videoSuspended;
    }

    public boolean isSendingVideoState() {
        return isSendingVideo;
    }
    
    public boolean isAutoResume() {
        return autoResume;
    }
    
    /**
     * The same listener object is added on every call, so unregisterAppActivityListener removes
     * exactly the one registered here.
     */
    public void registerAppActivityListener() {
        AppStateMonitor.getInstance().addListener(appActivityListener);
    }
    
    public void unregisterAppActivityListener() {
        AppStateMonitor.getInstance().removeListener(appActivityListener);
    }

    @Override
    public void releaseConfResource() {
        // autoResume and alertDialog are not touched, so they outlive a conference release.
        videoState.reset();
        videoSuspended = false;
        isSendingVideo = false;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public void setVideoSuspended(boolean videoSuspended) {
        this.videoSuspended = videoSuspended;
    }
    
    /**
     * Restarts the camera when ConfDataHelper says my video should be on but the video manager
     * reports it stopped, unless the default context is in silent mode. It returns early when the
     * activity is not a ZMActivity (the failure dialog needs one), when the video manager or
     * default context is null, or when leave is complete.
     */
    public void checkAndResumeMyVideo(Activity activity) {
        ZMLog.d(TAG, "checkAndResumeMyVideo activity is ="+activity);
        if (!(activity instanceof ZMActivity)) {
            ZMLog.e(TAG, "checkAndResumeMyVideo activity is ="+activity);
            return;
        }

        VideoSessionMgr videoMgr = ConfInstManager.getInstance().getCurrentConfInst().getVideoObj();
        if (videoMgr == null) {
            ZMLog.e(TAG, "checkAndResumeMyVideo : videoMgr is null");
            return;
        }

        if (ConfModuleFeatureMgr.getInstance().isLeaveComplete2()) {
            ZMLog.e(TAG, "checkAndResumeMyVideo : isLeaveComplete");
            return;
        }

        // This value is only logged; the decision below queries isMyVideoStarted() again.
        boolean isVideoStarted = ConfDataHelper.getInstance().isMyVideoStarted();
        ZMLog.i(TAG, "checkAndResumeMyVideo: mIsVideoStarted=%b", isVideoStarted);

        IDefaultConfContext confCtx = ConfInstManager.getInstance().getDefaultConfContext();
        if (confCtx == null) {
            return;
        }

        if (ConfDataHelper.getInstance().isMyVideoStarted()) {
            if (!videoMgr.isVideoStarted() && !confCtx.inSilentMode()) {
                // The result of startMyVideo(0) drives both the failure alert and the flag stored
                // below.
                boolean isSuccess = videoMgr.startMyVideo(0);
                
                if (!isSuccess) {
                    // When the alert is skipped the method returns before setMyVideoStarted, so on
                    // this path the flag stays true even though the start failed.
                    if (MeetingUserUtils.shouldSkipAlert(4)) {
                        return;
                    }
                    
                    // A dialog that is still showing is kept and no second one opens; a missing or
                    // dismissed one is replaced.
                    if (alertDialog == null || !alertDialog.isShowing()) {
                        alertDialog = null;
                        alertDialog = DialogUtils.showResDialog((ZMActivity)activity, R.string.zm_alert_start_camera_failed_title,
                                R.string.zm_alert_start_camera_failed_msg, R.string.zm_btn_ok);
                    }
                }
                // Stores the outcome; after a failure the flag becomes false, so a later resume
                // check does not retry until something sets it true again.
                ConfDataHelper.getInstance().setMyVideoStarted(isSuccess);
            }
        }
    }
    
    /**
     * Stops video when the session reports it started or when the VideoCapturer singleton is still
     * capturing, which catches a camera running without the session flag. It returns stopMyVideo's
     * result, or false when there is no manager or nothing to stop.
     */
    public boolean checkAndStopMyVideo() {
        ZMLog.d(TAG, "checkAndStopMyVideo start");
        VideoSessionMgr videoMgr = ConfInstManager.getInstance().getCurrentConfInst().getVideoObj();
        if (videoMgr != null && (videoMgr.isVideoStarted() || VideoCapturer.getInstance().isCapturing())) {
            ZMLog.d(TAG, "checkAndStopMyVideo stopMyVideo");
            return videoMgr.stopMyVideo(0);
        }
        return false;
    }
    
    /**
     * Returns true for the handled codes and false otherwise, so the caller can route other
     * commands elsewhere. Code 5 re-reads my video status, for the default conference only, and
     * then refreshes the gallery cache. Codes 41, 42, 43, 58, 59 and 93 only refresh the gallery
     * cache for the instance. Code 11 passes lParam to VideoState.updateUser, and code 7 passes it
     * to addUser.
     */
    protected boolean handleVideoCmd(int confinstType, int cmd, long lParam, boolean isDefaultConf) {
        
        switch (cmd) {
        case 5:
            if (isDefaultConf) {
                updateMyVideoStatus(confinstType);
            }
            ZmGalleryDataCache.getInstance().onGalleryDataChanged(confinstType);
            break;
        case 41:
        case 42:
        case 43:
        case 58:
        case 59:
        case 93:
            ZmGalleryDataCache.getInstance().onGalleryDataChanged(confinstType);
            break;
        case 11: {
            videoState.updateUser(confinstType, lParam);
            break;
        }
        case 7: {
            // updateUser runs before addUser, and only while no one in that instance is sending
            // video; addUser runs in every case.
            if (ConfInstManager.getInstance().getConfInst(confinstType).noOneIsSendingVideo()) {
                videoState.updateUser(confinstType, lParam);
            }
            videoState.addUser(confinstType, lParam);
            break;
        }
        default:
            return false;
        }
        return true;
    }
    
    private void updateMyVideoStatus(int confinstType) {
        CmmUser myInfo = ConfInstManager.getInstance().getConfInst(confinstType).getMyself();
        if (myInfo == null) {
            return;
        }
        
        ConfAppProtos.CmmVideoStatus videoSTS = myInfo.getVideoStatusObj();
        if (videoSTS == null) {
            return;
        }
        
        isSendingVideo = videoSTS.getIsSending();
        
        // Dispatched after the field update so that handlers calling isSendingVideoState() see the
        // new value.
        ConfStateMgr.getInstance().getUICmdMgr().dispatch(new UICommand(new UICommandInfo(confinstType, ZmConfUICmdType.MY_VIDEO_STATUS_CHANGED), null));
        
        // The start-side effects below run only when sending; turning sending off changes nothing
        // beyond the flag and the dispatch.
        if (isSendingVideo) {
            VideoSessionMgr videoObj = ConfInstManager.getInstance().getConfInst(confinstType).getVideoObj();
            if (videoObj == null) {
                return;
            }

            videoObj.onMyVideoStarted();
            IDefaultConfContext ctx = ConfInstManager.getInstance().getDefaultConfContext();
            // The device is switched on only when the default context reports it enabled, both
            // through the session manager and on the KubiDeviceMgr singleton.
            if (ctx != null && ctx.isKubiEnabled()) {
                videoObj.turnKubiDeviceOnOFF(true);

                KubiDeviceMgr kubi = KubiDeviceMgr.getInstance(VideoBoxApplication.getInstance());
                if (kubi != null){
                    kubi.setDeviceOn(true);
                }
            }
        }
    }

    /**
     * Handles only command 17, returning true for it and false otherwise; it still returns true
     * when the default context is null and nothing is done.
     */
    protected boolean handleVideoTypeEvent(ConfCmdEvent event) {
        if (event.getCmd() == 17) {
            IDefaultConfContext ctx = ConfInstManager.getInstance().getDefaultConfContext();
            if (ctx == null) {
                return true;
            }

            IConfInst confInst = ConfInstManager.getInstance().getConfInst(event.getConfInstType());

            // isVideoSuspended() makes this run once: the suspension and the loudspeaker reset do
            // not repeat until setVideoSuspended(false) or a release clears the flag.
            if (!isVideoSuspended() && !confInst.noOneIsSendingVideo()) {
                setVideoSuspended(true);
                // audio-only meeting: reset the preferred loudspeaker status
                if (ctx.isAudioOnlyMeeting()) {
                    AudioSessionMgr audioObj = confInst.getAudioObj();
                    if (audioObj != null) {
                        audioObj.setPreferedLoudSpeakerStatus(-1);
                        // Runs only after the preferred status has been set to -1, so the
                        // recomputation sees the reset value.
                        ConfSecondaryMgr.getInstance().updateLoudSpeakerStatus(event.getConfInstType());
                    }
                }
            }
            return true;
        }
        return false;
    }
}
