/*
 * Central singleton through which the app reaches the engine's managers and the signed-in user.
 * Sign-in state is simply whether zoomMessenger is set: autoSignin creates or restores it from the
 * user MeetingsData names, and logout clears it. Messenger-dependent getters return null while it
 * is null. The meeting helper, settings, ringtones, contacts and media client exist for the whole
 * process and do not depend on sign-in.
 */
package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.common.ZMRingtoneMgr;
import com.belrozo.videobox.conference.jni.confinst.MeetingsData;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.ptapp.mm.EmbeddedFileIntegrationMgr;
import com.belrozo.videobox.sip.server.IMediaClient;
import com.belrozo.videobox.sip.server.ZMPhoneNumberHelper;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ScheduleChannelMeetingMgr;
import com.belrozo.videobox.ptapp.mm.SearchMgr;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import org.json.JSONObject;

import java.util.UUID;

import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Stand-in for the SDK's client engine (no native engine or sign-in server here): nobody is signed in until
 * a sign-in (autoSignin) signs in the user that the engine's data file names (MeetingsData), whose chat
 * messenger then holds that user's contacts, groups and files; logout signs out. No call and no web URL;
 * the device name given by the app is kept.
 */
public class PTApp {
    /**
     * Created eagerly at class load with a private constructor, so getInstance is the only way to
     * reach it.
     */
    private static final PTApp instance = new PTApp();

    private String deviceUserName = "";
    private final PTUserSetting userSetting = new PTUserSetting();
    private final MeetingHelper meetingHelper = new MeetingHelper();
    private final ZMRingtoneMgr ringtoneMgr = new ZMRingtoneMgr();
    /**
     * Non-null exactly while a user is signed in; isWebSignedOn, file transfer and download
     * checks, and several getters read it.
     */
    private ZoomMessenger zoomMessenger;
    /** Signed out to encrypt its database ("Encrypt now"): the next sign-in migrates it. */
    private ZoomMessenger messengerToMigrate;
    private final ABContactsHelper abContactsHelper = new ABContactsHelper();
    private final IMediaClient mediaClient = new IMediaClient();

    private PTApp() {
    }

    public static PTApp getInstance() {
        return instance;
    }

    public boolean isWebSignedOn() {
        return zoomMessenger != null;
    }

    /** The ringtones incoming calls ring with. */
    public ZMRingtoneMgr getZMRingtoneMgr() {
        return ringtoneMgr;
    }

    /** The address-book matching of the user's phone number. */
    public ABContactsHelper getABContactsHelper() {
        return abContactsHelper;
    }

    /** The media client (the device's cameras). */
    public IMediaClient getMediaClient() {
        return mediaClient;
    }

    /** The scheduled meetings and the personal meeting room. */
    public MeetingHelper getMeetingHelper() {
        return meetingHelper;
    }

    /** The meeting settings of the accounts, asked by user id. */
    public PTUserSetting getUserSetting() {
        return userSetting;
    }

    /** Third-party file storage of the signed-in user's chat: none while nobody is signed in. */
    public EmbeddedFileIntegrationMgr getEmbeddedFileIntegrationMgr() {
        // Builds a new manager with handle 1 on each call, so callers should not rely on getting
        // the same object back.
        return zoomMessenger == null ? null : new EmbeddedFileIntegrationMgr(1);
    }

    /** The engine's phone-number helper: none without a phone account, callers use the phone-number library. */
    public ZMPhoneNumberHelper getZMPhoneNumberHelper() {
        return null;
    }

    /** The channels' scheduled meetings: none while nobody is signed in. */
    public ScheduleChannelMeetingMgr getScheduleChannelMeetingMgr() {
        return zoomMessenger == null ? null : new ScheduleChannelMeetingMgr(1);
    }

    /** Null while nobody is signed in. */
    public ZoomMessenger getZoomMessenger() {
        return zoomMessenger;
    }

    /** The signed-in user's profile: null while nobody is signed in. */
    public PTUserProfile getCurrentUserProfile() {
        // The profile is rebuilt on every call from the messenger's own screen name, so it follows
        // any change to that name.
        return zoomMessenger == null ? null : new PTUserProfile(zoomMessenger.getMyself().getScreenName());
    }

