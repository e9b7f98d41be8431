/*
 * Holds meeting-wide UI and media state for the conference screens in one lazily created
 * singleton, so separate screens read and write the same values. Most members are plain
 * getter/setter pairs over fields whose starting values act as defaults. Only getInstance takes a
 * lock; every other accessor reads or writes its field directly. A small map counts how often each
 * E2E id has been recorded. clearInstance drops the shared reference, so the next getInstance call
 * starts over with every default, while callers still holding the old object keep its values.
 */
package com.belrozo.videobox.confapp.meeting.confhelper;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.StringUtils;

public class ConfDataHelper {
    /**
     * Starts false and is changed only through setRecyclePresentView.
     */
    private boolean recyclePresentView;
    /**
     * mShowCaption starts at the literal -1, which matches SHOWCAPTION_NOT_SET, so a caller can
     * tell "never chosen" apart from an explicit disable (0) or enable (1).
     */
    public static final int SHOWCAPTION_NOT_SET = -1;
    public static final int SHOWCAPTION_DISABLE = 0;
    public static final int SHOWCAPTION_ENABLE = 1;

    /**
     * values for idp verify related view
     */
    public final static int IdpVerifyPanelMode_Close = 0;
    /**
     * These codes are what setIdpVerifyPanelMode stores. The setter accepts any int without
     * checking that it is one of them.
     */
    public final static int IdpVerifyPanelMode_Auth = 1;
    public final static int IdpVerifyPanelMode_Sussess = 2;
    public final static int IdpVerifyPanelMode_Fail = 3;

    /**
     * Defaults to true, so the user's own video is shown in gallery view until a caller turns it
     * off.
     */
    private boolean mIsShowMyVideoInGalleryView = true;
    private boolean mIsNeedHandleCallOutStatusChangedInMeeting;
    private boolean mIsAutoCalledOrCanceledCall;
    /**
     * Defaults to true, unlike most flags here, which start false.
     */
    private boolean mEnableAdmitAll = true;
    private boolean mVideoOnBeforeShare = false;
    private boolean mSwitchSharing = true;
    private boolean mVideoStoppedByMoveToBackground = false;
    private boolean mIsFirstTimeShowQAhint = false;

    // 切换摄像头时保持闪光灯配置
    private boolean mIsKeepFlashLightStatus = false;
    // 是否开启了闪光灯
    private boolean mIsFlashLightOn = false;
    // 前一个采集session是否支持闪光灯
    private boolean mSupportFlashLightInLastCaptureSession = false;
    private boolean mIsFirstTimeUseNonVerbalFeedback = true;

    /**
     * record the E2E_ID Map
     */
    private Map<String, Integer> e2eIdMap = new HashMap<>();
    /**
     * record whether the MyVideo is Started or not
     */
    private boolean mIsMyVideoStarted = false;

    private boolean mIsUserCloseLegelNoticeAnnotate = false;
    private boolean mIsUserCloseLegelNoticeWhiteBoard = false;
    private boolean mIsUserCloseLegelNoticeShareScreen = false;
    /**
     * Starts true, so isWaitReceiveManuelCC reports waiting until a caller sets it false.
     */
    private boolean mIsWaitReceiveManuelCC = true;

    //****for PlayVideo
    private int mCurrentWindow = 0;
    /**
     * These playback values are only stored here between uses; nothing in this class checks their
     * range, and they keep their values until clearInstance.
     */
    private long mPlaybackPosition = 0;
    private float mCurrentVolume = 0;
    /**
     * Playback starts muted, and set to play when ready, until a caller changes these flags.
     */
    private boolean mIsMuted = true;
    private boolean mIsWaingRoom = false;
    private boolean mIsPlayWhenReady = true;
    private boolean mIsLobbyTipHasShown = false;
    /**
     * Defaults to true, so lobby start/stop is allowed until a caller clears it.
     */
    private boolean mCanLobbyStartStop = true;

    private boolean mIsCacheCallingOutArchiveStatus = false;
    private boolean mIsCacheCallingOutRecordBtnStatus = false;

    /**
     * Starts at IdpVerifyPanelMode_Close (0).
     */
    private int mIdpVerifyPanelMode = IdpVerifyPanelMode_Close;
    /**
     * Holds whatever int setShowCaption is given; only -1, 0 and 1 have named meanings.
     */
    private int mShowCaption = -1;// one of the SHOWCAPTION_* values
    private boolean isUserLeaveHint = false;

    /**
     * Reset together with mShowShareFileTip by clearShareInfoFromPT.
     */
    private Uri mShareFleFromPT;

