package com.belrozo.videobox.utils.meeting;

import com.belrozo.videobox.confapp.InterpretationMgr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.jni.confinst.IConfStatus;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.common.ZmFeatureSwitch;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.plist.scene.ZmPListSceneHelper.StatusPListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import us.zoom.proguard.PListSortContext;
import us.zoom.proguard.PListUserItem;
import com.belrozo.videobox.plist.comparetor.UserItemComparator;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.widget.ZmToast;
import us.zoom.videomeetings.R;

/**
 * What I (and the other users) may do or see in the current meeting, read from the conference instances of
 * ConfInstManager, and the few user actions that go to them (unmute request, audio output, recording).
 */
public class MeetingUserUtils {
    /** Reasons getCannotStartVideoReason gives. */
    private static final int VIDEO_CAN_START = 0;
    private static final int VIDEO_NO_CAMERA = 1;
    private static final int VIDEO_VIEW_ONLY = 2;
    /** Audio type of CmmAudioStatus when no audio is connected. */
    private static final long AUDIO_TYPE_NONE = 2;
    /** Audio outputs for switchAudioOutput. */
    private static final int AUDIO_OUTPUT_SPEAKER = 0;
    /** User command that gives the host role back. */
    private static final int USER_CMD_RECLAIM_HOST = 1;
    /** Bytes of cloud recording storage an archive may use before the disk counts as full. */
    private static final long ARCHIVE_DISK_LIMIT = 5L * 1024 * 1024 * 1024;

    private MeetingUserUtils() {
    }

    /**
     * Looks the instance up on every call, so a switch of instances is seen at once.
     */
    private static IConfInst getConfInst(int confInstType) {
        return ConfInstManager.getInstance().getConfInst(confInstType);
    }

    /**
     * Uses the current instance, which can differ from the default instance that getContext and
     * getStatus read.
     */
    private static CmmUser getMyself() {
        return ConfInstManager.getInstance().getCurrentConfInst().getMyself();
    }

    private static IDefaultConfContext getContext() {
        return ConfInstManager.getInstance().getDefaultConfContext();
    }

    private static IDefaultConfStatus getStatus() {
        return ConfInstManager.getInstance().getDefaultConfStatus();
    }

    public static ConfAppProtos.CmmAudioStatus getMyAudioStatus(int confInstType) {
        // Null when the instance has no self user, so every caller has to handle a null status.
        CmmUser myself = getConfInst(confInstType).getMyself();
        return myself == null ? null : myself.getAudioStatusObj();
    }

    public static ConfAppProtos.CmmAudioStatus getAudioStatus(int confInstType) {
        return getMyAudioStatus(confInstType);
    }

    public static void onMyAudioStatusChanged(ZMActivity activity, int status) {
        AudioSessionMgr audio = ConfInstManager.getInstance().getCurrentAudioObj();
        if (status == AUDIO_TYPE_NONE) {
            audio.stopAudio();
        }
    }

    public static boolean checkAutoJoinAudio(int confInstType, ZMActivity activity) {
        ConfAppProtos.CmmAudioStatus status = getMyAudioStatus(confInstType);
        if (status == null || status.getAudiotype() != AUDIO_TYPE_NONE || !getContext().isAutoShowJoinAudioDialogEnabled()
                || getContext().notSupportVoIP()) {
            return false;
        }
        // Audio starts on the same instance whose status was checked, and true tells the caller it
        // was started.
        getConfInst(confInstType).getAudioObj().startAudio();
        return true;
    }

    public static void requestUnmute(int confInstType) {
        AudioSessionMgr audio = getConfInst(confInstType).getAudioObj();
        if (audio.canUnmuteMyself()) {
            audio.startAudio();
        }
    }

