/*
 * Serves the signed-in user's meeting-scheduling settings through one public accessor per setting,
 * and every accessor first checks that the IM service reports its mainboard as initialized. If
 * that check fails, the accessor returns a neutral value (false, 0, an empty string or null) and
 * never calls its private Impl counterpart. Once the check passes, the Impl method supplies the
 * value, and five of them derive it from the "meetingSettings" object that account() reads fresh
 * on each call. The byte-array accessors parse protobuf bytes into MeetingInfoProtos or
 * PTAppProtos messages and map absent or undecodable bytes to null; some also map empty bytes to
 * null. The class has no fields, so calls may come in any order and nothing is cached between
 * them.
 */
package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.IIMService;
import com.belrozo.videobox.conference.jni.confinst.MeetingsData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import com.google.protobuf.InvalidProtocolBufferException;
import us.zoom.business.jni.DialinCountryForConflictItem;
import us.zoom.proguard.ExternalMsgDispatcher;

public class PTUserSetting {
    /**
     * Looks up the IIMService through ExternalMsgDispatcher on every call rather than keeping it,
     * so the answer follows the service's current state; an unregistered service (null) counts the
     * same as an uninitialized mainboard.
     */
    private boolean isInitialForMainboard() {
        IIMService iIMService = ExternalMsgDispatcher.getInstance().getService(IIMService.class);
        return iIMService != null && iIMService.isMainboardInitialized();
    }

    /**
     * Each public accessor below follows the same two-step shape: the mainboard check runs first,
     * and only if it passes does the Impl method run, so no Impl code runs before the mainboard is
     * ready. For booleans the not-ready value is false, which callers cannot tell apart from a
     * setting that is really off.
     */
    public boolean alwaysEnableJoinBeforeHostByDefault(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return alwaysEnableJoinBeforeHostByDefaultImpl(str);
    }

    public boolean alwaysPreFillRandomPassword(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return alwaysPreFillRandomPasswordImpl(str);
    }

    public boolean alwaysTurnOnAttendeeVideoByDefault(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return alwaysTurnOnAttendeeVideoByDefaultImpl(str);
    }

    public boolean alwaysTurnOnHostVideoByDefault(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return alwaysTurnOnHostVideoByDefaultImpl(str);
    }

    public boolean alwaysUse3rdPartyAsDefaultAudio(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return alwaysUse3rdPartyAsDefaultAudioImpl(str);
    }

    public boolean alwaysUseBothAsDefaultAudio(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return alwaysUseBothAsDefaultAudioImpl(str);
    }

    public boolean alwaysUseTelephonyAsDefaultAudio(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return alwaysUseTelephonyAsDefaultAudioImpl(str);
    }

    public boolean alwaysUseVoipOnlyAsDefaultAudio(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return alwaysUseVoipOnlyAsDefaultAudioImpl(str);
    }

    /**
     * Reached only after the mainboard check; the Impl then reads the "e2ee" flag of the signed-in
     * user's settings, so the result is true only when both conditions hold.
     */
    public boolean canScheduleE2eeMeeting(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return canScheduleE2eeMeetingImpl(str);
    }

