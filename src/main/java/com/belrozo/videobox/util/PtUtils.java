/*
 * Static app-level helpers built around the PTApp singleton: settings migration, camera queries,
 * the list of meetings starting soon, default dial-in country, failure messages, invitation sender
 * names, the privacy/terms text, and per-user preferences. The main data path starts in
 * getUpcomingMeetings. It reads scheduled meetings from MeetingHelper, then turns calendar events
 * into items through convertCalendarEvents and toMeetingItem, matching them against the
 * meeting-number map built in the first pass. It returns the items near the current time, ordered
 * by start. getPendingReminderTimes turns such a list into delays. Shared state is the static
 * storedValue, used only through its getter and setter, and a "say_hi" preferences file that
 * appendJidSuffix scopes to the signed-in user.
 */
package com.belrozo.videobox.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;

import com.belrozo.cmmlib.ZoomAppPropData;
import com.belrozo.nydus.camera.ZMCameraCharacteristic;
import com.belrozo.nydus.camera.ZMCameraMgr;
import com.belrozo.videobox.CountryCodeItem;
import com.belrozo.videobox.PipHelper;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmConfBroadCastReceiver;
import com.belrozo.videobox.broadcast.model.common.TypedLongData;
import com.belrozo.videobox.common.ZMRingtoneMgr;
import com.belrozo.videobox.fragment.ErrorDialog;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.ABContactsHelper;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.sip.server.IMediaClient;
import com.belrozo.videobox.utils.im.IMUtils;
import com.belrozo.videobox.view.ScheduledMeetingItem;
import com.belrozo.videobox.view.mm.MMZoomFile;
import com.belrozo.videobox.widget.MeetingWidgetHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.helper.PictureInPictureHelper;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.libtools.storage.ZmSharePreferenceHelper;
import us.zoom.libtools.utils.AccessibilityUtils;
import us.zoom.libtools.utils.CountryCodeUtils;
import us.zoom.libtools.utils.DeviceNameUtils;
import us.zoom.libtools.utils.NetworkUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.libtools.utils.ZmMimeTypeUtils;
import us.zoom.libtools.utils.ZmOsUtils;
import us.zoom.proguard.CollectionUtil;
import us.zoom.proguard.ConfBroadcastEvent;
import us.zoom.proguard.DateTimeUtil;
import us.zoom.proguard.LearnMoreHelper;
import us.zoom.proguard.PhoneCountryCodeUtils;
import us.zoom.proguard.RegionUtils;
import us.zoom.proguard.SpanTextBuilder;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.videomeetings.R;

/**
 * It contains the helper methods of app level
 */
public class PtUtils {
    private static final String logTag = "ZmPtUtils";
    /**
     * Plain holder read and written only through getStoredValue and setStoredValue; it is null
     * until setStoredValue is called.
     */
    private static String storedValue;

    public static boolean isImageFile(@Nullable MMZoomFile file) {
        // A null file or a storage source of 0 yields false before the file name is ever checked
        // against image MIME types.
        return file != null && file.getFileStorageSource() != 0 && ZmMimeTypeUtils.isImageFile(file.getFileName());
    }

    /** Whether a file type (the chat's file types) is a picture. */
    public static boolean isImageType(int fileType) {
        return IMUtils.isImageFile(fileType);
    }

    /**
     * Moves stored settings forward by the "android.settings_version" key, then normalises the
     * verified phone number whatever the version was.
     */
    public static void upgradeUserSettings() {
        ZoomAppPropData zoomAppPropData = ZoomAppPropData.getInstance();
        if (zoomAppPropData == null) {
            return;
        }
        // A missing key reads as "2.0", so a store that never recorded a version takes the first
        // branch.
        String stringValue = zoomAppPropData.queryWithKey("android.settings_version", "2.0");
        if ("2.0".equals(stringValue)) {
            // The version is stamped first. The rest of this branch sets a device name only when
            // none exists, preferring the saved "screen_name" preference and otherwise
            // DeviceNameUtils.getDeviceName().
            zoomAppPropData.setKeyValue("android.settings_version", "2.5");
            String readStringValue = PreferenceUtil.readStringValue("screen_name", "");
            if (StringUtils.isEmptyOrNull(PTApp.getInstance().getDeviceUserName())) {
                if (!StringUtils.isEmptyOrNull(readStringValue)) {
                    PTApp.getInstance().setDeviceUserName(readStringValue);
                } else {
                    PTApp.getInstance().setDeviceUserName(DeviceNameUtils.getDeviceName());
                }
            }
        } else if ("2.1".equals(stringValue)) {
            // A name still equal to the legacy device name is replaced with the current one. Any
            // other name is flagged as customised, so initDeviceUserName on later "2.5" runs
            // leaves it alone.
            if (DeviceNameUtils.getLegacyDeviceName().equals(PTApp.getInstance().getDeviceUserName())) {
                PTApp.getInstance().setDeviceUserName(DeviceNameUtils.getDeviceName());
            } else {
                PreferenceUtil.saveBooleanValue("is_device_name_customized", true);
            }
            zoomAppPropData.setKeyValue("android.settings_version", "2.5");
        } else if ("2.5".equals(stringValue)) {
            // At "2.5" the version is not changed again, so every call re-derives the device name
            // unless the customised flag is set.
            initDeviceUserName();
        }
        // The phone step runs on every call, after whichever version branch ran.
        ABContactsHelper aBContactsHelper = PTApp.getInstance().getABContactsHelper();
        if (aBContactsHelper != null && aBContactsHelper.needValidatePhoneNumber()) {
            String verifiedPhoneNumber = aBContactsHelper.getVerifiedPhoneNumber();
            if (!StringUtils.isEmptyOrNull(verifiedPhoneNumber)) {
                String countryCode = PhoneCountryCodeUtils.getCountryCodeFromNumber(verifiedPhoneNumber);
                if (!StringUtils.isEmptyOrNull(countryCode)) {
                    // The +1 skips the leading "+" before the country code. Example: with
                    // "+440123" and a returned code of "44", substring(3) gives "0123", which
                    // starts with "0", so the number becomes "+44123".
                    String substring = verifiedPhoneNumber.substring(countryCode.length() + 1);
                    if (substring.startsWith("0")) {
                        verifiedPhoneNumber = "+" + countryCode + substring.substring(1);
                    }
                }
            }
            // A null number is passed as an empty string, and an unchanged number is still written
            // back.
            aBContactsHelper.updateValidatePhoneNumber(verifiedPhoneNumber != null ? verifiedPhoneNumber : "");
        }
    }

