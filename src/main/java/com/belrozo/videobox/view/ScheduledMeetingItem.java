package com.belrozo.videobox.view;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import java.io.Serializable;

/**
 * A scheduled meeting as the schedule screens and lists see it: number, passcode, topic, start time
 * (ms), duration (minutes), time zone, and the options chosen for it (audio type with its dial-in
 * countries, end-to-end encryption, join before host with its time, template).
 */
public class ScheduledMeetingItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private long meetingNo;
    private String password = "";
    private String topic = "";
    private long startTime;
    private int duration = 60;
    private String timeZoneId = "";
    private int audioType;
    private java.util.ArrayList<String> dialInCountries = new java.util.ArrayList<>();
    private boolean e2e;
    private boolean jbhOn;
    private int jbhTime;
    private String templateId = "";

    /** The item of a meeting as the engine lists it. */
    @NonNull
    public static ScheduledMeetingItem fromMeetingInfo(@NonNull MeetingInfoProtos.MeetingInfoProto info) {
        ScheduledMeetingItem item = new ScheduledMeetingItem();
        item.meetingNo = info.getMeetingNumber();
        item.password = info.getPassword();
        item.topic = info.getTopic();
        item.startTime = info.getStartTime();
        return item;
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

    public java.util.ArrayList<String> getDialInCountries() {
        return dialInCountries;
    }

    public void setDialInCountries(java.util.List<String> countries) {
        dialInCountries = countries == null ? new java.util.ArrayList<>() : new java.util.ArrayList<>(countries);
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
}