    /**
     * Only a null array is turned into null before parsing; a zero-length array goes on to
     * parseFrom, which yields a default message instead of null, unlike getJoinMeetingRegions and
     * getMeetingTemplates, which reject empty bytes first.
     */
    public MeetingInfoProtos.AvailableDialinCountry getAvailableDiallinCountry(String str) {
        if (!isInitialForMainboard()) {
            return null;
        }
        byte[] availableDiallinCountryImpl = getAvailableDiallinCountryImpl(str);
        if (availableDiallinCountryImpl == null) {
            return null;
        }
        // parseFrom is the only step here that can throw a checked exception, so it is the only
        // step inside the try.
        try {
            // A payload that does not decode returns null instead of throwing, so null means "not
            // ready, absent or unreadable".
            return MeetingInfoProtos.AvailableDialinCountry.parseFrom(availableDiallinCountryImpl);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * The int and long accessors return 0 when the mainboard is not ready, and a 0 from the Impl
     * looks the same to the caller.
     */
    public int getDefaultJbhPriorTime(String str) {
        if (!isInitialForMainboard()) {
            return 0;
        }
        return getDefaultJbhPriorTimeImpl(str);
    }

    /**
     * The Impl builds a JoinMeetingRegionSetting from the account JSON and serializes it, and this
     * method parses those bytes back into a message. For example, settings
     * {"defaultRegion":"EU","regions":["DE","FR"]} come back as a message whose default region is
     * "EU" and whose country list holds "DE" then "FR".
     */
    public MeetingInfoProtos.JoinMeetingRegionSetting getJoinMeetingRegions(String str) {
        if (!isInitialForMainboard()) {
            return null;
        }
        byte[] joinMeetingRegionsImpl = getJoinMeetingRegionsImpl(str);
        // A zero-length array is treated like a missing one, so callers get null rather than an
        // all-default message.
        if (joinMeetingRegionsImpl == null || joinMeetingRegionsImpl.length == 0) {
            return null;
        }
        try {
            // If the bytes do not decode, the exception is swallowed and the caller sees null,
            // just as when the mainboard is not ready.
            return MeetingInfoProtos.JoinMeetingRegionSetting.parseFrom(joinMeetingRegionsImpl);
        } catch (InvalidProtocolBufferException unused) {
            return null;
        }
    }

    /**
     * Follows the same null, empty and decode-failure rules as getJoinMeetingRegions, but yields a
     * PTAppProtos list. Its Impl returns null, so once the mainboard is ready the result is null
     * as well.
     */
    public PTAppProtos.LoginMeetingAuthProtoList getMeetingAuths(String str) {
        if (!isInitialForMainboard()) {
            return null;
        }
        byte[] meetingAuthsImpl = getMeetingAuthsImpl(str);
        if (meetingAuthsImpl == null || meetingAuthsImpl.length == 0) {
            return null;
        }
        try {
            return PTAppProtos.LoginMeetingAuthProtoList.parseFrom(meetingAuthsImpl);
        } catch (InvalidProtocolBufferException unused) {
            return null;
        }
    }

    /**
     * Returns 0 both before the mainboard is ready and from the Impl, so a caller using this as a
     * password rule sees a length of 0.
     */
    public int getMeetingPasswordConsecutiveLength(String str) {
        if (!isInitialForMainboard()) {
            return 0;
        }
        return getMeetingPasswordConsecutiveLengthImpl(str);
    }

    public int getMeetingPasswordMinLength(String str) {
        if (!isInitialForMainboard()) {
            return 0;
        }
        return getMeetingPasswordMinLengthImpl(str);
    }

    /**
     * Returns the rules as a long, 0 both when the mainboard is not ready and from the Impl.
     */
    public long getMeetingPasswordRulesOption(String str) {
        if (!isInitialForMainboard()) {
            return 0;
        }
        return getMeetingPasswordRulesOptionImpl(str);
    }

    /**
     * Callers get "" before the mainboard is ready; after that they get whatever the Impl returns,
     * which for this Impl is null, so callers must handle both "" and null.
     */
    public String getMeetingTemplateLink(String templateId, String str) {
        if (!isInitialForMainboard()) {
            return "";
        }
        // the native call takes the arguments in reverse order
        return getMeetingTemplateLinkImpl(str, templateId);
    }

    /**
     * Same "" versus null split as getMeetingTemplateLink: "" before the mainboard is ready, the
     * Impl's null afterwards.
     */
    public String getMeetingTemplateLinkWithoutId(String str) {
        if (!isInitialForMainboard()) {
            return "";
        }
        return getMeetingTemplateLinkWithoutIdImpl(str);
    }

    /**
     * Unlike getMeetingTemplateLink, this passes str and templateId to the Impl in the order it
     * receives them. Only a null array is filtered out, so a zero-length array would parse to a
     * default templateSetting.
     */
    public MeetingInfoProtos.templateSetting getMeetingTemplateSetting(String str, String templateId) {
        if (!isInitialForMainboard()) {
            return null;
        }
        byte[] meetingTemplateSettingImpl = getMeetingTemplateSettingImpl(str, templateId);
        if (meetingTemplateSettingImpl == null) {
            return null;
        }
        try {
            return MeetingInfoProtos.templateSetting.parseFrom(meetingTemplateSettingImpl);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * The `<= 0` test rejects an empty array before parsing, so an account with no templates
     * yields a serialized empty message only if its bytes are non-empty; otherwise the caller sees
     * null.
     */
    public MeetingInfoProtos.arrMeetingTemplates getMeetingTemplates(String str) {
        if (!isInitialForMainboard()) {
            return null;
        }
        byte[] meetingTemplatesImpl = getMeetingTemplatesImpl(str);
        if (meetingTemplatesImpl == null || meetingTemplatesImpl.length <= 0) {
            return null;
        }
        try {
            return MeetingInfoProtos.arrMeetingTemplates.parseFrom(meetingTemplatesImpl);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * Returns "" before the mainboard is ready and the Impl's value afterwards, which is null
     * here.
     */
    public String getMyTelephoneInfo(String str) {
        if (!isInitialForMainboard()) {
            return "";
        }
        return getMyTelephoneInfoImpl(str);
    }

    /**
     * Same pattern: "" when the mainboard is not ready, otherwise the Impl's null.
     */
    public String getRandomPassword(String str) {
        if (!isInitialForMainboard()) {
            return "";
        }
        return getRandomPasswordImpl(str);
    }

    /**
     * The public signature takes the index first, but the Impl takes str first and the index
     * second, so the two are swapped on the way through. No range check on i is made here.
     */
    public TrackingFieldInfo getTrackingFieldAt(int i, String str) {
        if (!isInitialForMainboard()) {
            return null;
        }
        return getTrackingFieldAtImpl(str, i);
    }

    /**
     * Callers can pair this count with getTrackingFieldAt; both return the not-ready value (0 and
     * null) until the mainboard is initialized.
     */
    public int getTrackingFieldsCount(String str) {
        if (!isInitialForMainboard()) {
            return 0;
        }
        return getTrackingFieldsCountImpl(str);
    }

    public int getTspAccountsCount(String str) {
        if (!isInitialForMainboard()) {
            return 0;
        }
        return getTspAccountsCountImpl(str);
    }

    /**
     * Returns null only when the mainboard is not ready. Once it is ready, the Impl always builds
     * a list, which is empty when the account has no "dataCenters" array.
     */
    public List<CustomDCInfo> getUncheckedCustomDC(String str) {
        if (!isInitialForMainboard()) {
            return null;
        }
        return getUncheckedCustomDCImpl(str);
    }

    public boolean hasSelfTelephony(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return hasSelfTelephonyImpl(str);
    }

    public boolean isAudioWatermarkDefaultOn(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isAudioWatermarkDefaultOnImpl(str);
    }

    public boolean isCmrStorageOverUsed(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isCmrStorageOverUsedImpl(str);
    }

    public boolean isDefaultEnableAltHostLaunchPoll(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isDefaultEnableAltHostLaunchPollImpl(str);
    }

    public boolean isDefaultEnableCloudRecording(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isDefaultEnableCloudRecordingImpl(str);
    }

    public boolean isDefaultEnableListMeetingInPublicEventList(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isDefaultEnableListMeetingInPublicEventListImpl(str);
    }

    public boolean isDefaultEnableMuteUponEntry(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isDefaultEnableMuteUponEntryImpl(str);
    }

    public boolean isDefaultEnableOnlyAuthUsersCanJoin(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isDefaultEnableOnlyAuthUsersCanJoinImpl(str);
    }

    public boolean isDefaultEnableRecording(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isDefaultEnableRecordingImpl(str);
    }

    public boolean isDefaultScheduleUsePMI(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isDefaultScheduleUsePMIImpl(str);
    }

    public boolean isDisablePMI(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isDisablePMIImpl(str);
    }

    public boolean isDisablePSTN(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isDisablePSTNImpl(str);
    }

    public boolean isDisablePwdEmbedInJoinUrl(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isDisablePwdEmbedInJoinUrlImpl(str);
    }

    /**
     * Both strings are passed to the Impl in the order they were received.
     */
    public boolean isDomainConflictBlcokList(String str, String domain) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isDomainConflictBlcokListImpl(str, domain);
    }

    public boolean isEnableAddMeetingToPublicCalendarEvent(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isEnableAddMeetingToPublicCalendarEventImpl(str);
    }

    public boolean isEnableAdminTemplate(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isEnableAdminTemplateImpl(str);
    }

    public boolean isEnableAllowDenyJoinMeetingRegion(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isEnableAllowDenyJoinMeetingRegionImpl(str);
    }

    public boolean isEnableAudioWatermark(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isEnableAudioWatermarkImpl(str);
    }

    public boolean isEnableCloudRecording(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isEnableCloudRecordingImpl(str);
    }

    public boolean isEnableE2eeMeeting(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isEnableE2eeMeetingImpl(str);
    }

    /**
     * Calls IsEnableForcePMIJBHWithPasswordImpl, whose name starts with a capital letter.
     */
    public boolean isEnableForcePMIJBHWithPassword(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return IsEnableForcePMIJBHWithPasswordImpl(str);
    }

    public boolean isEnableFoucsMode(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isEnableFoucsModeImpl(str);
    }

    public boolean isEnableLanguageInterpretation(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isEnableLanguageInterpretationImpl(str);
    }

    public boolean isEnableLocalRecording(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isEnableLocalRecordingImpl(str);
    }

    public boolean isEnableNotStoreMeetingTopic(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isEnableNotStoreMeetingTopicImpl(str);
    }

    public boolean isEnablePMIRequirePassword(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isEnablePMIRequirePasswordImpl(str);
    }

    public boolean isEnablePoll(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isEnablePollImpl(str);
    }

    public boolean isEnableRequirePassword(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isEnableRequirePasswordImpl(str);
    }

    public boolean isEnableUnmuteAll(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isEnableUnmuteAllImpl(str);
    }

    public boolean isEnableWaitingRoom(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isEnableWaitingRoomImpl(str);
    }

    public boolean isEnableWaitingRoomNewLogic(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isEnableWaitingRoomNewLogicImpl(str);
    }

    public boolean isLanguageInterpretationDefaultOn(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isLanguageInterpretationDefaultOnImpl(str);
    }

    public boolean isLockAddMeetingToPublicCalendarEvent(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isLockAddMeetingToPublicCalendarEventImpl(str);
    }

    public boolean isLockAdminTemplate(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isLockAdminTemplateImpl(str);
    }

    public boolean isLockAllowDenyJoinMeetingRegion(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isLockAllowDenyJoinMeetingRegionImpl(str);
    }

    public boolean isLockAltHostLaunchPoll(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isLockAltHostLaunchPollImpl(str);
    }

    public boolean isLockAudioType(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isLockAudioTypeImpl(str);
    }

    public boolean isLockAudioWatermark(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isLockAudioWatermarkImpl(str);
    }

    public boolean isLockAutomaticRecording(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isLockAutomaticRecordingImpl(str);
    }

    public boolean isLockE2eeMeeting(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isLockE2eeMeetingImpl(str);
    }

    public boolean isLockHostVideo(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isLockHostVideoImpl(str);
    }

    public boolean isLockJoinBeforeHost(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isLockJoinBeforeHostImpl(str);
    }

    public boolean isLockMuteUponEntry(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isLockMuteUponEntryImpl(str);
    }

    public boolean isLockOnlyAuthUsersCanJoin(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isLockOnlyAuthUsersCanJoinImpl(str);
    }

    public boolean isLockPMIRequirePassword(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isLockPMIRequirePasswordImpl(str);
    }

    public boolean isLockParticipants(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isLockParticipantsImpl(str);
    }

    public boolean isLockScheduleRequirePassword(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isLockScheduleRequirePasswordImpl(str);
    }

    public boolean isLockScheduleUsePMI(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isLockScheduleUsePMIImpl(str);
    }

    public boolean isLockWaitingRoom(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isLockWaitingRoomImpl(str);
    }

    public boolean isNewUserForScheduleUseWebSetting(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isNewUserForScheduleUseWebSettingImpl(str);
    }

    public boolean isScheduleAudioBothDisabled(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isScheduleAudioBothDisabledImpl(str);
    }

    public boolean isSupportAlternateHost(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isSupportAlternateHostImpl(str);
    }

    public boolean isSupportE2eeMeeting(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isSupportE2eeMeetingImpl(str);
    }

    public boolean isSupportFeatureRequirePassword(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isSupportFeatureRequirePasswordImpl(str);
    }

    public boolean isSupportJbhPriorTime(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isSupportJbhPriorTimeImpl(str);
    }

    public boolean isSupportOnlyAuthUsersCanJoin(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isSupportOnlyAuthUsersCanJoinImpl(str);
    }

    public boolean isSupportRegionCustomization(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isSupportRegionCustomizationImpl(str);
    }

    public boolean isSupportUnmuteAll(String str) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return isSupportUnmuteAllImpl(str);
    }

    /**
     * The public signature puts str last, while the Impl takes it first and keeps the other five
     * arguments in their original order.
     */
    public DialinCountryForConflictItem updateDialinCountryForConflict(List<String> countries, List<String> selectedCountries, int i, List<String> extraCountries, List<String> extraSelectedCountries, String str) {
        if (!isInitialForMainboard()) {
            return null;
        }
        return updateDialinCountryForConflictImpl(str, countries, selectedCountries, i, extraCountries, extraSelectedCountries);
    }

    /**
     * Forwards str and then password to validateMeetingPasswordImpl. Its long result is 0 both
     * when the mainboard is not ready and from the Impl.
     */
    public long validateMeetingP(String str, String password) {
        if (!isInitialForMainboard()) {
            return 0;
        }
        return validateMeetingPasswordImpl(str, password);
    }

    // The Impl methods keep the names and signatures of the engine's methods they stand in for.
    // Stand-in for the native engine (no native library here): the settings that the schedule and personal-room
    // screens read are the signed-in user's "meetingSettings" in the engine's data file (MeetingsData); every other
    // setting reads as off, zero or absent.
    private static JSONObject account() {
        // When the app is not web-signed-on, the user lookup is skipped entirely, so a signed-out
        // state yields no settings even if the data file holds a user.
        JSONObject user = PTApp.getInstance().isWebSignedOn() ? MeetingsData.getSignedInUser() : null;
        JSONObject settings = user == null ? null : user.optJSONObject("meetingSettings");
        // An empty JSONObject stands in for missing settings so callers can chain opt* reads
        // without null checks; every opt read on it returns its default (false, "", 0 or null).
        return settings == null ? new JSONObject() : settings;
    }

    private boolean IsEnableForcePMIJBHWithPasswordImpl(String str) {
        return false;
    }

    /**
     * All eight always* Impl methods return false, so the matching public accessors report false
     * whether or not the mainboard is ready.
     */
    private boolean alwaysEnableJoinBeforeHostByDefaultImpl(String str) {
        return false;
    }

    private boolean alwaysPreFillRandomPasswordImpl(String str) {
        return false;
    }

    private boolean alwaysTurnOnAttendeeVideoByDefaultImpl(String str) {
        return false;
    }

    private boolean alwaysTurnOnHostVideoByDefaultImpl(String str) {
        return false;
    }

    private boolean alwaysUse3rdPartyAsDefaultAudioImpl(String str) {
        return false;
    }

    private boolean alwaysUseBothAsDefaultAudioImpl(String str) {
        return false;
    }

    private boolean alwaysUseTelephonyAsDefaultAudioImpl(String str) {
        return false;
    }

    private boolean alwaysUseVoipOnlyAsDefaultAudioImpl(String str) {
        return false;
    }

    /**
     * optBoolean returns false when "e2ee" is absent or cannot be read as a boolean. For example,
     * {"e2ee":true} yields true and {} yields false.
     */
    private boolean canScheduleE2eeMeetingImpl(String str) {
        return account().optBoolean("e2ee");
    }

    /**
     * Returns null, so getAvailableDiallinCountry returns null even after the mainboard is ready.
     */
    private byte[] getAvailableDiallinCountryImpl(String str) {
        return null;
    }

    private int getDefaultJbhPriorTimeImpl(String str) {
        return 0;
    }

    /**
     * optString yields "" when "defaultRegion" is absent, so the default region is set to an empty
     * string rather than left unset.
     */
    private byte[] getJoinMeetingRegionsImpl(String str) {
        MeetingInfoProtos.JoinMeetingRegionSetting.Builder setting = MeetingInfoProtos.JoinMeetingRegionSetting.newBuilder()
                .setDefaultRegion(account().optString("defaultRegion"));
        // Calls account() a second time instead of reusing the first result, so the settings are
        // looked up again here.
        JSONArray list = account().optJSONArray("regions");
        // The null test in the loop condition handles a missing "regions" key by running zero
        // iterations, which leaves the country list empty.
        for (int i = 0; list != null && i < list.length(); i++) {
            // Appends one country per array entry, in array order, so ["DE","FR"] becomes the
            // two-element list DE, FR.
            setting.addAllCountries(list.optString(i));
        }
        // Serializes the built message; getJoinMeetingRegions then parses these bytes back, unless
        // they are zero-length.
        return setting.build().toByteArray();
    }

    /**
     * Returns null, so getMeetingAuths returns null after the mainboard is ready as well as
     * before.
     */
    private byte[] getMeetingAuthsImpl(String str) {
        return null;
    }

    private int getMeetingPasswordConsecutiveLengthImpl(String str) {
        return 0;
    }

    private int getMeetingPasswordMinLengthImpl(String str) {
        return 0;
    }

    private long getMeetingPasswordRulesOptionImpl(String str) {
        return 0;
    }

    /**
     * Takes str first, matching the swapped call in getMeetingTemplateLink. The null it returns is
     * passed straight to the caller.
     */
    private String getMeetingTemplateLinkImpl(String str, String templateId) {
        return null;
    }

    private String getMeetingTemplateLinkWithoutIdImpl(String str) {
        return null;
    }

    /**
     * Returns null, so getMeetingTemplateSetting yields null on both sides of the mainboard check.
     */
    private byte[] getMeetingTemplateSettingImpl(String str, String templateId) {
        return null;
    }

    /**
     * Builds an arrMeetingTemplates message with one MeetingTemplate per entry of the account's
     * "templates" array, and returns its serialized bytes for getMeetingTemplates to parse.
     */
    private byte[] getMeetingTemplatesImpl(String str) {
        MeetingInfoProtos.arrMeetingTemplates.Builder templates = MeetingInfoProtos.arrMeetingTemplates.newBuilder();
        // A missing "templates" key leaves list null, and the loop below then adds no templates.
        JSONArray list = account().optJSONArray("templates");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject template = list.optJSONObject(i);
            // Fields missing from an entry fall back to opt* defaults. For example,
            // {"id":"t1","name":"Weekly"} gives id "t1", name "Weekly" and type 0, because optInt
            // returns 0 for an absent "type".
            templates.addTemplates(MeetingInfoProtos.MeetingTemplate.newBuilder().setId(template.optString("id"))
                    .setName(template.optString("name")).setType(template.optInt("type")));
        }
        // The bytes of a message with no templates may be zero-length; getMeetingTemplates then
        // turns them into null.
        return templates.build().toByteArray();
    }

    /**
     * Returns null, which getMyTelephoneInfo passes on once the mainboard is ready.
     */
    private String getMyTelephoneInfoImpl(String str) {
        return null;
    }

    private String getRandomPasswordImpl(String str) {
        return null;
    }

    /**
     * Takes str first and the index second; it returns null for every index, so getTrackingFieldAt
     * returns null whatever i is.
     */
    private TrackingFieldInfo getTrackingFieldAtImpl(String str, int i) {
        return null;
    }

    /**
     * A count of 0 agrees with getTrackingFieldAtImpl returning null for every index.
     */
    private int getTrackingFieldsCountImpl(String str) {
        return 0;
    }

    private int getTspAccountsCountImpl(String str) {
        return 0;
    }

    /**
     * Converts each entry of the account's "dataCenters" array into a CustomDCInfo, preserving
     * array order.
     */
    private List<CustomDCInfo> getUncheckedCustomDCImpl(String str) {
        List<CustomDCInfo> regions = new ArrayList<>();
        JSONArray list = account().optJSONArray("dataCenters");
        // As in the other readers, the null test in the loop condition turns a missing key into an
        // empty result rather than an exception.
        for (int i = 0; list != null && i < list.length(); i++) {
            // Passes the entry's "dc" value first and its "name" value second. For example,
            // {"dc":"eu1","name":"Frankfurt"} becomes CustomDCInfo("eu1","Frankfurt"), and a
            // missing key is passed as "".
            regions.add(new CustomDCInfo(list.optJSONObject(i).optString("dc"), list.optJSONObject(i).optString("name")));
        }
        return regions;
    }

    private boolean hasSelfTelephonyImpl(String str) {
        return false;
    }

    private boolean isAudioWatermarkDefaultOnImpl(String str) {
        return false;
    }

    private boolean isCmrStorageOverUsedImpl(String str) {
        return false;
    }

    private boolean isDefaultEnableAltHostLaunchPollImpl(String str) {
        return false;
    }

    private boolean isDefaultEnableCloudRecordingImpl(String str) {
        return false;
    }

    private boolean isDefaultEnableListMeetingInPublicEventListImpl(String str) {
        return false;
    }

    private boolean isDefaultEnableMuteUponEntryImpl(String str) {
        return false;
    }

    private boolean isDefaultEnableOnlyAuthUsersCanJoinImpl(String str) {
        return false;
    }

    private boolean isDefaultEnableRecordingImpl(String str) {
        return false;
    }

    private boolean isDefaultScheduleUsePMIImpl(String str) {
        return false;
    }

    /**
     * Returns false, so isDisablePMI reports PMI as not disabled once the mainboard is ready.
     */
    private boolean isDisablePMIImpl(String str) {
        return false;
    }

    private boolean isDisablePSTNImpl(String str) {
        return false;
    }

    private boolean isDisablePwdEmbedInJoinUrlImpl(String str) {
        return false;
    }

    /**
     * Returns false for every domain, so isDomainConflictBlcokList never reports a conflict.
     */
    private boolean isDomainConflictBlcokListImpl(String str, String domain) {
        return false;
    }

    private boolean isEnableAddMeetingToPublicCalendarEventImpl(String str) {
        return false;
    }

    private boolean isEnableAdminTemplateImpl(String str) {
        return false;
    }

    /**
     * Returns false even when the account's "lockJoinRegions" flag is true, so the enable and lock
     * answers for join regions come from different sources.
     */
    private boolean isEnableAllowDenyJoinMeetingRegionImpl(String str) {
        return false;
    }

    private boolean isEnableAudioWatermarkImpl(String str) {
        return false;
    }

    private boolean isEnableCloudRecordingImpl(String str) {
        return false;
    }

    /**
     * Returns false regardless of the account's "e2ee" flag, which only canScheduleE2eeMeetingImpl
     * reads.
     */
    private boolean isEnableE2eeMeetingImpl(String str) {
        return false;
    }

    private boolean isEnableFoucsModeImpl(String str) {
        return false;
    }

    private boolean isEnableLanguageInterpretationImpl(String str) {
        return false;
    }

    private boolean isEnableLocalRecordingImpl(String str) {
        return false;
    }

    private boolean isEnableNotStoreMeetingTopicImpl(String str) {
        return false;
    }

    private boolean isEnablePMIRequirePasswordImpl(String str) {
        return false;
    }

    private boolean isEnablePollImpl(String str) {
        return false;
    }

    private boolean isEnableRequirePasswordImpl(String str) {
        return false;
    }

    private boolean isEnableUnmuteAllImpl(String str) {
        return false;
    }

    private boolean isEnableWaitingRoomImpl(String str) {
        return false;
    }

    private boolean isEnableWaitingRoomNewLogicImpl(String str) {
        return false;
    }

    private boolean isLanguageInterpretationDefaultOnImpl(String str) {
        return false;
    }

    private boolean isLockAddMeetingToPublicCalendarEventImpl(String str) {
        return false;
    }

    private boolean isLockAdminTemplateImpl(String str) {
        return false;
    }

    /**
     * Of the isLock* Impl methods, this is the only one that reads account data; it is true only
     * when "lockJoinRegions" is present and reads as true.
     */
    private boolean isLockAllowDenyJoinMeetingRegionImpl(String str) {
        return account().optBoolean("lockJoinRegions");
    }

    /**
     * Returns false, like every isLock* Impl except isLockAllowDenyJoinMeetingRegionImpl.
     */
    private boolean isLockAltHostLaunchPollImpl(String str) {
        return false;
    }

    private boolean isLockAudioTypeImpl(String str) {
        return false;
    }

    private boolean isLockAudioWatermarkImpl(String str) {
        return false;
    }

    private boolean isLockAutomaticRecordingImpl(String str) {
        return false;
    }

    private boolean isLockE2eeMeetingImpl(String str) {
        return false;
    }

    private boolean isLockHostVideoImpl(String str) {
        return false;
    }

    private boolean isLockJoinBeforeHostImpl(String str) {
        return false;
    }

    private boolean isLockMuteUponEntryImpl(String str) {
        return false;
    }

    private boolean isLockOnlyAuthUsersCanJoinImpl(String str) {
        return false;
    }

    private boolean isLockPMIRequirePasswordImpl(String str) {
        return false;
    }

    private boolean isLockParticipantsImpl(String str) {
        return false;
    }

    private boolean isLockScheduleRequirePasswordImpl(String str) {
        return false;
    }

    private boolean isLockScheduleUsePMIImpl(String str) {
        return false;
    }

    private boolean isLockWaitingRoomImpl(String str) {
        return false;
    }

    private boolean isNewUserForScheduleUseWebSettingImpl(String str) {
        return false;
    }

    private boolean isScheduleAudioBothDisabledImpl(String str) {
        return false;
    }

    private boolean isSupportAlternateHostImpl(String str) {
        return false;
    }

    /**
     * Returns false, so isSupportE2eeMeeting reports no support even when canScheduleE2eeMeeting
     * returns true.
     */
    private boolean isSupportE2eeMeetingImpl(String str) {
        return false;
    }

    private boolean isSupportFeatureRequirePasswordImpl(String str) {
        return false;
    }

    private boolean isSupportJbhPriorTimeImpl(String str) {
        return false;
    }

    private boolean isSupportOnlyAuthUsersCanJoinImpl(String str) {
        return false;
    }

    private boolean isSupportRegionCustomizationImpl(String str) {
        return false;
    }

    private boolean isSupportUnmuteAllImpl(String str) {
        return false;
    }

    /**
     * Returns null, the same value updateDialinCountryForConflict returns before the mainboard is
     * ready, so callers cannot tell the two cases apart.
     */
    private DialinCountryForConflictItem updateDialinCountryForConflictImpl(String str, List<String> countries, List<String> selectedCountries, int i, List<String> extraCountries, List<String> extraSelectedCountries) {
        return null;
    }

    /**
     * Returns 0, the same value validateMeetingP returns before the mainboard is ready, so both
     * cases look alike to callers.
     */
    private long validateMeetingPasswordImpl(String str, String password) {
        return 0;
    }
}