    public static String getStoredValue() {
        return storedValue;
    }

    /**
     * Starts from the first device's id. The loop overwrites it with every front-facing device, so
     * the result is the last front-facing device, or the first device when none faces front.
     * Returns null when there is no media client or the device list is empty.
     */
    @Nullable
    public static String getFrontCameraId() {
        IMediaClient mediaClient = PTApp.getInstance().getMediaClient();
        if (mediaClient == null) {
            return null;
        }
        PTAppProtos.VideoDeviceDescriptionListProto videoDeviceDescriptions = mediaClient.getVideoDeviceDescriptions();
        if (videoDeviceDescriptions == null || videoDeviceDescriptions.getListCount() == 0) {
            return null;
        }
        String id = videoDeviceDescriptions.getList(0).getId();
        for (PTAppProtos.VideoDeviceDescriptionProto next : videoDeviceDescriptions.getListList()) {
            if (ZMCameraMgr.getCameraFacing(next.getId()) == ZMCameraCharacteristic.FACING_FRONT) {
                id = next.getId();
            }
        }
        return id;
    }

    /**
     * Returns null without a MeetingHelper; otherwise it returns a list, possibly empty, of
     * meetings whose start lies on today's date and within ten minutes either side of now,
     * earliest first.
     */
    public static List<ScheduledMeetingItem> getUpcomingMeetings() {
        MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
        if (meetingHelper == null) {
            return null;
        }
        int filteredMeetingCount = meetingHelper.getFilteredMeetingCount();
        long currentTimeMillis = System.currentTimeMillis();
        // Keyed by meeting number, this holds every accepted scheduled meeting, not only those
        // near now. convertCalendarEvents uses it to match calendar events. A repeated meeting
        // number keeps the later item.
        LongSparseArray<ScheduledMeetingItem> longSparseArray = new LongSparseArray<>();
        // Keyed by offset in ms (start minus now), so iteration runs from the earliest start to
        // the latest. Items with the same offset share one list in insertion order.
        TreeMap treeMap = new TreeMap();
        if (filteredMeetingCount > 0) {
            for (int i = 0; i < filteredMeetingCount; i++) {
                MeetingInfoProtos.MeetingInfoProto filteredMeetingItemByIndex = meetingHelper.getFilteredMeetingItemByIndex(i);
                if (filteredMeetingItemByIndex != null) {
                    ScheduledMeetingItem fromMeetingInfo = ScheduledMeetingItem.fromMeetingInfo(filteredMeetingItemByIndex);
                    // Items flagged isDisablePMIMeeting or with extend type 1 are skipped
                    // entirely, including the widget and the number map.
                    if (!fromMeetingInfo.isDisablePMIMeeting() && fromMeetingInfo.getExtendMeetingType() != 1) {
                        // Every accepted meeting reaches the widget, whether or not it falls in
                        // the time window.
                        MeetingWidgetHelper.addMeeting(fromMeetingInfo);
                        longSparseArray.put(fromMeetingInfo.getMeetingNo(), fromMeetingInfo);
                        ZMLog.i("ZmPtUtils", "topic=%s starttime=%s meetingId=%s", fromMeetingInfo.getTopic(), DateTimeUtil.formatDateTime(VideoBoxApplication.getInstance(), fromMeetingInfo.getStartTime()), String.valueOf(fromMeetingInfo.getMeetingNo()));
                        // Non-recurring meetings always pass. Recurring ones need a repeat type
                        // other than 0, and either no end time (<= 0) or an end no more than
                        // 600000 ms (10 min) in the past. Example: an end 5 min ago gives -300000
                        // and passes; 15 min ago gives -900000 and fails.
                        if (!fromMeetingInfo.isRecurring() || (fromMeetingInfo.getRepeatType() != 0 && (fromMeetingInfo.getRepeatEndTime() <= 0 || fromMeetingInfo.getRepeatEndTime() - currentTimeMillis >= -600000))) {
                            long startTime = fromMeetingInfo.getStartTime();
                            if (fromMeetingInfo.isRecurring()) {
                                // The next occurrence replaces the stored start. When it falls
                                // today, the same object already held in the number map and given
                                // to the widget is marked as a recurring copy with that start.
                                startTime = getNextOccurrenceTime(currentTimeMillis, fromMeetingInfo);
                                if (DateTimeUtil.isSameDay(startTime, currentTimeMillis)) {
                                    fromMeetingInfo.setmIsRecCopy(true);
                                    fromMeetingInfo.setmRecCopyStartTime(startTime);
                                }
                            }
                            // Window of ±600000 ms on the same day. Example: at 10:00, a start at
                            // 10:07 (offset 420000) or 9:55 (-300000) is kept, and 10:11 (660000)
                            // is dropped.
                            if (DateTimeUtil.isSameDay(startTime, currentTimeMillis) && Math.abs(startTime - currentTimeMillis) <= 600000) {
                                List list = (List) treeMap.get(Long.valueOf(startTime - currentTimeMillis));
                                if (list == null) {
                                    list = new ArrayList();
                                    treeMap.put(Long.valueOf(startTime - currentTimeMillis), list);
                                }
                                list.add(fromMeetingInfo);
                            }
                        }
                    }
                }
            }
        }
        // Calendar events are merged only when isZoomCalendarReady holds; otherwise only scheduled
        // meetings are returned.
        if (isZoomCalendarReady()) {
            List<ScheduledMeetingItem> convertCalendarEvents = convertCalendarEvents(meetingHelper.getCalendarEvents(), longSparseArray);
            if (!CollectionUtil.isEmpty(convertCalendarEvents)) {
                for (ScheduledMeetingItem next : convertCalendarEvents) {
                    if (next != null) {
                        MeetingWidgetHelper.addMeeting(next);
                        // Calendar items are placed by getRealStartTime, with the same same-day
                        // and ±600000 ms test, into the same TreeMap, so both sources interleave
                        // by offset.
                        long realStartTime = next.getRealStartTime();
                        if (DateTimeUtil.isSameDay(realStartTime, currentTimeMillis) && Math.abs(realStartTime - currentTimeMillis) <= 600000) {
                            List calendarItems = (List) treeMap.get(Long.valueOf(realStartTime - currentTimeMillis));
                            if (calendarItems == null) {
                                calendarItems = new ArrayList();
                                treeMap.put(Long.valueOf(realStartTime - currentTimeMillis), calendarItems);
                            }
                            calendarItems.add(next);
                        }
                    }
                }
            }
        }
        // Called once both sources have been fed to the widget, even when no meeting was added.
        MeetingWidgetHelper.onMeetingsLoaded();
        ArrayList upcoming = new ArrayList();
        // Flattens the buckets in ascending key order into one list.
        for (Map.Entry value : (Set<Map.Entry>) treeMap.entrySet()) {
            upcoming.addAll((List) value.getValue());
        }
        return upcoming;
    }