    public static void switchAudioOutput(int output, Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Only output 0 is the speaker; for example, output 1 turns the speakerphone off and
        // stores 0 as the preferred loud-speaker status.
        boolean speaker = output == AUDIO_OUTPUT_SPEAKER;
        // The system route changes only when the audio service exists, but the preference is
        // stored in the current audio session either way.
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(speaker);
        }
        ConfInstManager.getInstance().getCurrentAudioObj().setPreferedLoudSpeakerStatus(speaker ? 1 : 0);
    }

    public static boolean shouldSkipAudioUpdate() {
        return ConfHelper.isInSilentMode();
    }

    public static boolean canSendVideo(int confInstType) {
        // Needs a meeting that is not view-only, no silent mode, and at least one camera on the
        // given instance.
        return !ConfHelper.isViewOnlyMeeting() && !ConfHelper.isInSilentMode()
                && getConfInst(confInstType).getVideoObj().getNumberOfCameras() > 0;
    }

    public static int getCannotStartVideoReason() {
        // View-only is checked first, so a view-only meeting with no camera reports 2, not 1.
        if (ConfHelper.isViewOnlyMeeting()) {
            return VIDEO_VIEW_ONLY;
        }
        // Counts cameras on the current instance rather than on a given one.
        if (ConfInstManager.getInstance().getCurrentConfInst().getVideoObj().getNumberOfCameras() <= 0) {
            return VIDEO_NO_CAMERA;
        }
        return VIDEO_CAN_START;
    }

    public static boolean canManageAttendees(int confInstType) {
        CmmUser myself = getConfInst(confInstType).getMyself();
        // Host or co-host of the given instance; false when that instance has no self user.
        return myself != null && (myself.isHost() || myself.isCoHost());
    }

    /**
     * Decided by ConfHelper for the current meeting, with no instance type.
     */
    public static boolean canRenameUser() {
        return ConfHelper.isHostOrCoHost();
    }

    public static boolean isRemoveAllowed() {
        return ConfHelper.isHostOrCoHost();
    }

    public static boolean canPerformAction(Fragment fragment) {
        // The checks run in order, so getActivity is never called on a null fragment; a detached
        // fragment or a finishing activity gives false.
        return fragment != null && fragment.isAdded() && fragment.getActivity() != null && !fragment.getActivity().isFinishing();
    }

    /** Phone-only and room-system users are listed; a user who is still joining the green room is not. */
    public static boolean isPListUser(CmmUser user) {
        // Multi-stream parent users are left out too, and null gives false.
        return user != null && !user.isJoiningGR() && !user.isMultiStreamParentUser();
    }

    /** A listed user, in the meeting or its waiting room (the backstage's users are listed in its own section). */
    public static boolean isVisibleInPList(CmmUser user) {
        // Makes the same test as isPListUser and adds no other check.
        return isPListUser(user);
    }

    /** The title of the host key dialog. */
    public static String getHostKeyDialogArgs() {
        // Reads the string through the application instance, so no activity is needed.
        return VideoBoxApplication.getNonNullInstance().getString(R.string.zm_title_enter_host_key);
    }

    public static String getOriginalHostName() {
        // Scans the default instance's list from index 0 and returns the first host's screen name,
        // which may be mine. The list is fetched again at each step, and when there is no host the
        // result is an empty string.
        for (int i = 0; i < ConfInstManager.getInstance().getDefaultConfInst().getUserList().getUserCount(); i++) {
            CmmUser user = ConfInstManager.getInstance().getDefaultConfInst().getUserList().getUserAt(i);
            if (user != null && user.isHost()) {
                return user.getScreenName();
            }
        }
        return "";
    }

    /** Only the meeting's original host may take the host role back. */
    public static void reclaimHost() {
        CmmUser myself = getMyself();
        // My node id comes from the current instance's self, but the command goes to the default
        // instance. Without a self user, or when the context does not mark me as original host,
        // nothing is sent.
        if (myself != null && getContext().getOrginalHost()) {
            ConfInstManager.getInstance().getDefaultConfInst().handleUserCmd(USER_CMD_RECLAIM_HOST, myself.getNodeId());
        }
    }

    public static boolean isHostAway() {
        // Also true when the host's screen name is empty, because only the returned name is
        // tested; with a named host present the answer is false.
        return !isSelfMeeting() && getOriginalHostName().isEmpty();
    }

    public static boolean isSelfMeeting() {
        return getContext().getOrginalHost();
    }

    public static boolean isRaiseHandEnabled() {
        // Raising a hand is offered only outside silent mode and view-only meetings.
        return !ConfHelper.isInSilentMode() && !ConfHelper.isViewOnlyMeeting();
    }

    public static boolean isRaiseHandSelected() {
        CmmUser myself = getMyself();
        // Reads the current instance's self; false without a self user.
        return myself != null && myself.getRaiseHandState();
    }

    public static boolean isViewOnlyMode() {
        return ConfHelper.isViewOnlyMeeting();
    }

    public static boolean isE2EMeeting() {
        return getContext().isE2EEncMeeting();
    }

    public static boolean isKbCryptoFilterEnabled() {
        // Follows E2E encryption directly; no separate setting is read.
        return isE2EMeeting();
    }

    public static boolean isTipsHidden() {
        return ConfHelper.isTipsSuppressed();
    }

    public static boolean canShowTip() {
        return !isTipsHidden();
    }

    public static boolean isDynamicPanelBlocked() {
        return ConfHelper.shouldHideDynamicPanels();
    }

    public static boolean canShowJoinLeaveUserName() {
        // Outside webinars everyone sees the names; in a webinar only a host or co-host does.
        return !ConfHelper.isWebinar() || ConfHelper.isHostOrCoHost();
    }

    public static boolean isDrivingModeEnabled() {
        // On only when the app context parameter drivingMode is 1; a missing key gives -1, which
        // means off.
        return getContext().getAppContextParams().getInt("drivingMode", -1) == 1;
    }

    public static boolean shouldSkipAlert(int alertType) {
        // Every alertType gets the same answer: all alerts are skipped in silent mode and none
        // otherwise.
        return ConfHelper.isInSilentMode();
    }

    /** I share now. */
    public static boolean isMeetingUserSharing() {
        // Reads the current instance's share object only.
        return ConfInstManager.getInstance().getCurrentConfInst().getShareObj().isSharingOut();
    }

    public static boolean isSupportedShareFile(String path) {
        if (path == null) {
            return false;
        }
        // Matches the lower-cased ending, so REPORT.PDF passes and report.pdf.txt does not; the
        // content is not checked.
        String lower = path.toLowerCase();
        return lower.endsWith(".pdf") || lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg");
    }

    public static boolean isLeadershipTurnedOn(int confInstType) {
        return getConfInst(confInstType).getVideoObj().isLeadShipMode();
    }

    public static boolean isVideoCompanionMode() {
        // Always false, so isCompanionModeAvailable depends only on breakout state.
        return false;
    }

    public static boolean isCompanionModeAvailable() {
        // With companion mode always off, this is true exactly outside breakout meetings.
        return !isVideoCompanionMode() && !ConfHelper.isInBOMeeting();
    }

    public static boolean isActionSheetAlwaysAllowed() {
        return false;
    }

    public static boolean canShowImmersiveUI() {
        // Immersive UI is allowed only outside breakout meetings and outside the green room.
        return !ConfHelper.isInBOMeeting() && !GRMgr.getInstance().isInGR();
    }

    public static boolean canShowImmersivePrompt() {
        // The prompt also needs me to be host or co-host.
        return canShowImmersiveUI() && ConfHelper.isHostOrCoHost();
    }

    public static boolean needMoveMeeting() {
        return false;
    }

    public static boolean isInterpretationEnabled(int confInstType) {
        // This and isInterpretationOn make the same test: the instance has an interpretation
        // object.
        return getConfInst(confInstType).getInterpretationObj() != null;
    }

    /** The meeting of the instance has interpretation (the engine's interpretation is there while it runs). */
    public static boolean isInterpretationOn(int confInstType) {
        return getConfInst(confInstType).getInterpretationObj() != null;
    }

    /** I interpret in the meeting: the interpretation panel is mine to use. */
    public static boolean isInterpretationAvailable(InterpretationMgr interpretationObj) {
        // A null manager gives false.
        return interpretationObj != null && interpretationObj.isInterpreter();
    }

    /** The transcription legal notice's title and text. */
    public static int[] getTranscriptionLegalNoticeResIds() {
        // Index 0 is the title and index 1 the text; a new array is built on every call.
        return new int[] {R.string.zm_legal_notice_question_transcription, R.string.zm_legal_notice_transcription_text};
    }

    public static boolean isTranslationEnabled() {
        return false;
    }

    public static boolean canShowLegalTranscription() {
        return getContext().isClosedCaptionLegalNoticeAvailable();
    }

    public static boolean shouldShowWatermark(int confInstType) {
        // The instance type is not consulted; the default context's audio watermark setting alone
        // decides.
        return getContext().isAudioWatermarkEnabled();
    }

    /** The meeting has polls. */
    public static boolean hasActivePolling() {
        // Any poll title on the base default instance counts; the state of the polls is not
        // checked.
        return !ZmDefaultConfInst.getBaseDefaultConfInst().getPollTitles().isEmpty();
    }

    public static String getMyIdpDisplayName() {
        CmmUser myself = getMyself();
        // Empty without a self user; otherwise the name comes from my IdP identity on the current
        // instance.
        return myself == null ? "" : myself.getIdpIdentity().getName();
    }

    public static String getIdpVerifyLearnMoreUrl() {
        return "";
    }

    /** The meeting room system this client is paired with; the stand-in client pairs with none. */
    public static boolean isConnectedToRoom() {
        return false;
    }

    public static boolean isPresentingToRoom() {
        // Because isConnectedToRoom is always false, this method and the two that follow are
        // always false.
        return isConnectedToRoom() && isMeetingUserSharing();
    }

    public static boolean isDirectShareClient() {
        return isPresentingToRoom();
    }

    public static boolean isInPresentRoomLayer() {
        return isPresentingToRoom();
    }

    // Webinar backstage (green room) and its lobby stream.
    public static boolean isBackstageOnAir() {
        return GRMgr.getInstance().isGREnable() && !GRMgr.getInstance().isInGR();
    }

    public static boolean isOffAir() {
        return GRMgr.getInstance().isInGR();
    }

    public static String getBackstageName() {
        // The backstage and lobby names are both the meeting topic from the default context.
        return getContext().getMeetingItem().getTopic();
    }

    public static boolean shouldShowLiveWebinar() {
        // Needs a webinar with live streaming on in the default status; isLobbyLiveStreaming makes
        // the same test.
        return ConfHelper.isWebinar() && getStatus().isLiveOn();
    }

    public static String getLiveStreamUrl() {
        // Returns channel 0's name while live and an empty string otherwise; getLiveStreamPlatform
        // returns this same string.
        return getStatus().isLiveOn() ? getStatus().getLiveChannelsName(0) : "";
    }

    public static String getLiveStreamPlatform() {
        return getLiveStreamUrl();
    }

    public static boolean isLobbyLiveStreaming() {
        return ConfHelper.isWebinar() && getStatus().isLiveOn();
    }

    public static String getLobbyName() {
        return getBackstageName();
    }

    public static String getLobbyStreamPlatform() {
        return getLiveStreamPlatform();
    }

    public static boolean canShowLobbyToast() {
        // While the lobby streams, exactly one of this and canStopLobbyStream is true: non-hosts
        // see the toast, and hosts and co-hosts may stop the stream.
        return isLobbyLiveStreaming() && !ConfHelper.isHostOrCoHost();
    }

    public static boolean canStopLobbyStream() {
        return isLobbyLiveStreaming() && ConfHelper.isHostOrCoHost();
    }

    public static void joinLobby(int confInstType) {
        if (GRMgr.getInstance().canIJoinViaEntrance()) {
            GRMgr.getInstance().joinGR();
        }
    }

    public static void stopLobbyStream(int confInstType) {
        // Stopping means leaving the green room, which only a host or co-host may do while the
        // lobby streams.
        if (canStopLobbyStream()) {
            GRMgr.getInstance().leaveGR();
        }
    }

    // Recording.
    public static boolean pauseRecording() {
        // Reports whether a pause is possible now, meaning recording runs and cloud recording is
        // not already paused; nothing is paused here.
        RecordMgr recordMgr = ConfInstManager.getInstance().getCurrentConfInst().getRecordMgr();
        return recordMgr.isRecordingInProgress() && !recordMgr.isCMRPaused();
    }

    public static boolean resumeRecording() {
        // True while cloud recording is paused, so a resume is possible; nothing is resumed here.
        RecordMgr recordMgr = ConfInstManager.getInstance().getCurrentConfInst().getRecordMgr();
        return recordMgr.isCMRPaused();
    }

    public static boolean isArchivingDiskFull(IDefaultConfStatus status, long totalSize) {
        // Full needs a failed archive and totalSize at or above 5,368,709,120 bytes. For example,
        // a failure at 4 GiB gets the general message, and a null status is never full.
        return status != null && status.isMeetingArchivingFailed() && totalSize >= ARCHIVE_DISK_LIMIT;
    }

    /** Why the meeting's archiving failed: its archive storage is full, or it could not archive. */
    public static String getArchiveFailedMessage(ZMActivity activity, IDefaultConfStatus status, long totalSize) {
        return activity.getString(isArchivingDiskFull(status, totalSize)
                ? R.string.zm_msg_archive_failed_disk_full : R.string.zm_msg_archive_failed);
    }

    /**
     * My call out to a phone changed its status (0: it connected): while the meeting follows its call out, a
     * call that did not connect is told.
     */
    public static void onCallOutStatusChanged(int confInstType, ZMActivity activity, long status) {
        ConfDataHelper dataHelper = ConfDataHelper.getInstance();
        // The flag lets only the first change after it was set be handled: it is cleared before
        // the toast, so later changes are ignored until something sets it again.
        if (!dataHelper.ismIsNeedHandleCallOutStatusChangedInMeeting()) {
            return;
        }
        dataHelper.setmIsNeedHandleCallOutStatusChangedInMeeting(false);
        // Any non-zero status shows the failure toast, and 0 shows nothing.
        if (status != 0) {
            ZmToast.show(activity, R.string.zm_sip_callout_failed_27110, Toast.LENGTH_LONG);
        }
    }

    /** Where a floating dialog opens: the top right corner of the meeting screen. */
    public static int[] getDialogPosition() {
        // Both values are 0, and a new array is built on every call.
        return new int[] {0, 0};
    }

    /** A user of the meeting who is neither host nor co-host. */
    public static boolean isAttendee(int confInstType, long nodeId) {
        CmmUser user = getConfInst(confInstType).getUserById(nodeId);
        // An unknown node id gives false.
        return user != null && !user.isHost() && !user.isCoHost();
    }

    /** Whether the user with this JID is the host or a co-host of the main meeting. */
    public static boolean isSpecialRole(String jid) {
        // A null or empty JID is never special.
        if (jid == null || jid.isEmpty()) {
            return false;
        }
        CmmUserList users = ConfInstManager.getInstance().getDefaultConfInst().getUserList();
        for (int i = 0; i < users.getUserCount(); i++) {
            CmmUser user = users.getUserAt(i);
            // The first user whose GUID equals the JID decides, and later matches are not looked
            // at; no match gives false.
            if (user != null && jid.equals(user.getUserGUID())) {
                return user.isHost() || user.isCoHost();
            }
        }
        return false;
    }

    /**
     * The watermark laid over a shared or video picture of the given size: my name in the given colour and
     * opacity, repeated in rows across a clear picture; null when the size or I am not known.
     */
    public static Bitmap createWaterMarkBitmap(int width, int height, int colorRes, float alpha) {
        CmmUser myself = getMyself();
        Context context = VideoBoxApplication.getGlobalContext();
        // A non-positive size, a missing self user or a missing context returns null before any
        // bitmap is allocated.
        if (width <= 0 || height <= 0 || myself == null || context == null) {
            return null;
        }
        String name = myself.getScreenName();
        // Without a name nothing would be drawn, so no bitmap is made.
        if (name == null || name.isEmpty()) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(context, colorRes));
        // setAlpha after setColor replaces the colour's own alpha. The given alpha is clamped to 0
        // to 1 and scaled to 30%: alpha 1 gives round(76.5) = 77 of 255, and alpha 0.5 gives 38.
        paint.setAlpha(Math.round(255 * Math.max(0f, Math.min(1f, alpha)) * 0.3f));
        // The text is a twelfth of the shorter side but never below 12; for example, 720x1280
        // gives 60, and 100x100 gives 12 instead of 8.33.
        paint.setTextSize(Math.max(12f, Math.min(width, height) / 12f));
        Canvas canvas = new Canvas(bitmap);
        // Rows are four text sizes apart, the first one step down, indented by one text size. For
        // example, height 1280 with size 60 gives step 240, rows at 240, 480, 720, 960 and 1200,
        // and x = 60.
        float step = paint.getTextSize() * 4;
        for (float y = step; y < height; y += step) {
            canvas.drawText(name, step / 4, y, paint);
        }
        return bitmap;
    }

    /**
     * Where a user ranks in the participant list (a StatusPListItem ordinal, smaller first): me, the host,
     * raised hands, co-hosts, interpreters, unmuted users, computer audio, then the others.
     */
    public static int getUserPriority(int confInstType, long nodeId, CmmUser user) {
        // A null user ranks with the others.
        if (user == null) {
            return StatusPListItem.Others.ordinal();
        }
        if (ConfHelper.isMyself(confInstType, nodeId)) {
            return StatusPListItem.MySelf.ordinal();
        }
        if (user.isHost()) {
            return StatusPListItem.Host.ordinal();
        }
        // Each check returns at once, so a co-host with a raised hand ranks as RaisedHands.
        if (user.getRaiseHandState()) {
            return StatusPListItem.RaisedHands.ordinal();
        }
        if (user.isCoHost()) {
            return StatusPListItem.Cohost.ordinal();
        }
        if (user.isInterpreter()) {
            return StatusPListItem.Interpreter.ordinal();
        }
        ConfAppProtos.CmmAudioStatus audio = user.getAudioStatusObj();
        if (audio != null && audio.getAudiotype() != AUDIO_TYPE_NONE) {
            // With connected audio, muted users go to ComputerAudio and unmuted ones to
            // UnmuteAudio; audio type 2 or no status falls through to Others.
            return audio.getIsMuted() ? StatusPListItem.ComputerAudio.ordinal() : StatusPListItem.UnmuteAudio.ordinal();
        }
        return StatusPListItem.Others.ordinal();
    }

    public static int getItemPriority(int confInstType, PListUserItem item) {
        // Looks the user up by the row's id in the given instance; a user no longer there ranks as
        // Others.
        return getUserPriority(confInstType, item.getUserId(), getConfInst(confInstType).getUserById(item.getUserId()));
    }

    /** Puts a user's row in the group of its rank. */
    public static void addNormalItem(int confInstType, PListUserItem item, CmmUser user,
            HashMap<String, List<PListUserItem>> groups, IConfStatus confStatus) {
        // The ordinal is turned back into the StatusPListItem name, which is the key
        // splitNormalItems reads.
        String group = StatusPListItem.values()[getUserPriority(confInstType, item.getUserId(), user)].name();
        List<PListUserItem> list = groups.get(group);
        // The group's list is created on first use; rows are appended, so a row added twice
        // appears twice.
        if (list == null) {
            list = new ArrayList<>();
            groups.put(group, list);
        }
        list.add(item);
    }

    public static void addUserItemToGroup(int confInstType, PListUserItem item, CmmUser user,
            HashMap<String, List<PListUserItem>> groups, IConfStatus confStatus) {
        addNormalItem(confInstType, item, user, groups, confStatus);
    }

    /** Rows with an important tag, grouped under their user. */
    public static void addImpTagItem(PListUserItem item, HashMap<Long, ArrayList<PListUserItem>> items) {
        addUserItemToParent(item, items);
    }

    /** A stream's row under its parent user. */
    public static void addUserItemToParent(PListUserItem item, HashMap<Long, ArrayList<PListUserItem>> items) {
        // A parent id above 0 names the parent; 0 or below files the row under its own user id, so
        // a user and its streams share one list.
        long parent = item.getParentUserId() > 0 ? item.getParentUserId() : item.getUserId();
        ArrayList<PListUserItem> list = items.get(parent);
        if (list == null) {
            list = new ArrayList<>();
            items.put(parent, list);
        }
        list.add(item);
    }

    /**
     * The groups' rows in rank order (each group sorted): the first the list shows at once go to shown, the
     * rest wait in waiting.
     */
    public static void splitNormalItems(HashMap<String, List<PListUserItem>> groups,
            ArrayList<PListUserItem> shown, ArrayList<PListUserItem> waiting) {
        // Read once per call. For example, with max 3 and groups MySelf (1), Host (1) and Others
        // (4), shown gets me, the host and the first other user, and waiting gets the other three.
        int max = ZmFeatureSwitch.getMaxDisplayCount();
        for (StatusPListItem status : StatusPListItem.values()) {
            List<PListUserItem> list = groups.get(status.name());
            if (list == null) {
                continue;
            }
            // Sorts a copy, so the lists in groups keep their order.
            List<PListUserItem> sorted = new ArrayList<>(list);
            Collections.sort(sorted, new UserItemComparator(PListSortContext.get()));
            for (PListUserItem item : sorted) {
                // Rows already in shown count against max, and once shown is full every later row
                // of any rank goes to waiting.
                if (shown.size() < max) {
                    shown.add(item);
                } else {
                    waiting.add(item);
                }
            }
        }
    }

    /** The user's part of the meeting is being archived: no archiving in the stand-in meeting. */
    public static boolean isArchived(int confInstType, long nodeId) {
        return false;
    }

    /** Languages show in the list while interpretation runs. */
    public static boolean isInterpretationShown(InterpretationMgr interpretation) {
        return isInterpretationStarted(interpretation);
    }

    public static boolean isInterpretationStarted(InterpretationMgr interpretationObj) {
        // Started means at least one language id exists; a null manager gives false.
        return interpretationObj != null && interpretationObj.getAllLanguageIds().length > 0;
    }

    public static boolean isInterpreter(InterpretationMgr interpretationObj) {
        return interpretationObj != null && interpretationObj.isInterpreter();
    }

    /** The status strip's archiving text of the kind (0: the meeting archives). */
    public static String getArchiveText(Context context, IDefaultConfStatus status, int type) {
        // Only type 0 has text; every other type gives an empty string.
        return type == 0 ? context.getString(R.string.zm_archive_tip_185482) : "";
    }

    /** I already acknowledged the archiving of the kind (the archiving disclaimer was agreed to). */
    public static boolean isArchiveAcknowledged(IDefaultConfStatus status, int type) {
        // Neither status nor type is read; the answer is the default context's disclaimer-prompt
        // flag, inverted.
        return !getContext().needPromptArchiveDisclaimer();
    }
}
