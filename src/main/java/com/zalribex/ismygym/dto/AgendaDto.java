/*
 * Represents one agenda entry read from JSON: id, date, name, goal, member comment and a
 * completion flag. It also holds day, month and today values that arrive already formatted.
 * parseJson sets the first six through setters and assigns the display fields directly, since
 * those have getters only.
 */
package com.zalribex.ismygym.dto;

import java.util.Date;

import org.json.JSONObject;

public class AgendaDto extends RemoteDto {

    private int id;
    private Date date;
    private String name;

    private String goal;
    private String memberComment;

    private boolean completeGoal;

    private String formattedDay;
    private String formattedMonth;
    private boolean isToday;

    @Override
    protected void parseJson(JSONObject json) {
        setId(optInt(json,"id_socio_agenda",-1));
        // The fallback passed here is new Date(), the moment of parsing, rather than the null used
        // for dates in the other DTOs.
        setDate(optDate(json, "fecha", new Date()));
        setName(optString(json,"nombre",""));
        setGoal(optString(json, "objetivo", ""));
        setMemberComment(optString(json, "comentario_socio", ""));
        setCompleteGoal(optBoolean(json,"objetivos_cumplidos", false));
        // Stored exactly as sent; nothing here derives them from date, so they can disagree with
        // it.
        formattedDay = optString(json,"fecha_dia","");
        formattedMonth = optString(json,"fecha_nombre_mes","");
        isToday = optBoolean(json,"es_hoy", false);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGoal() {
        return goal;
    }

    public void setGoal(String goal) {
        this.goal = goal;
    }

    public String getMemberComment() {
        return memberComment;
    }

    public void setMemberComment(String memberComment) {
        this.memberComment = memberComment;
    }

    public boolean isCompleteGoal() {
        return completeGoal;
    }

    public void setCompleteGoal(boolean completeGoal) {
        this.completeGoal = completeGoal;
    }

    public String getFormattedDay() {
        return formattedDay;
    }

    public String getFormattedMonth() {
        return formattedMonth;
    }

    public boolean isToday() {
        return isToday;
    }
}