    /**
     * All three checks must pass; a missing profile gives false.
     */
    public static boolean isZoomCalendarReady() {
        PTUserProfile currentUserProfile = PTApp.getInstance().getCurrentUserProfile();
        return currentUserProfile != null && currentUserProfile.isEnableZoomCalendar() && currentUserProfile.hasCalendarAccountConfigured();
    }

    public static boolean isDlpEnabled() {
        return PTApp.getInstance().isDlpAppEnabled();
    }

    /**
     * Requires the messenger to exist and its chat option to be anything other than 2.
     */
    public static boolean isIMChatAvailable() {
        ZoomMessenger zoomChatInstance = PTApp.getInstance().getZoomMessenger();
        return PTApp.getInstance().hasZoomMessenger() && zoomChatInstance != null && zoomChatInstance.imChatGetOption() != 2;
    }

    public static boolean hasIMChatOptionChanged() {
        ZoomMessenger zoomChatInstance = PTApp.getInstance().getZoomMessenger();
        return PTApp.getInstance().hasZoomMessenger() && zoomChatInstance != null && zoomChatInstance.isIMChatOptionChanged();
    }

    public static boolean isCalendarAccountValid() {
        PTUserProfile currentUserProfile = PTApp.getInstance().getCurrentUserProfile();
        // Valid when there is a profile and either the calendar integration is off, or it is on
        // and an account is configured. isZoomCalendarReady instead needs both of the last two.
        return currentUserProfile != null && (!currentUserProfile.isEnableZoomCalendar() || currentUserProfile.hasCalendarAccountConfigured());
    }

    public static void stopRingtone() {
        ZMRingtoneMgr ringtoneMgr = PTApp.getInstance().getZMRingtoneMgr();
        // Does nothing when PTApp has no ringtone manager.
        if (ringtoneMgr != null) {
            ringtoneMgr.stopPlaying();
        }
    }

