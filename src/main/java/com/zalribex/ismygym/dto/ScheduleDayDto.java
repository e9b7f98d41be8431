/*
 * Holds one day of sessions: parseJson reads the weekday and month-day labels as text and turns
 * the nested activities array into ScheduleActivityDto objects through optRemoteDtoArray.
 */
package com.zalribex.ismygym.dto;

import java.util.List;

import org.json.JSONObject;

/**
 * One day page of a timetable or of the bookable sessions (horario/list, reserva/list).
 */
public class ScheduleDayDto extends RemoteDto {
    private String dayName;
    private String monthDay;
    private List<ScheduleActivityDto> activities;

    @Override
    protected void parseJson(JSONObject json) {
        this.dayName = optString(json, "dia_semana", "");
        this.monthDay = optString(json, "dia_mes", "");
        this.activities = optRemoteDtoArray(json, "actividades", ScheduleActivityDto.class);
    }

    public String getDayName() {
        return dayName;
    }

    public String getMonthDay() {
        return monthDay;
    }

    public List<ScheduleActivityDto> getActivities() {
        // Returns the list this object holds, so a change a caller makes to it shows up here too.
        return activities;
    }
}
