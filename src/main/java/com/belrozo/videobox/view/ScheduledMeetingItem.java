/*
 * A serializable value holder for a meeting, filled by one of three factories (engine proto, copy
 * of another item, calendar event) or by setters. String setters turn null into an empty string
 * and list setters store a fresh copy, while list getters hand out the live list, so edits through
 * a getter change the item. Recurrence and meeting-kind queries return fixed values.
 * getRealStartTime picks between the meeting's start and an occurrence start that only the two
 * setm setters fill.
 */
package com.belrozo.videobox.view;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTAppProtos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A scheduled meeting as the schedule screens and lists see it: number, passcode, topic, start time
 * (ms), duration (minutes), time zone, and the options chosen for it (audio type with its dial-in
 * countries, end-to-end encryption, join before host with its time, template, data centre regions,
 * and the regions allowed or blocked from joining with their type as the regions screen gives it).
 */
public class ScheduledMeetingItem implements Serializable {
    /**
     * Fixed so that serialized items stay readable while the class gains compatible fields.
     */
    private static final long serialVersionUID = 1L;

    private long meetingNo;
    private String password = "";
    private String topic = "";
    private long startTime;
    /**
     * Minutes; kept when a proto has no duration or a calendar time fails to parse.
     */
    private int duration = 60;
    private String timeZoneId = "";
    private int audioType;
    private ArrayList<String> dialInCountries = new ArrayList<>();
    private boolean e2e;
    private boolean jbhOn;
    private int jbhTime;
    private String templateId = "";
    private ArrayList<String> dataRegions = new ArrayList<>();
    /**
     * Stays -1 until a proto or a setter gives a type.
     */
    private int joinRegionsType = -1;
    private ArrayList<String> joinRegions = new ArrayList<>();
    /**
     * Only setmIsRecCopy and setmRecCopyStartTime write these two; no factory sets them.
     */
    private boolean recCopy;
    private long recCopyStartTime;

    /** The item of a meeting as the engine lists it, with its options. */
    @NonNull
    public static ScheduledMeetingItem fromMeetingInfo(@NonNull MeetingInfoProtos.MeetingInfoProto info) {
        ScheduledMeetingItem item = new ScheduledMeetingItem();
        item.meetingNo = info.getMeetingNumber();
        item.password = info.getPassword();
        item.topic = info.getTopic();
        item.startTime = info.getStartTime();
        // Only a proto that carries a duration overrides the 60-minute default.
        item.duration = info.hasDuration() ? info.getDuration() : item.duration;
        item.timeZoneId = info.getTimeZoneId();
        item.audioType = info.getAudioType();
        // The lists start empty from the field initialisers, so addAll leaves each holding exactly
        // the proto's entries.
        item.dialInCountries.addAll(info.getDialInCountriesList());
        item.e2e = info.getIsE2E();
        item.jbhOn = info.getJbhOn();
        item.jbhTime = info.getJbhTime();
        item.templateId = info.getTemplateId();
        item.dataRegions.addAll(info.getDataRegionsList());
        item.joinRegionsType = info.getJoinRegionsType();
        item.joinRegions.addAll(info.getJoinRegionsList());
        return item;
    }

    /** A copy of an item (an occurrence of a recurring meeting is a copy with its own start). */
    @NonNull
    public static ScheduledMeetingItem fromMeetingItem(@NonNull ScheduledMeetingItem item) {
        ScheduledMeetingItem copy = new ScheduledMeetingItem();
        copy.meetingNo = item.meetingNo;
        copy.password = item.password;
        copy.topic = item.topic;
        copy.startTime = item.startTime;
        copy.duration = item.duration;
        copy.timeZoneId = item.timeZoneId;
        copy.audioType = item.audioType;
        // Fresh list copies keep the two items' lists apart; the strings need no copy as they
        // can't change.
        copy.dialInCountries = new ArrayList<>(item.dialInCountries);
        copy.e2e = item.e2e;
        copy.jbhOn = item.jbhOn;
        copy.jbhTime = item.jbhTime;
        copy.templateId = item.templateId;
        copy.dataRegions = new ArrayList<>(item.dataRegions);
        copy.joinRegionsType = item.joinRegionsType;
        copy.joinRegions = new ArrayList<>(item.joinRegions);
        // The rec-copy flag and start are not copied, so a copy reports its plain start time until
        // the setm setters are called.
        return copy;
    }