    private static void initDeviceUserName() {
        // Once the customised flag is set by the "2.1" migration, the device name is never reset
        // here.
        if (!PreferenceUtil.readBooleanValue("is_device_name_customized", false)) {
            PTApp.getInstance().setDeviceUserName(DeviceNameUtils.getDeviceName());
        }
    }

    public static boolean isDlpNewEnabled() {
        return PTApp.getInstance().isDlpAppNewEnabled();
    }

    public static boolean canShowPip(ZMActivity zMActivity) {
        // Picture-in-picture needs Android N or newer, so older systems stop here.
        if (!ZmOsUtils.isAtLeastN()) {
            return false;
        }
        PictureInPictureHelper pipHelper = PictureInPictureHelper.getInstance();
        // The activity is attached to the shared helper before the support check, so the helper
        // stays bound to it even when this method then returns false.
        pipHelper.attach(zMActivity);
        if (!pipHelper.isSupported()) {
            return false;
        }
        PipHelper pipState = PipHelper.getInstance();
        // Beyond device support, PipHelper must exist and report picture-in-picture as enabled.
        if (pipState == null || !pipState.isPipEnabled()) {
            return false;
        }
        return true;
    }

    @Nullable
    private static ScheduledMeetingItem toMeetingItem(PTAppProtos.GoogCalendarEvent googCalendarEvent) {
        if (googCalendarEvent == null) {
            return null;
        }
        if (googCalendarEvent.getMeetNo() != 0 || !StringUtils.isEmptyOrNull(googCalendarEvent.getPersonalLink())) {
            boolean hasDirectUrl = false;
            if (StringUtils.isEmptyOrNull(googCalendarEvent.getStartTime()) || StringUtils.isEmptyOrNull(googCalendarEvent.getEndTime())) {
                return null;
            }
            MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
            // For an event with only a personal link, the lookup uses meeting number 0.
            boolean hasMeetingItem = (meetingHelper != null ? meetingHelper.getMeetingItemByNumber(googCalendarEvent.getMeetNo()) : null) != null;
            boolean hasMeetingLink = !(googCalendarEvent.getMeetNo() == 0 && StringUtils.isEmptyOrNull(googCalendarEvent.getPersonalLink()));
            if (!StringUtils.isEmptyOrNull(googCalendarEvent.getStrEventDirectMeetingJoinUrl()) || !StringUtils.isEmptyOrNull(googCalendarEvent.getStrEventDirectMeetingViewUrl())) {
                hasDirectUrl = true;
            }
            // The flag passed is true when the event has no direct join or view URL and either has
            // no meeting link or matches a meeting MeetingHelper already knows.
            return ScheduledMeetingItem.fromGoogCalendarEvent(googCalendarEvent, (!hasMeetingLink && !hasDirectUrl) || (hasMeetingItem && !hasDirectUrl));
        } else {
            return ScheduledMeetingItem.fromGoogCalendarEventForNotZoomMeeting(googCalendarEvent);
        }
    }

    /**
     * Returns null for an empty event list, a missing profile, or a profile without an email.
     * Otherwise it returns one item per event that toMeetingItem does not drop, in event order.
     */
    public static List<ScheduledMeetingItem> convertCalendarEvents(PTAppProtos.GoogCalendarEventList googCalendarEventList, LongSparseArray<ScheduledMeetingItem> longSparseArray) {
        if (googCalendarEventList == null || googCalendarEventList.getGoogCalendarEventCount() == 0) {
            return null;
        }
        PTUserProfile currentUserProfile = PTApp.getInstance().getCurrentUserProfile();
        if (currentUserProfile == null) {
            return null;
        }
        if (StringUtils.isEmptyOrNull(currentUserProfile.getEmail())) {
            return null;
        }
        ArrayList meetingItems = new ArrayList();
        int googCalendarEventCount = googCalendarEventList.getGoogCalendarEventCount();
        for (int i = 0; i < googCalendarEventCount; i++) {
            ScheduledMeetingItem meetingItem = toMeetingItem(googCalendarEventList.getGoogCalendarEvent(i));
            if (meetingItem != null) {
                ScheduledMeetingItem scheduledMeetingItem = longSparseArray.get(meetingItem.getMeetingNo());
                boolean isRecurringCopy = false;
                // A match counts only when the scheduled meeting with the same number is recurring
                // with extend type 2.
                if (scheduledMeetingItem != null && scheduledMeetingItem.isRecurring() && scheduledMeetingItem.getExtendMeetingType() == 2) {
                    isRecurringCopy = true;
                }
                if (isRecurringCopy) {
                    // For such a match the scheduled meeting's item is used, marked as a recurring
                    // copy whose start comes from the calendar event; the event's own item is not
                    // added.
                    ScheduledMeetingItem fromMeetingItem = ScheduledMeetingItem.fromMeetingItem(scheduledMeetingItem);
                    fromMeetingItem.setmIsRecCopy(true);
                    fromMeetingItem.setmRecCopyStartTime(meetingItem.getStartTime());
                    meetingItems.add(fromMeetingItem);
                } else {
                    meetingItems.add(meetingItem);
                }
            }
        }
        return meetingItems;
    }

