/*
 * Serves scheduled meetings and the personal meeting room from the engine's in-memory JSON data
 * (MeetingsData). The "meetings" array backs the list, count and index lookups; the "pmi" object
 * backs the personal room. Scheduling appends a new JSON entry, and editing rewrites an existing
 * entry in place, both through toJson. Reads convert each entry back through toProto, so the
 * stored options appear in every listing and number lookup.
 */
package com.belrozo.videobox.ptapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.jni.confinst.MeetingsData;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Random;

/**
 * Stand-in for the engine's meeting helper (no meeting server here): the scheduled meetings are the
 * meetings of the engine's data file (MeetingsData, "meetings"), the personal meeting room is its
 * "pmi" entry. A meeting scheduled or edited here is written there in memory with its options, so the
 * lists show it and a join finds it.
 */
public class MeetingHelper {
    private final Random random = new Random();

    /**
     * Creates the array and attaches it to the data object when it is absent, so entries appended
     * to the returned array stay in MeetingsData rather than in a detached copy.
     */
    private static JSONArray meetings() {
        JSONObject data = MeetingsData.get();
        JSONArray meetings = data.optJSONArray("meetings");
        if (meetings == null) {
            meetings = new JSONArray();
            put(data, "meetings", meetings);
        }
        return meetings;
    }

    /** The events of the user's linked calendar: no calendar is linked here. */
    public PTAppProtos.GoogCalendarEventList getCalendarEvents() {
        return PTAppProtos.GoogCalendarEventList.getDefaultInstance();
    }

    public int getFilteredMeetingCount() {
        return meetings().length();
    }

    @Nullable
    public MeetingInfoProtos.MeetingInfoProto getFilteredMeetingItemByIndex(int index) {
        // optJSONObject returns null for an index outside 0..length-1 or a non-object entry, which
        // this method passes on as null.
        JSONObject meeting = meetings().optJSONObject(index);
        return meeting == null ? null : toProto(meeting);
    }

    @Nullable
    public MeetingInfoProtos.MeetingInfoProto getMeetingItemByNumber(long meetingNo) {
        JSONObject meeting = MeetingsData.findMeeting(String.valueOf(meetingNo));
        return meeting == null ? null : toProto(meeting);
    }

    /** Schedules a new meeting: it gets a free 11-digit number and joins the list. */
    public boolean scheduleMeeting(@NonNull ScheduledMeetingItem item) {
        long number;
        do {
            // nextDouble is in [0,1), and the cast truncates, so the offset runs from 0 to
            // 9,999,999,998. Numbers therefore fall between 80,000,000,000 and 89,999,999,998,
            // always 11 digits.
            number = 80_000_000_000L + (long) (random.nextDouble() * 9_999_999_999L);
        } while (MeetingsData.findMeeting(String.valueOf(number)) != null);
        item.setMeetingNo(number);
        // The number is set on the item first, so toJson stores it, and the caller's item then
        // carries the assigned number.
        meetings().put(toJson(item, new JSONObject()));
        return true;
    }

    /** Saves the changes of a listed meeting; false when the engine knows no meeting of that number. */
    public boolean editMeeting(@NonNull ScheduledMeetingItem item) {
        // Editing looks the meeting up by the number the item carries, so an item whose number was
        // never assigned or was changed finds nothing and returns false.
        JSONObject meeting = MeetingsData.findMeeting(String.valueOf(item.getMeetingNo()));
        if (meeting == null) {
            return false;
        }
        // The found JSON object is updated in place, so every holder of the data object sees the
        // change at once; keys toJson does not write keep their old values.
        toJson(item, meeting);
        return true;
    }

    /** The personal meeting room with its options, or null when the data file gives none. */
    @Nullable
    public ScheduledMeetingItem getPmiMeetingItem() {
        // Read through the same toProto and fromMeetingInfo path as listed meetings, so the
        // personal room shows the same options.
        JSONObject pmi = MeetingsData.get().optJSONObject("pmi");
        return pmi == null ? null : ScheduledMeetingItem.fromMeetingInfo(toProto(pmi));
    }

