/*
 * Answers the UI's questions about the joined meeting from a few fields that setters fill: the
 * meeting item and its encryption text, my screen name and email, the waiting room, webinar,
 * caption notice and waiting room chat flags, and the downloaded immerse packages. Most other
 * options are fixed answers: true for features a user may always use, and false or empty for the
 * rest. The view-only answer is delegated to the default conference instance. Fields start as
 * empty strings, false or the default meeting item, so reads made before any join return those
 * defaults.
 */
package com.belrozo.videobox.confapp;

import android.os.Bundle;

import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the meeting engine's conference context (no native engine here): the meeting item the
 * conference was joined with, my name in it and the meeting's options. The stand-in meeting is a plain
 * meeting (encrypted as its data says): no webinar, no archiving, no call; the options a user may use in any
 * meeting (virtual background, video filters, avatars, all emojis, report issue, waiting room chat, join audio dialog) are on.
 */
public class CmmConfContext implements IDefaultConfContext {
    /**
     * Starts as the proto's default instance rather than null, so getConfNumber and getMeetingId
     * already work before a join and give the default meeting number.
     */
    private MeetingInfoProtos.MeetingInfoProto meetingItem = MeetingInfoProtos.MeetingInfoProto.getDefaultInstance();
    private String myScreenName = "";
    private String myEmail = "";
    /**
     * One bundle for the object's whole lifetime; the getter returns it directly rather than a
     * copy, so whatever one caller puts in it is seen by later callers.
     */
    private final Bundle appContextParams = new Bundle();
    private boolean videoOn;
    /**
     * Never null, because setMeetingItem maps null to an empty string. getConfEncryptionAlg and
     * isE2EEncMeeting compare it with literals, so any text other than the three listed values
     * gives 0 and is not treated as end-to-end.
     */
    private String encryption = "";
    private boolean waitingRoom;
    private boolean inWaitingRoom;
    private boolean waitingRoomChat;
    private boolean webinar;
    private boolean captionLegalNotice;
    /**
     * A set, so marking the same package downloaded twice keeps one entry; nothing removes
     * entries.
     */
    private final Set<String> immersePackages = new HashSet<>();

    @Override
    public MeetingInfoProtos.MeetingInfoProto getMeetingItem() {
        return meetingItem;
    }

    /** The stand-in's meetings have one link each, so a join asks nothing about it. */
    @Override
    public CustomizeInfo getJoinMeetingConfirmInfo() {
        // Null on every call; a caller reading this gets no confirmation data.
        return null;
    }

    /** The engine joined the meeting of this item, encrypted as its data says ("ecb", "gcm" or "e2e"). */
    public void setMeetingItem(MeetingInfoProtos.MeetingInfoProto meetingItem, String encryption) {
        this.meetingItem = meetingItem;
        // Null becomes an empty string, so the later literal comparisons need no null check; the
        // item itself is stored as given.
        this.encryption = encryption == null ? "" : encryption;
    }

    /** No webinar name tags in the stand-in meetings: my tag has no name. */
    @Override
    public CmmUserNameTag getMyNameTag() {
        // A fresh empty tag with all three colours 0 on every call, so changes made to the
        // returned tag are not kept.
        return new CmmUserNameTag("", "", "", 0, 0, 0);
    }

    @Override
    public long getConfNumber() {
        return meetingItem.getMeetingNumber();
    }

    @Override
    public String getMeetingId() {
        // Decimal text of the same number getConfNumber returns; for example, number 123456789
        // gives "123456789".
        return String.valueOf(meetingItem.getMeetingNumber());
    }

    @Override
    public String getMyScreenName() {
        return myScreenName;
    }

    public void setMyScreenName(String myScreenName) {
        // Null is stored as an empty string, so getMyScreenName never returns null.
        this.myScreenName = myScreenName == null ? "" : myScreenName;
    }

    @Override
    public String getMyEmail() {
        return myEmail;
    }

    public void setMyEmail(String myEmail) {
        // Same null-to-empty rule as the screen name.
        this.myEmail = myEmail == null ? "" : myEmail;
    }

