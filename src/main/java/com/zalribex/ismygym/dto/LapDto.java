/*
 * Keeps a lap's elapsed time split into hours, minutes, seconds and milliseconds, plus its index.
 * The five-argument constructor is the only way to set them, since there are no setters and
 * parseJson reads nothing.
 */
package com.zalribex.ismygym.dto;

import com.zalribex.ismygym.utils.AppUtils;

import org.json.JSONObject;

/**
 * One lap of the stopwatch. Local only: it is built by StopWatchActivity, never read from JSON.
 */
public class LapDto extends RemoteDto {
    private int index;
    private int hours;
    private int minutes;
    private int seconds;
    private int milliseconds;

    /**
     * Leaves every part at 0.
     */
    public LapDto() {
    }

    public LapDto(int index, int hours, int minutes, int seconds, int milliseconds) {
        this.index = index;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
        this.milliseconds = milliseconds;
    }

    @Override
    protected void parseJson(JSONObject json) {
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        // Returns the same text for every lap and does not include the index, so the lap number
        // has to come from getIndex.
        return AppUtils.getString("numero_vuelta");
    }

    public int getHours() {
        return hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getSeconds() {
        return seconds;
    }

    public int getMilliseconds() {
        return milliseconds;
    }
}
