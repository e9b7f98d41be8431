/*
 * Holds one event parsed from a JSON object and supplies the list row that displays it. parseJson
 * maps each server key onto a field, including a nested schedule activity parsed as its own remote
 * object. The list view calls getViewHolder to build a row for the event. Day and month labels
 * arrive already formatted from the server and are not computed from the date.
 */
package com.zalribex.ismygym.dto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.holders.EventViewHolder;
import com.zalribex.zs.custom.ZSRecyclerView;

import java.util.Date;

import org.json.JSONObject;

public class EventDto extends RemoteDto implements ZSRecyclerView.ZSData<EventViewHolder> {
    private long eventId;
    private Date date;
    private String title;
    private String description;
    private String contactEmail;
    private String contactPhone;
    private String eventUrl;
    private ScheduleActivityDto scheduleActivity;
    private String formattedDay;
    private String formattedMonth;

    @Override
    protected void parseJson(JSONObject json) {
        setEventId(optLong(json, "id_event", -1));
        setTitle(optString(json, "titulo", null));
        setDescription(optString(json, "descripcion", null));
        setDate(optDate(json, "fecha", null));
        setContactEmail(optString(json, "email_contacto", null));
        setContactPhone(optString(json, "telefono_contacto",null));
        setEventUrl(optString(json, "url",null));
        setScheduleActivity(optRemoteDto(json, "actividad_horario", ScheduleActivityDto.class));
        // The two display labels default to empty strings, not null, and have no setters, so this
        // is the only place they are filled.
        this.formattedDay=optString(json,"fecha_dia","");
        this.formattedMonth=optString(json,"fecha_nombre_mes","");
    }

    @Override
    public EventViewHolder getViewHolder(Context context, LayoutInflater layoutInflater, ViewGroup parent) {
        return new EventViewHolder(layoutInflater.inflate(R.layout._row_event, parent, false), context);
    }

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long idEvent) {
        this.eventId = idEvent;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getEventUrl() {
        return eventUrl;
    }

    public void setEventUrl(String eventUrl) {
        this.eventUrl = eventUrl;
    }

    public ScheduleActivityDto getScheduleActivity() {
        return scheduleActivity;
    }

    public void setScheduleActivity(ScheduleActivityDto scheduleActivity) {
        this.scheduleActivity = scheduleActivity;
    }

    public String getFormattedDay() {
        return this.formattedDay;
    }

    public String getFormattedMonth() {
        return this.formattedMonth;
    }
}