    /**
     * Returns delays in ms from now. Null or empty input gives a new empty list.
     */
    public static List<Long> getPendingReminderTimes(List<ScheduledMeetingItem> meetings) {
        if (meetings == null || meetings.size() == 0) {
            return new ArrayList();
        }
        ArrayList reminderTimes = new ArrayList();
        long currentTimeMillis = System.currentTimeMillis();
        for (ScheduledMeetingItem meeting : meetings) {
            long delay = meeting.getRealStartTime() - currentTimeMillis;
            // A meeting that has started yields how long is left until ten minutes past its start.
            // Example: started 4 min ago, delay -240000 gives 360000. Once more than ten minutes
            // have passed, nothing is added.
            if (delay < 0) {
                long remaining = delay + 600000;
                if (remaining >= 0 && !reminderTimes.contains(Long.valueOf(remaining))) {
                    reminderTimes.add(Long.valueOf(remaining));
                }
            } else if (!reminderTimes.contains(Long.valueOf(delay))) {
                reminderTimes.add(Long.valueOf(delay));
                reminderTimes.add(Long.valueOf(delay + 600000));
            }
        }
        return reminderTimes;
    }

    public static void setStoredValue(String value) {
        storedValue = value;
    }

    /**
     * Same gate as canShowPip, except the last check is the fallback setting.
     */
    public static boolean canShowPipFallback(ZMActivity zMActivity) {
        if (!ZmOsUtils.isAtLeastN()) {
            return false;
        }
        PictureInPictureHelper pipHelper = PictureInPictureHelper.getInstance();
        pipHelper.attach(zMActivity);
        if (!pipHelper.isSupported()) {
            return false;
        }
        PipHelper pipState = PipHelper.getInstance();
        if (pipState == null || !pipState.isPipFallbackEnabled()) {
            return false;
        }
        return true;
    }

    public static void setSayHiFlag(String key, boolean value) {
        // The file name comes from appendJidSuffix, so each signed-in user has their own flags.
        // commit writes synchronously. Unlike getSayHiFlag, there is no guard for an empty key
        // here.
        SharedPreferences.Editor edit = ZmSharePreferenceHelper.getSharedPreferences(appendJidSuffix("say_hi")).edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    /**
     * j is the reference time, normally now. A start at or after j is returned as is; otherwise
     * the start is moved forward by the repeat type.
     */
    public static long getNextOccurrenceTime(long j, ScheduledMeetingItem scheduledMeetingItem) {
        ZMLog.i("ZmPtUtils", "getRepeatEndTime=" + scheduledMeetingItem.getRepeatEndTime());
        long startTime = scheduledMeetingItem.getStartTime();
        if (startTime >= j) {
            return startTime;
        }
        int repeatType = scheduledMeetingItem.getRepeatType();
        if (repeatType == 1) {
            // Daily: the start advanced by getDaysBetween(j, startTime) whole days. The long cast
            // keeps the product from overflowing, since 30 days is 2592000000 ms, above
            // Integer.MAX_VALUE.
            return startTime + (((long) DateTimeUtil.getDaysBetween(j, startTime)) * 86400000);
        } else if (repeatType == 2) {
            int days = DateTimeUtil.getDaysBetween(j, startTime);
            // Weekly: the day count is rounded up to a multiple of 7. Example: 10 days gives (10 /
            // 7 + 1) * 7 = 14, so the start moves 14 days.
            return days % 7 == 0 ? startTime + (((long) days) * 86400000) : startTime + ((((long) ((days / 7) + 1)) * 7 * 86400000));
        } else if (repeatType == 3) {
            int days = DateTimeUtil.getDaysBetween(j, startTime);
            // Every two weeks: rounded up to a multiple of 14. Example: 15 days gives (1 + 1) * 14
            // = 28.
            return days % 14 == 0 ? startTime + (((long) days) * 86400000) : startTime + ((((long) ((days / 14) + 1)) * 14 * 86400000));
        } else if (repeatType == 4) {
            int months = DateTimeUtil.getMonthsBetween(startTime, j);
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(startTime);
            // Field 2 is Calendar.MONTH, so the start moves by getMonthsBetween(startTime, j)
            // calendar months.
            instance.add(2, months);
            return instance.getTimeInMillis();
        } else {
            int years = DateTimeUtil.getYearsBetween(startTime, j);
            Calendar instance2 = Calendar.getInstance();
            instance2.setTimeInMillis(startTime);
            // Any other repeat type, 0 included, lands here; field 1 is Calendar.YEAR.
            instance2.add(1, years);
            return instance2.getTimeInMillis();
        }
    }

    @Nullable
    public static CountryCodeItem getDefaultCountryCode(@NonNull Context context) {
        PTUserProfile currentUserProfile = PTApp.getInstance().getCurrentUserProfile();
        if (currentUserProfile == null) {
            return null;
        }
        CountryCodeItem readFromPreference = CountryCodeItem.readFromPreference("callme.select_country");
        // The saved "callme.select_country" choice wins. Without one, the device's ISO country is
        // used, with its calling code and a display name in the default locale.
        if (readFromPreference == null || StringUtils.isEmptyOrNull(readFromPreference.isoCountryCode)) {
            String isoCountryCode = CountryCodeUtils.getIsoCountryCode(context);
            if (isoCountryCode == null) {
                return null;
            }
            readFromPreference = new CountryCodeItem(CountryCodeUtils.getCallingCode(isoCountryCode), isoCountryCode, new Locale("", isoCountryCode.toLowerCase(Locale.US)).getDisplayCountry());
        }
        PTAppProtos.CountryCodelistProto callinCountryCodes = currentUserProfile.getCallinCountryCodes();
        if (callinCountryCodes == null) {
            return null;
        }
        List<PTAppProtos.CountryCodePT> callinCountryCodesList = callinCountryCodes.getCallinCountryCodesList();
        if (CollectionUtil.isEmpty(callinCountryCodesList)) {
            return null;
        }
        boolean found = false;
        Iterator<PTAppProtos.CountryCodePT> it = callinCountryCodesList.iterator();
        // Case-insensitive search for the chosen ISO code among the dial-in country ids; it stops
        // at the first match.
        while (true) {
            if (!it.hasNext()) {
                break;
            } else if (readFromPreference.isoCountryCode.equalsIgnoreCase(it.next().getId())) {
                found = true;
                break;
            }
        }
        if (!found) {
            // With no match, the first dial-in country replaces the choice and its leading "+" is
            // removed. Example: code "+1" is stored as "1".
            PTAppProtos.CountryCodePT countryCodePT = callinCountryCodesList.get(0);
            String code = countryCodePT.getCode();
            if (code.startsWith("+")) {
                code = code.substring(1);
            }
            readFromPreference = new CountryCodeItem(code, countryCodePT.getId(), countryCodePT.getName(), countryCodePT.getNumber(), countryCodePT.getDisplaynumber(), countryCodePT.getCalltype());
        }
        return readFromPreference;
    }

    public static void notifyCallError(long meetingNo) {
        ZMLog.d("ZmPtUtils", "onCallError meetingNo=" + meetingNo);
        // Wraps the meeting number and sends event 15 through ZmConfBroadCastReceiver, using the
        // non-null application instance.
        TypedLongData data = new TypedLongData(1, meetingNo);
        ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(), new ConfBroadcastEvent(15, data));
    }