    @Override
    public Bundle getAppContextParams() {
        return appContextParams;
    }

    @Override
    public boolean isVideoOn() {
        return videoOn;
    }

    @Override
    public MeetingInfoProtos.CountryCodes getRealNameAuthCountryCodes() {
        return MeetingInfoProtos.CountryCodes.getDefaultInstance();
    }

    @Override
    public boolean isImmersePackageDownloaded(String packageId) {
        // True only for ids passed to setImmersePackageDownloaded; a null id is looked up like any
        // other id in the HashSet.
        return immersePackages.contains(packageId);
    }

    public void setImmersePackageDownloaded(String packageId) {
        immersePackages.add(packageId);
    }

    @Override
    public boolean isViewOnlyMeeting() {
        // Delegates to ZmDefaultConfInst's default instance; this class keeps no view-only state
        // of its own.
        return ZmDefaultConfInst.getDefaultConfInst().isViewOnlyMeeting();
    }

    @Override
    public String getAccountPrivacyURL() {
        return "";
    }

    @Override
    public String getMeetingArchivingDisclaimerDescription() {
        return "";
    }

    @Override
    public String getMeetingArchivingDisclaimerTitle() {
        return "";
    }

    @Override
    public String getRealNameAuthPrivacyURL() {
        return "";
    }

    @Override
    public String getShareBoxFileInASUrl() {
        return "";
    }

    @Override
    public String getShareDropboxFileInASUrl() {
        return "";
    }

    @Override
    public String getShareGoogleDriveFileInASUrl() {
        return "";
    }

    @Override
    public String getShareOneDriveFileInASUrl() {
        return "";
    }

    @Override
    public String getSharePointFileInASUrl() {
        return "";
    }

    @Override
    public int getBOJoinReason() {
        return 0;
    }

    @Override
    public int getConfEncryptionAlg() {
        // Maps the encryption text to a number: "ecb" gives 1, "gcm" gives 2, and "e2e" or
        // anything else gives 0. End-to-end encryption is reported by isE2EEncMeeting instead.
        return "ecb".equals(encryption) ? 1 : "gcm".equals(encryption) ? 2 : 0;
    }

    @Override
    public int getLaunchReason() {
        return 0;
    }

    @Override
    public int getWillLaunchReason() {
        return 0;
    }

    @Override
    public boolean canAddVBImageVideo() {
        return true;
    }

    @Override
    public boolean canRemoveVBImageVideo() {
        return true;
    }

    @Override
    public boolean canUpgradeThisFreeMeeting() {
        return false;
    }

    @Override
    public boolean getOrginalHost() {
        return false;
    }

    /** I wait in the meeting's waiting room (silent mode) until the host admits me. */
    @Override
    public boolean inSilentMode() {
        // Reads the meeting-level flag set through setInWaitingRoom, which is kept apart from
        // CmmUser.inSilentMode.
        return inWaitingRoom;
    }

    public void setInWaitingRoom(boolean inWaitingRoom) {
        this.inWaitingRoom = inWaitingRoom;
    }

    @Override
    public boolean isAllowUserAddVBItems() {
        return true;
    }

    @Override
    public boolean isAllowUserRejoinAfterRemove() {
        return false;
    }

    /** The plain meeting leaves sharing open to everyone. */
    @Override
    public boolean isShareLocked() {
        return false;
    }

    @Override
    public boolean isAudioOnlyMeeting() {
        return false;
    }

    @Override
    public boolean isAudioWatermarkEnabled() {
        return false;
    }

    @Override
    public boolean isAutoCMRForbidManualStop() {
        return false;
    }

    @Override
    public boolean isAutoShowJoinAudioDialogEnabled() {
        return true;
    }

    @Override
    public boolean isCall() {
        return false;
    }

    /** The meeting's data asks for the notice that its captions are transcribed and saved. */
    @Override
    public boolean isClosedCaptionLegalNoticeAvailable() {
        return captionLegalNotice;
    }

    public void setClosedCaptionLegalNotice(boolean captionLegalNotice) {
        this.captionLegalNotice = captionLegalNotice;
    }