    /** The signed-in user's chat files: null while nobody is signed in. */
    public MMFileContentMgr getZoomFileContentMgr() {
        return zoomMessenger == null ? null : zoomMessenger.getFileContentMgr();
    }

    /** The chat content search: null while nobody is signed in. */
    public SearchMgr getSearchMgr() {
        return zoomMessenger == null ? null : zoomMessenger.getSearchMgr();
    }

    public boolean hasZoomMessenger() {
        return getZoomMessenger() != null;
    }

    /**
     * Signs in the user that the engine's data file names, if it names one. A messenger signed out to encrypt
     * its database is migrated: its chats (kept in memory here) move into the new sign-in's database.
     */
    public void autoSignin() {
        JSONObject user = MeetingsData.getSignedInUser();
        // Does nothing while already signed in or when the data file names no user, so repeated
        // calls keep the same messenger.
        if (zoomMessenger == null && user != null) {
            // A messenger kept by logout for migration is reused as is, so its in-memory chats
            // survive; otherwise a fresh one is built from the user's data.
            zoomMessenger = messengerToMigrate != null ? messengerToMigrate : new ZoomMessenger(user);
            // Clearing the flag and the held reference completes the migration, so a later logout
            // will not keep this messenger again unless the flag is set anew.
            zoomMessenger.setNeedMigrateDB(false);
            messengerToMigrate = null;
        }
    }

    public void logout(int reason, boolean keepAccount) {
        // Only a messenger flagged for database migration is held for the next sign-in; any other
        // is dropped, and a logout while signed out also clears an earlier held one.
        messengerToMigrate = zoomMessenger != null && zoomMessenger.isNeedMigrateDB() ? zoomMessenger : null;
        zoomMessenger = null;
    }

    public String getDeviceUserName() {
        return deviceUserName;
    }

    public void setDeviceUserName(String deviceUserName) {
        // Null is stored as an empty string, so getDeviceUserName never returns null.
        this.deviceUserName = deviceUserName == null ? "" : deviceUserName;
    }

    /** Web pages of the account service, by type: none without a service. */
    public String getURLByType(int type) {
        return "";
    }

    public String getUrlAction() {
        return "";
    }

    /** A call is active while a meeting of this process is connected. */
    public boolean hasActiveCall() {
        // Asks the default meeting instance directly, so the answer covers only meetings of this
        // process.
        return ConfInstManager.getInstance()
                .getBaseDefaultConfInst().isConfConnected();
    }

    public boolean isStartVideoCallWithRoomSystemEnabled() {
        return false;
    }

    public boolean isShareScreenNeedDisabled() {
        return false;
    }

    /** A licence answer: this stand-in has no licence server, so the user has no meeting licence. */
    public boolean isNoMeetingLicenseUser() {
        return true;
    }

    public boolean isFileTransferDisabled() {
        // Tied to sign-in: transfer is disabled exactly while no messenger exists.
        return !isWebSignedOn();
    }

    /** Whether a chat file may be downloaded: 0, allowed (no account sets a download restriction here). */
    public int isFileAllowDownloadInChat(String webFileId) {
        return 0;
    }

    public boolean isFileAllowDownloadInChat() {
        return isWebSignedOn();
    }

    /** Meetings running on the user's other devices: none while nobody is signed in. */
    public MeetingInfoProtos.arrTransferMeeting getTransferMeeting(boolean needCompare) {
        return null;
    }

    public boolean isDlpAppEnabled() {
        return false;
    }

    public boolean isDlpAppNewEnabled() {
        return false;
    }

    public void nos_NotificationReceived(String key, String payload) {
    }

    /**
     * Sends the bookmark list (a BookmarkListRequestInfo) to the account service. There is no account
     * service: the answer names the request; null for data that is no list.
     */
    public PTAppProtos.UpdateBookMarkListResult updateBookMarkListAndParseResult(byte[] request) {
        try {
            // Parsing only checks that the bytes form a bookmark list; the parsed content is not
            // used.
            PTAppProtos.BookmarkListRequestInfo.parseFrom(request);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
        // Result 0 with a new random UUID as request id, so no two answers share an id.
        return PTAppProtos.UpdateBookMarkListResult.newBuilder()
                .setRequestID(UUID.randomUUID().toString()).setResult(0).build();
    }
}