    /**
     * Maps a failure errorCode to a message. detail is shown only for codes 1 and 9. Code 9
     * without a positive detail falls back to the unknown-error text. Unlisted codes return an
     * empty string.
     */
    public static String getConfFailMessage(Resources resources, int errorCode, int detail) {
        switch (errorCode) {
            case 1:
                return resources.getString(R.string.zm_msg_conffail_neterror_confirm, detail);
            case 3:
                return resources.getString(R.string.zm_msg_conffail_retry_confirm);
            case 6:
                return resources.getString(R.string.zm_msg_conffail_callover_confirm);
            case 8:
                return resources.getString(R.string.zm_msg_conffail_callnotthere_confirm_167974);
            case 9:
                if (detail > 0) {
                    return resources.getString(R.string.zm_msg_conffail_userfull_confirm, detail);
                }
                // This fallback formats the error code itself (9) into the message, not detail.
                return resources.getString(R.string.zm_msg_conffail_unknownerror_confirm, errorCode);
            case 10:
                return resources.getString(R.string.zm_msg_conffail_needupdate_confirm);
            case 11:
                return resources.getString(R.string.zm_msg_conffail_no_mmr_confirm);
            case 12:
                return resources.getString(R.string.zm_msg_conffail_locked_confirm);
            case 13:
                return resources.getString(R.string.zm_msg_conffail_single_meeting_restricted_confirm);
            case 14:
                return resources.getString(R.string.zm_msg_conffail_single_meeting_restricted_jbh_confirm);
            case 19:
                return resources.getString(R.string.zm_msg_conffail_webinar_register_full);
            case 20:
                return resources.getString(R.string.zm_msg_conffail_webinar_register_with_host_email);
            case 21:
                return resources.getString(R.string.zm_msg_conffail_webinar_register_with_panelist_email);
            case 22:
                return resources.getString(R.string.zm_msg_conffail_webinar_register_denied_241555);
            case 23:
                return resources.getString(R.string.zm_msg_conffail_webinar_register_enforce_login);
            case 24:
                // Code 24 fills two format arguments: the web domain and the firewall support URL
                // string.
                return resources.getString(R.string.zm_msg_conffail_certificate_changed, new Object[]{WebUrlHelper.getWebDomain(), resources.getString(R.string.zm_firewall_support_url)});
            case 27:
                return resources.getString(R.string.zm_msg_conffail_meeting_name_unvalid);
            case 28:
                return resources.getString(R.string.zm_msg_conffail_join_webinar_withsameemail);
            case 61:
                return resources.getString(R.string.zm_msg_conffail_cannot_rejoin_by_removed_44379);
            case 66:
                return resources.getString(R.string.zm_unable_to_join_meeting_msg_93170);
            // These five codes share one message with the code formatted into it.
            case 5003:
            case 5004:
            case 10107000:
            case 100006000:
            case 1006007000:
                return resources.getString(R.string.zm_msg_unable_to_connect_50129, errorCode);
            case 67:
                return resources.getString(R.string.zm_unable_to_join_meeting_msg_multiple_devices_155685);
            case 3105:
                return resources.getString(R.string.zm_alert_pmi_disabled_153610);
            default:
                return "";
        }
    }