    /** Saves the options of the personal meeting room; false when there is none. */
    public boolean editPmiMeeting(@NonNull ScheduledMeetingItem item) {
        JSONObject pmi = MeetingsData.get().optJSONObject("pmi");
        if (pmi == null) {
            return false;
        }
        toJson(item, pmi);
        return true;
    }

    /** The meeting as the engine lists it: number, passcode, topic, time and every option stored with it. */
    private static MeetingInfoProtos.MeetingInfoProto toProto(JSONObject meeting) {
        // Absent keys fall back to optString's empty string, optLong/optInt's 0 and optBoolean's
        // false. A missing "number" becomes "0" and so meeting number 0; encryption counts as
        // end-to-end only for the exact value "e2e".
        MeetingInfoProtos.MeetingInfoProto.Builder proto = MeetingInfoProtos.MeetingInfoProto.newBuilder()
                .setMeetingNumber(Long.parseLong(meeting.optString("number", "0")))
                .setPassword(meeting.optString("passcode"))
                .setTopic(meeting.optString("topic"))
                .setStartTime(meeting.optLong("startTime"))
                .setTimeZoneId(meeting.optString("timeZoneId"))
                .setAudioType(meeting.optInt("audioType"))
                .setIsE2E("e2e".equals(meeting.optString("encryption")))
                .setJbhOn(meeting.optBoolean("joinBeforeHost"))
                .setJbhTime(meeting.optInt("joinBeforeHostTime"))
                .setTemplateId(meeting.optString("templateId"));
        // Duration is set only when stored, so an entry without it keeps the proto's default
        // rather than an explicit value.
        if (meeting.has("duration")) {
            proto.setDuration(meeting.optInt("duration"));
        }
        JSONArray countries = meeting.optJSONArray("dialInCountries");
        for (int i = 0; countries != null && i < countries.length(); i++) {
            proto.addDialInCountries(countries.optString(i));
        }
        JSONArray dataRegions = meeting.optJSONArray("dataRegions");
        for (int i = 0; dataRegions != null && i < dataRegions.length(); i++) {
            proto.addDataRegions(dataRegions.optString(i));
        }
        // An absent join-regions type reads as -1, which keeps it apart from a stored 0.
        proto.setJoinRegionsType(meeting.optInt("joinRegionsType", -1));
        JSONArray joinRegions = meeting.optJSONArray("joinRegions");
        for (int i = 0; joinRegions != null && i < joinRegions.length(); i++) {
            proto.addJoinRegions(joinRegions.optString(i));
        }
        return proto.build();
    }

    private static JSONObject toJson(ScheduledMeetingItem item, JSONObject meeting) {
        put(meeting, "number", String.valueOf(item.getMeetingNo()));
        put(meeting, "passcode", item.getPassword());
        put(meeting, "topic", item.getTopic());
        put(meeting, "startTime", item.getStartTime());
        put(meeting, "duration", item.getDuration());
        put(meeting, "timeZoneId", item.getTimeZoneId());
        put(meeting, "audioType", item.getAudioType());
        // Each list is stored as a new JSONArray built from the item's values, replacing the
        // earlier list rather than merging with it.
        put(meeting, "dialInCountries", new JSONArray(item.getDialInCountries()));
        // A meeting that is not end-to-end keeps the encryption it had ("gcm" when new).
        if (item.isE2E()) {
            put(meeting, "encryption", "e2e");
        } else if (!meeting.has("encryption") || "e2e".equals(meeting.optString("encryption"))) {
            put(meeting, "encryption", "gcm");
        }
        put(meeting, "joinBeforeHost", item.isJbhOn());
        put(meeting, "joinBeforeHostTime", item.getJbhTime());
        put(meeting, "templateId", item.getTemplateId());
        put(meeting, "dataRegions", new JSONArray(item.getDataRegions()));
        put(meeting, "joinRegionsType", item.getJoinRegionsType());
        put(meeting, "joinRegions", new JSONArray(item.getJoinRegions()));
        return meeting;
    }

    /**
     * Wraps the checked JSONException in an IllegalArgumentException whose message is the key, so
     * callers need no try block; JSONObject.put throws, for example, for a non-finite number.
     */
    private static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }
}