    /** A linked calendar's event with a meeting (its number); the times are the event's, in ms. */
    @NonNull
    public static ScheduledMeetingItem fromGoogCalendarEvent(@NonNull PTAppProtos.GoogCalendarEvent event, boolean meetingListed) {
        // Times and duration come from the event path below; only the meeting number is added.
        ScheduledMeetingItem item = fromGoogCalendarEventForNotZoomMeeting(event);
        item.meetingNo = event.getMeetNo();
        return item;
    }

    /** A linked calendar's event without a meeting. */
    @NonNull
    public static ScheduledMeetingItem fromGoogCalendarEventForNotZoomMeeting(@NonNull PTAppProtos.GoogCalendarEvent event) {
        ScheduledMeetingItem item = new ScheduledMeetingItem();
        try {
            item.startTime = Long.parseLong(event.getStartTime());
            // End minus start in ms, divided down to whole minutes: start "3600000" and end
            // "9000000" give 5400000 / 60000 = 90.
            item.duration = (int) ((Long.parseLong(event.getEndTime()) - item.startTime) / 60000);
        } catch (NumberFormatException e) {
            // If the start fails to parse, nothing was assigned and duration stays 60; if the end
            // fails, the parsed start is dropped too, so either failure leaves start 0 and
            // duration 60.
            item.startTime = 0;
        }
        return item;
    }

    /** The meetings here don't repeat (the schedule screens set no recurrence). */
    public boolean isRecurring() {
        return false;
    }

    public int getRepeatType() {
        return 0;
    }

    public long getRepeatEndTime() {
        return 0;
    }

    /** A personal-room meeting that the account turned off: none here. */
    public boolean isDisablePMIMeeting() {
        return false;
    }

    /** 0: a plain meeting (1 and 2 are other kinds the engine lists). */
    public int getExtendMeetingType() {
        return 0;
    }

    public void setmIsRecCopy(boolean recCopy) {
        this.recCopy = recCopy;
    }

    public void setmRecCopyStartTime(long startTime) {
        this.recCopyStartTime = startTime;
    }

    /** When this occurrence starts: a copy's own start, else the meeting's. */
    public long getRealStartTime() {
        // With the flag on and an occurrence start of 5000, this returns 5000 whatever startTime
        // holds; with the flag off, it returns startTime.
        return recCopy ? recCopyStartTime : startTime;
    }

    public long getMeetingNo() {
        return meetingNo;
    }

    public void setMeetingNo(long meetingNo) {
        this.meetingNo = meetingNo;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        // Null is stored as an empty string, as in the other string setters, so a setter call
        // can't leave the field null.
        this.password = password == null ? "" : password;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic == null ? "" : topic;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId == null ? "" : timeZoneId;
    }

    public int getAudioType() {
        return audioType;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    /**
     * Returns the stored list itself, not a copy; changes made through it change this item.
     */
    public ArrayList<String> getDialInCountries() {
        return dialInCountries;
    }

    public void setDialInCountries(List<String> countries) {
        // Copies the given list, so later edits to the caller's list don't reach this item; null
        // gives an empty list.
        dialInCountries = countries == null ? new ArrayList<>() : new ArrayList<>(countries);
    }

    public boolean isE2E() {
        return e2e;
    }

    public void setE2E(boolean e2e) {
        this.e2e = e2e;
    }

    public boolean isJbhOn() {
        return jbhOn;
    }

    public void setJbhOn(boolean jbhOn) {
        this.jbhOn = jbhOn;
    }

    public int getJbhTime() {
        return jbhTime;
    }

    public void setJbhTime(int jbhTime) {
        this.jbhTime = jbhTime;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId == null ? "" : templateId;
    }

    public ArrayList<String> getDataRegions() {
        return dataRegions;
    }

    public void setDataRegions(List<String> regions) {
        dataRegions = regions == null ? new ArrayList<>() : new ArrayList<>(regions);
    }

    public int getJoinRegionsType() {
        return joinRegionsType;
    }

    public void setJoinRegionsType(int type) {
        joinRegionsType = type;
    }

    public ArrayList<String> getJoinRegions() {
        return joinRegions;
    }

    public void setJoinRegions(List<String> regions) {
        joinRegions = regions == null ? new ArrayList<>() : new ArrayList<>(regions);
    }
}