    @NonNull
    public static PTAppProtos.InvitationItem fillSenderName(@NonNull PTAppProtos.InvitationItem invitationItem) {
        if (!StringUtils.isEmptyOrNull(invitationItem.getFromUserScreenName())) {
            return invitationItem;
        }
        String senderJID = invitationItem.getSenderJID();
        String callerPhoneNumber = invitationItem.getCallerPhoneNumber();
        ZoomMessenger zoomChatInstance = PTApp.getInstance().getZoomMessenger();
        if (zoomChatInstance != null) {
            ZoomBuddy zoomBuddy = null;
            // Character 64 is '@'. A sender id with '@' after its first character is looked up as
            // a JID; anything else, including a leading '@', is tried as a phone number.
            if (senderJID.indexOf(64) > 0) {
                zoomBuddy = zoomChatInstance.getBuddyWithJID(senderJID);
            } else {
                zoomBuddy = zoomChatInstance.getBuddyWithPhoneNumber(senderJID);
            }
            if (zoomBuddy != null) {
                // The buddy's display name is preferred. If it is empty and a caller number
                // exists, the first address-book contact for that number supplies the name;
                // otherwise the raw caller number itself is used.
                String buddyDisplayName = BuddyNameUtil.getBuddyDisplayName(zoomBuddy, null);
                if (StringUtils.isEmptyOrNull(buddyDisplayName) && !StringUtils.isEmptyOrNull(callerPhoneNumber)) {
                    ABContactsCache.Contact firstContactByPhoneNumber = ABContactsCache.getInstance().getFirstContactByPhoneNumber(callerPhoneNumber);
                    if (firstContactByPhoneNumber != null) {
                        callerPhoneNumber = firstContactByPhoneNumber.displayName;
                    }
                } else {
                    callerPhoneNumber = buddyDisplayName;
                }
                if (!StringUtils.isEmptyOrNull(callerPhoneNumber)) {
                    // Protobuf messages are immutable, so a rebuilt copy carries the name and
                    // callers must use the returned item.
                    invitationItem = PTAppProtos.InvitationItem.newBuilder(invitationItem).setFromUserScreenName(callerPhoneNumber).build();
                }
            }
        }
        return invitationItem;
    }

    /**
     * Note the parameter order: it takes (payload, key) but passes (key, payload) on.
     */
    public static void handleNosNotification(String payload, String key) {
        Mainboard mainboard = Mainboard.getMainboard();
        // If the mainboard is missing or not initialised, the application is created if needed,
        // the mainboard is initialised and auto sign-in starts, all before the notification is
        // handed on.
        if (mainboard == null || !mainboard.isInitialized()) {
            if (VideoBoxApplication.getInstance() == null) {
                VideoBoxApplication.initialize(VideoBoxApplication.getGlobalContext(), false, 0);
            }
            VideoBoxApplication.getInstance().initPTMainboard();
            PTApp.getInstance().autoSignin();
        }
        PTApp.getInstance().nos_NotificationReceived(key, payload);
    }

    public static boolean checkNetworkConnected(Fragment fragment) {
        if (NetworkUtils.isNetworkConnected(VideoBoxApplication.getInstance())) {
            return true;
        }
        // When offline it shows an error dialog on the fragment's manager and returns false, so
        // callers should stop their action.
        ErrorDialog.newInstance(R.string.zm_alert_network_disconnected).show(fragment.getFragmentManager(), ErrorDialog.class.getName());
        return false;
    }

