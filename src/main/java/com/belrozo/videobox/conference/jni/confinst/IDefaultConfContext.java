/*
 * A read-only view of the main meeting's settings and my identity in it, adding to IConfContext.
 * Most members are plain getters. The two default methods don't read the context at all; they go
 * back to ConfInstManager's default instance. So they answer for the default meeting whichever
 * object implements this interface.
 */
package com.belrozo.videobox.conference.jni.confinst;

import android.os.Bundle;

import com.belrozo.videobox.confapp.CmmConfAppMgr;
import com.belrozo.videobox.confapp.CmmUserNameTag;
import com.belrozo.videobox.confapp.CustomizeInfo;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;

/**
 * Context of the default conference: the meeting item, my identity in it and the meeting's options.
 */
public interface IDefaultConfContext extends IConfContext {
    /** Whether the host locked sharing to hosts. */
    boolean isShareLocked();

    /** My video in the meeting this context belongs to. */
    default VideoSessionMgr getVideoObj() {
        // Asks ConfInstManager on each call; nothing is cached on the context.
        return ConfInstManager.getInstance().getDefaultConfInst().getVideoObj();
    }

    /** The apps of the meeting this context belongs to. */
    default CmmConfAppMgr getConfAppMgr() {
        // Same route as getVideoObj. ConfAppHelper.parseConfAppList reads this same manager
        // directly from the default instance.
        return ConfInstManager.getInstance().getDefaultConfInst().getConfAppMgr();
    }

    MeetingInfoProtos.MeetingInfoProto getMeetingItem();

    /** What the join asks me to confirm about the meeting's link; null when nothing. */
    CustomizeInfo getJoinMeetingConfirmInfo();

    long getConfNumber();

    /** My webinar name tag. */
    CmmUserNameTag getMyNameTag();

    Bundle getAppContextParams();

    MeetingInfoProtos.CountryCodes getRealNameAuthCountryCodes();

    boolean isImmersePackageDownloaded(String packageId);

    /**
     * ConfHelper.isViewOnlyMeeting reads the view-only flag from the default instance, not from
     * this context.
     */
    boolean isViewOnlyMeeting();

    String getAccountPrivacyURL();

    String getMeetingArchivingDisclaimerDescription();

    String getMeetingArchivingDisclaimerTitle();

    String getMeetingId();

    String getMyEmail();

    String getMyScreenName();

    String getRealNameAuthPrivacyURL();

    String getShareBoxFileInASUrl();

    String getShareDropboxFileInASUrl();

    String getShareGoogleDriveFileInASUrl();

    String getShareOneDriveFileInASUrl();

    String getSharePointFileInASUrl();

    int getBOJoinReason();

    int getConfEncryptionAlg();

    int getLaunchReason();

    int getWillLaunchReason();

    boolean canAddVBImageVideo();

    boolean canRemoveVBImageVideo();

    boolean canUpgradeThisFreeMeeting();

    boolean getOrginalHost();

    /**
     * Read by ConfHelper.isInSilentMode, which then suppresses tips and dynamic panels.
     * ZmConfUIHelper.onEnterSilentMode also clears tips and bottom sheets.
     */
    boolean inSilentMode();

    /**
     * Read by ConfHelper.isSilentModeEnabled, separately from inSilentMode.
     */
    boolean isMeetingSupportSilentMode();

    boolean isMasterConfSupportSilentMode();

    boolean isMasterConfSupportPutUserinWaitingListUponEntry();

    boolean isAllowUserAddVBItems();

    boolean isAllowUserRejoinAfterRemove();

    boolean isAudioOnlyMeeting();

    boolean isAudioWatermarkEnabled();

    boolean isAutoCMRForbidManualStop();

    boolean isAutoShowJoinAudioDialogEnabled();

    boolean isCall();

    boolean isClosedCaptionLegalNoticeAvailable();

    /**
     * ConfHelper.canAuthenticateMyIdp offers IdP authentication only when this is false.
     */
    boolean isConfUserLogin();

    boolean isDirectStart();

    boolean isE2EEncMeeting();

    boolean isForceEnableVideoVirtualBkgnd();

    boolean isGovEnvironment();

    boolean isHostChatToWaitingRoomDisabled();

    boolean isHostOnlyCMREnabled();

    boolean isJoinWithoutVideoByForceVB();

    boolean isKubiEnabled();

    boolean isMMRSupportSubscribeVirtualUser();

    boolean isMeetingArchivingDisclaimerAvailable();

    boolean isMeetingSupportCameraControl();

    boolean isPTLogin();

    boolean isPlayRecordVoiceNoti();

    boolean isReportIssueEnabled();

    boolean isUnencryptedDataPromptEnabled();

    boolean isUseAllEmojis();

    boolean isVideo3DAvatarEnabled();

    boolean isVideoFilterEnabled();

    boolean isVideoStudioEffectEnabled();

    boolean isVideoVirtualBkgndEnabled();

    boolean isVideoVirtualBkgndLocked();

    boolean isWaitingRoomChatEnabled();

    /**
     * The basis of ConfHelper.isWebinar, and through it of the isPanelist check.
     */
    boolean isWebinar();

    boolean needPromptArchiveDisclaimer();

    boolean needPromptBrandingPreview();

    boolean needPromptCannotJoinDifferentMeeting();

    boolean needPromptOnZoomSummitPreview();

    boolean notSupportTelephony();

    boolean notSupportVoIP();

    boolean supportPutUserinWaitingListUponEntryFeature();
}