    /**
     * The reason why the conf process is going to be launched
     */
    private int mWillLaunchReason = 0;

    private boolean mShowShareFileTip;

    private boolean mLeaveMeetingInPip = false;

    private String mLastShareUrl;

    private String zoomEventsLivestreamLabel;

    /**
     * Volatile, so a thread that sees a non-null reference also sees a fully built object, which
     * the double-checked lookup in getInstance depends on.
     */
    private static volatile ConfDataHelper mInstance = null;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private ConfDataHelper() {

    }

    /**
     * Double-checked locking: the first null test skips the lock once the instance exists. The
     * second test, inside the lock, stops two threads that both saw null from each creating their
     * own object.
     */
    public static ConfDataHelper getInstance() {
        if (mInstance == null) {
            synchronized (ConfDataHelper.class) {
                if (mInstance == null) {
                    mInstance = new ConfDataHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Nulls the static reference instead of resetting fields. Code that cached the old instance
     * keeps using it, while the next getInstance returns a new object with defaults, including an
     * empty E2E map.
     */
    public void clearInstance() {
        mInstance = null;
    }

    public boolean ismIsShowMyVideoInGalleryView() {
        return mIsShowMyVideoInGalleryView;
    }

    public void setmIsShowMyVideoInGalleryView(boolean mIsShowMyVideoInGalleryView) {
        this.mIsShowMyVideoInGalleryView = mIsShowMyVideoInGalleryView;
    }

    public void setZoomEventsLivestreamLabel(String zoomEventsLivestreamLabel) {
        this.zoomEventsLivestreamLabel = zoomEventsLivestreamLabel;
    }

    public String getZoomEventsLivestreamLabel() {
        return zoomEventsLivestreamLabel;
    }

    public boolean ismIsNeedHandleCallOutStatusChangedInMeeting() {
        return mIsNeedHandleCallOutStatusChangedInMeeting;
    }

    public void setmIsNeedHandleCallOutStatusChangedInMeeting(
            boolean mIsNeedHandleCallOutStatusChangedInMeeting) {
        this.mIsNeedHandleCallOutStatusChangedInMeeting = mIsNeedHandleCallOutStatusChangedInMeeting;
    }

    public boolean ismIsAutoCalledOrCanceledCall() {
        return mIsAutoCalledOrCanceledCall;
    }

    public void setmIsAutoCalledOrCanceledCall(boolean mIsAutoCalledOrCanceledCall) {
        this.mIsAutoCalledOrCanceledCall = mIsAutoCalledOrCanceledCall;
    }

    public boolean ismEnableAdmitAll() {
        return mEnableAdmitAll;
    }

    public void setmEnableAdmitAll(boolean mEnableAdmitAll) {
        this.mEnableAdmitAll = mEnableAdmitAll;
    }

    public void setUserCloseLegelNoticeAnnotate(boolean isUserClose) {
        mIsUserCloseLegelNoticeAnnotate = isUserClose;
    }

    public boolean isUserCloseLegelNoticeAnnotate() {
        return mIsUserCloseLegelNoticeAnnotate;
    }

    public void setUserCloseLegelNoticeWhiteBoard(boolean isUserClose) {
        mIsUserCloseLegelNoticeWhiteBoard = isUserClose;
    }

    public boolean isUserCloseLegelNoticeWhiteBoard() {
        return mIsUserCloseLegelNoticeWhiteBoard;
    }

    public void setUserCloseLegelNoticeShareScreen(boolean isUserClose) {
        mIsUserCloseLegelNoticeShareScreen = isUserClose;
    }

    public boolean isUserCloseLegelNoticeShareScreen() {
        return mIsUserCloseLegelNoticeShareScreen;
    }

    public boolean isWaitReceiveManuelCC() {
        return mIsWaitReceiveManuelCC;
    }

    public void setWaitReceiveManuelCC(boolean isWait) {
        mIsWaitReceiveManuelCC = isWait;
    }

    public boolean isUserLeaveHint() {
        return isUserLeaveHint;
    }

    public void setUserLeaveHint(boolean userLeaveHint) {
        isUserLeaveHint = userLeaveHint;
    }

    public void setLastShareUrl(String link) {
        mLastShareUrl = link;
    }

    public String getLastShareUrl() {
        // Passes the field through StringUtils.safeString, unlike the other getters, which return
        // their fields unchanged.
        return StringUtils.safeString(mLastShareUrl);
    }

    public void setShareFleFromPT(Uri filePath) {
        mShareFleFromPT = filePath;
    }

    public Uri getShareFleFromPT() {
        return mShareFleFromPT;
    }

    /**
     * Clears the shared file and its tip flag in one call, so the tip is not left showing with no
     * file behind it.
     */
    public void clearShareInfoFromPT() {
        mShareFleFromPT = null;
        mShowShareFileTip = false;
    }

    public int getShowCaption() {
        return mShowCaption;
    }

    public void setShowCaption(int showCaption) {
        mShowCaption = showCaption;
    }

    public void setRecyclePresentView(boolean recycle) {
        recyclePresentView = recycle;
    }

    public boolean isRecyclePresentView() {
        return recyclePresentView;
    }

    public void setLeaveMeetingInPip(boolean leaveMeetingInPip) {
        // Each set and each read writes a log line tagged with "killConfProcess". Frequent polling
        // of isLeaveMeetingInPip therefore adds log output.
        ZMLog.i(getClass().getName(), "killConfProcess setLeaveMeetingInPip: " + leaveMeetingInPip);
        this.mLeaveMeetingInPip = leaveMeetingInPip;
    }

    public boolean isLeaveMeetingInPip() {
        ZMLog.i(getClass().getName(), "killConfProcess isLeaveMeetingInPip: " + mLeaveMeetingInPip);
        return mLeaveMeetingInPip;
    }

    public void setShowShareTip(boolean showTip) {
        mShowShareFileTip = showTip;
    }

    public boolean isShowShareFileTip() {
        return mShowShareFileTip;
    }

    /**
     * 设置被拉起的原因
     */
    public void setWillLaunchReason(int newReason) {
        // The reason code is stored as given and logged; getWillLaunchReason returns 0 until this
        // is called.
        ZMLog.i(getClass().getName(), "killConfProcess setWillLaunchReason: " + newReason);
        this.mWillLaunchReason = newReason;
    }

    public int getWillLaunchReason() {
        return this.mWillLaunchReason;
    }

    public int getIdpVerifyPanelMode() {
        return mIdpVerifyPanelMode;
    }

    public void setIdpVerifyPanelMode(int verifyPanelMode) {
        mIdpVerifyPanelMode = verifyPanelMode;
    }

    /**
     * Returns 0 for a null or empty id and for an id never recorded. Otherwise it returns how many
     * times updateE2EIdMap was called with it: after two updates with "a", the result for "a" is
     * 2.
     */
    public int getCountFromE2EIdMap(String e2eId) {
        int count = 0;
        if (!StringUtils.isEmptyOrNull(e2eId)) {
            Integer item = e2eIdMap.get(e2eId);
            if (item != null) {
                count = item;
            }
        }
        return count;
    }

    /**
     * Adds one to the id's count, putting 1 on first sight. For example, three calls with "a"
     * leave 3. Null or empty ids are ignored, so they never get an entry.
     */
    public void updateE2EIdMap(String e2eId) {
        if (!StringUtils.isEmptyOrNull(e2eId)) {
            Integer item = e2eIdMap.get(e2eId);
            if (item == null) {
                e2eIdMap.put(e2eId, 1);
            } else {
                e2eIdMap.put(e2eId, item + 1);
            }
        }
    }

    /**
     * Resets every count to zero, as seen through getCountFromE2EIdMap.
     */
    public void clearE2EIdMap() {
        e2eIdMap.clear();
    }

    public boolean isMyVideoStarted() {
        return mIsMyVideoStarted;
    }

    public void setMyVideoStarted(boolean myVideoStarted) {
        mIsMyVideoStarted = myVideoStarted;
    }

    public void setmIsCacheCallingOutArchiveStatus(boolean ischeck) {
        mIsCacheCallingOutArchiveStatus = ischeck;
    }

    public boolean ismIsCacheCallingOutArchiveStatus() {
        return mIsCacheCallingOutArchiveStatus;
    }

    public void setmIsCacheCallingOutRecordBtnStatus(boolean ischeck) {
        mIsCacheCallingOutRecordBtnStatus = ischeck;
    }

    public boolean ismIsCacheCallingOutRecordBtnStatus() {
        return mIsCacheCallingOutRecordBtnStatus;
    }

    /**
     * for PlayExoPlayer
     */

    public int getCurrentWindow() {
        return mCurrentWindow;
    }

    /**
     * The current window, position, volume, muted and play-when-ready values are set and read back
     * by callers, so playback can resume from the stored point.
     */
    public void setCurrentWindow(int currentWindow) {
        this.mCurrentWindow = currentWindow;
    }

    public long getPlaybackPosition() {
        return mPlaybackPosition;
    }

    public void setPlaybackPosition(long playbackPosition) {
        this.mPlaybackPosition = playbackPosition;
    }

    public float getCurrentVolume() {
        return mCurrentVolume;
    }

    public void setCurrentVolume(float currentVolume) {
        this.mCurrentVolume = currentVolume;
    }

    public boolean isMuted() {
        return mIsMuted;
    }

    public void setIsMuted(boolean isMuted) {
        this.mIsMuted = isMuted;
    }

    public boolean isWaingRoom() {
        return mIsWaingRoom;
    }

    public void setIsWaingRoom(boolean isWaingRoom) {
        this.mIsWaingRoom = isWaingRoom;
    }

    public boolean isPlayWhenReady() {
        return mIsPlayWhenReady;
    }

    public void setIsPlayWhenReady(boolean isPlayWhenReady) {
        this.mIsPlayWhenReady = isPlayWhenReady;
    }

    public boolean ismIsLobbyTipHasShown() {
        return mIsLobbyTipHasShown;
    }

    public void setmIsLobbyTipHasShown(boolean mIsLobbyTipHasShown) {
        this.mIsLobbyTipHasShown = mIsLobbyTipHasShown;
    }

    public boolean ismCanLobbyStartStop() {
        return mCanLobbyStartStop;
    }

    public void setmCanLobbyStartStop(boolean mCanLobbyStartStop) {
        this.mCanLobbyStartStop = mCanLobbyStartStop;
    }

    public boolean getIsVideoOnBeforeShare() {
        return mVideoOnBeforeShare;
    }

    public void setIsVideoOnBeforeShare(boolean isVideoOnBeforeShare) {
        mVideoOnBeforeShare = isVideoOnBeforeShare;
    }


    public boolean isSwitchSharing() {
        return mSwitchSharing;
    }

    public void setSwitchSharing(boolean mSwitchSharing) {
        this.mSwitchSharing = mSwitchSharing;
    }

    public boolean isVideoStoppedByMoveToBackground() {
        return mVideoStoppedByMoveToBackground;
    }

    public void setVideoStoppedByMoveToBackground(boolean mVideoStoppedByMoveToBackground) {
        this.mVideoStoppedByMoveToBackground = mVideoStoppedByMoveToBackground;
    }
    /**
     * a temporary screen name
     */
    String mTempScreenName = "";
    /**
     * mTempScreenName starts as an empty string and has package-private access, so code in the
     * same package can also change it without this setter.
     */
    public void setTempScreenName(String screenName){
        this.mTempScreenName = screenName;
    }

    public String getTempScreenName(){
        return mTempScreenName;
    }


    /**
     * device test mode
     */
    boolean mIsDeviceTestMode = false;;
    /**
     * mIsDeviceTestMode is package-private as well and starts false.
     */
    public void setDeviceTestMode(boolean isDeviceTest){
        mIsDeviceTestMode = isDeviceTest;
    }
    public boolean isDeviceTestMode(){
        return mIsDeviceTestMode;
    }

    public boolean ismIsFirstTimeShowQAhint() {
        return mIsFirstTimeShowQAhint;
    }

    public void setmIsFirstTimeShowQAhint(boolean mIsFirstTimeShowQAhint) {
        this.mIsFirstTimeShowQAhint = mIsFirstTimeShowQAhint;
    }

    /**
     * Whether to carry the flash setting across a camera switch. It is stored separately from
     * mIsFlashLightOn and mSupportFlashLightInLastCaptureSession, and this class does not combine
     * them.
     */
    public void setKeepFlashLightStatus(boolean keepFlashLightStatus) {
        mIsKeepFlashLightStatus = keepFlashLightStatus;
    }

    public boolean isKeepFlashLightStatus() {
        return mIsKeepFlashLightStatus;
    }

    public void setFlashLightOn(boolean flashLightOn) {
        mIsFlashLightOn = flashLightOn;
    }

    public boolean isFlashLightOn() {
        return mIsFlashLightOn;
    }

    public boolean isSupportFlashLightInLastCaptureSession() {
        return mSupportFlashLightInLastCaptureSession;
    }

    public void setSupportFlashLightInLastCaptureSession(boolean supportFlashLightInLastCaptureSession) {
        mSupportFlashLightInLastCaptureSession = supportFlashLightInLastCaptureSession;
    }

    /**
     * Starts true, so the first-use state is reported until a caller sets it false.
     */
    public boolean isFirstTimeUseNonVerbalFeedback() {
        return mIsFirstTimeUseNonVerbalFeedback;
    }

    public void setIsFirstTimeUseNonVerbalFeedback(boolean isFirstTimeUseNonVerbalFeedback) {
        mIsFirstTimeUseNonVerbalFeedback = isFirstTimeUseNonVerbalFeedback;
    }
}