    public static void setPrivacyPolicyText(ZMActivity zMActivity, TextView textView) {
        final String privacyPolicy = zMActivity.getString(R.string.zm_title_privacy_policy);
        final String termsOfService = zMActivity.getString(R.string.zm_msg_terms_service_137212);
        // The template gets both link labels, which are then styled by matching their text in the
        // built string.
        SpanTextBuilder spanTextBuilder = new SpanTextBuilder(zMActivity.getString(R.string.zm_lbl_cn_login_privacy_137212, privacyPolicy, termsOfService));
        // StyleSpan(1) is Typeface.BOLD. Each label gets bold, blue and a click handler that opens
        // the privacy policy URL, skipping an empty URL.
        spanTextBuilder.applySpans(privacyPolicy, new CharacterStyle[]{new StyleSpan(1), new ForegroundColorSpan(zMActivity.getResources().getColor(R.color.zm_ui_kit_color_blue_0E71EB)), new ClickableSpan() {
            public void onClick(@NonNull View view) {
                String url = WebUrlHelper.getPrivacyPolicyUrl();
                if (!StringUtils.isEmptyOrNull(url)) {
                    LearnMoreHelper.openUrl(zMActivity, url, privacyPolicy);
                }
            }
        }});
        spanTextBuilder.applySpans(termsOfService, new CharacterStyle[]{new StyleSpan(1), new ForegroundColorSpan(zMActivity.getResources().getColor(R.color.zm_ui_kit_color_blue_0E71EB)), new ClickableSpan() {
            public void onClick(@NonNull View view) {
                // The terms URL type depends on RegionUtils.isSpecialRegion().
                String uRLByType = PTApp.getInstance().getURLByType(RegionUtils.isSpecialRegion() ? 34 : 35);
                if (!StringUtils.isEmptyOrNull(uRLByType)) {
                    LearnMoreHelper.openUrl(zMActivity, uRLByType, termsOfService);
                }
            }
        }});
        textView.setText(spanTextBuilder);
        // ClickableSpan only receives taps when the view uses LinkMovementMethod.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // With accessibility on, tapping the whole view opens a dialog that offers both links as
        // buttons.
        if (AccessibilityUtils.isAccessibilityEnabled(zMActivity)) {
            textView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Dialog dialog = new ZoomAlertDialog.Builder(zMActivity).setTitle(R.string.zm_context_menu_title_130965).setCancelable(true).setVerticalOptionStyle(true).setPositiveButton(R.string.zm_context_menu_privacy_policy_289221, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int which) {
                            String url = WebUrlHelper.getPrivacyPolicyUrl();
                            if (!StringUtils.isEmptyOrNull(url)) {
                                ZMActivity activity = zMActivity;
                                LearnMoreHelper.openUrl(activity, url, activity.getString(R.string.zm_context_menu_privacy_policy_289221));
                            }
                        }
                    }).setNegativeButton(R.string.zm_msg_terms_service_137212, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // The dialog's terms button uses URL type 10, not the region-based
                            // type used by the inline span.
                            String uRLByType = PTApp.getInstance().getURLByType(10);
                            if (!StringUtils.isEmptyOrNull(uRLByType)) {
                                ZMActivity activity = zMActivity;
                                LearnMoreHelper.openUrl(activity, uRLByType, activity.getString(R.string.zm_msg_terms_service_137212));
                            }
                        }
                    }).create();
                    // The dialog is cancelable by back, but touches outside it do not dismiss it.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            });
        }
    }

    public static boolean hasMultipleCameras() {
        boolean multipleCameras = false;
        IMediaClient mediaClient = PTApp.getInstance().getMediaClient();
        if (mediaClient == null) {
            return false;
        }
        PTAppProtos.VideoDeviceDescriptionListProto videoDeviceDescriptions = mediaClient.getVideoDeviceDescriptions();
        // True only when more than one video device is described; a missing client or list gives
        // false.
        if (videoDeviceDescriptions != null && videoDeviceDescriptions.getListCount() > 1) {
            multipleCameras = true;
        }
        return multipleCameras;
    }

    @NonNull
    public static String appendJidSuffix(@NonNull String name) {
        ZoomMessenger zoomChatInstance = PTApp.getInstance().getZoomMessenger();
        if (zoomChatInstance != null) {
            ZoomBuddy myself = zoomChatInstance.getMyself();
            String jid = "";
            if (myself != null && !StringUtils.isEmptyOrNull(myself.getJid())) {
                jid = myself.getJid();
            }
            // Removes \ / : * ? " < > | from the jid before it becomes part of a file name.
            String safeJid = Pattern.compile("[\\\\/:*?\"<>|]").matcher(jid).replaceAll("");
            if (!StringUtils.isEmptyOrNull(safeJid)) {
                name = name + '_' + safeJid;
            }
        }
        return name;
    }

    public static boolean getSayHiFlag(String key, boolean defaultValue) {
        // A null or empty key returns the default without opening the preferences file.
        if (key == null || key.length() == 0) {
            return defaultValue;
        }
        return ZmSharePreferenceHelper.getSharedPreferences(appendJidSuffix("say_hi")).getBoolean(key, defaultValue);
    }

    public static boolean isSupportedStatus(int status) {
        // True for 1, 4 and 5; every other value gives false.
        return status == 1 || status == 5 || status == 1 || status == 4;
    }

    /** The invitation as the meeting side reads it (the same message, copied). */
    @NonNull
    public static PTAppProtos.InvitationItem convertInvitationItem(@NonNull PTAppProtos.InvitationItem item) {
        return PTAppProtos.InvitationItem.newBuilder(item).build();
    }

    /** The country "call me" dials by default: the user's default dial-in country. */
    @Nullable
    public static CountryCodeItem getDefaultAutoCallCountryCode(@NonNull Context context) {
        return getDefaultCountryCode(context);
    }

    /** The calendar service is ready when the user's calendar integration is. */
    public static boolean isCalendarServiceReady() {
        return isZoomCalendarReady();
    }

    /** Notes the chat id of the user who signed in, in the app's preferences. */
    public static void setCurrentLoggedInUserJid(@Nullable String jid) {
        PreferenceUtil.saveStringValue("current_logged_in_user_jid", jid);
    }
}