    @Override
    public boolean isConfUserLogin() {
        return false;
    }

    @Override
    public boolean isDirectStart() {
        return false;
    }

    @Override
    public boolean isE2EEncMeeting() {
        // True only for exactly "e2e"; getConfEncryptionAlg gives 0 for that same value.
        return "e2e".equals(encryption);
    }

    @Override
    public boolean isForceEnableVideoVirtualBkgnd() {
        return false;
    }

    @Override
    public boolean isGovEnvironment() {
        return false;
    }

    @Override
    public boolean isHostChatToWaitingRoomDisabled() {
        return false;
    }

    @Override
    public boolean isHostOnlyCMREnabled() {
        return false;
    }

    @Override
    public boolean isJoinWithoutVideoByForceVB() {
        return false;
    }

    @Override
    public boolean isKubiEnabled() {
        return false;
    }

    @Override
    public boolean isMMRSupportSubscribeVirtualUser() {
        return false;
    }

    @Override
    public boolean isMeetingArchivingDisclaimerAvailable() {
        return false;
    }

    @Override
    public boolean isMeetingSupportCameraControl() {
        return false;
    }

    @Override
    public boolean isPTLogin() {
        return false;
    }

    @Override
    public boolean isPlayRecordVoiceNoti() {
        return false;
    }

    @Override
    public boolean isReportIssueEnabled() {
        return true;
    }

    @Override
    public boolean isUnencryptedDataPromptEnabled() {
        return false;
    }

    @Override
    public boolean isUseAllEmojis() {
        return true;
    }

    @Override
    public boolean isVideo3DAvatarEnabled() {
        return true;
    }

    @Override
    public boolean isVideoFilterEnabled() {
        return true;
    }

    @Override
    public boolean isVideoStudioEffectEnabled() {
        return true;
    }

    @Override
    public boolean isVideoVirtualBkgndEnabled() {
        return true;
    }

    @Override
    public boolean isVideoVirtualBkgndLocked() {
        return false;
    }

    @Override
    public boolean isWaitingRoomChatEnabled() {
        // Changed only through setWaitingRoomChatEnabled, and false until then.
        return waitingRoomChat;
    }

    /** The hosts chat with the waiting room (the meeting's data has its "waitingRoomChat"). */
    public void setWaitingRoomChatEnabled(boolean enabled) {
        waitingRoomChat = enabled;
    }

    @Override
    public boolean isWebinar() {
        return webinar;
    }

    /** The joined meeting is a webinar (its data says so). */
    public void setWebinar(boolean webinar) {
        this.webinar = webinar;
    }

    @Override
    public boolean needPromptArchiveDisclaimer() {
        return false;
    }

    @Override
    public boolean needPromptBrandingPreview() {
        return false;
    }

    @Override
    public boolean needPromptCannotJoinDifferentMeeting() {
        return false;
    }

    @Override
    public boolean needPromptOnZoomSummitPreview() {
        return false;
    }

    @Override
    public boolean notSupportTelephony() {
        return false;
    }

    @Override
    public boolean notSupportVoIP() {
        return false;
    }

    /** The meeting puts those who join in its waiting room. */
    @Override
    public boolean supportPutUserinWaitingListUponEntryFeature() {
        // This check and the three silent-mode and waiting-list checks below all read the single
        // waitingRoom flag, so setWaitingRoom turns all four on or off together.
        return waitingRoom;
    }

    @Override
    public boolean isMeetingSupportSilentMode() {
        return waitingRoom;
    }

    @Override
    public boolean isMasterConfSupportSilentMode() {
        return waitingRoom;
    }

    @Override
    public boolean isMasterConfSupportPutUserinWaitingListUponEntry() {
        return waitingRoom;
    }

    /** Chat is on in the stand-in meeting. */
    public boolean isChatOff() {
        return false;
    }

    /** The meeting puts users who join in its waiting room (from the meeting's data). */
    public void setWaitingRoom(boolean waitingRoom) {
        this.waitingRoom = waitingRoom;
    }
}
