/*
 * Read-only record of one routine entry parsed from JSON: a date, a completion flag and a
 * free-text comment. Only parseJson writes the fields; a missing date stays null, a missing flag
 * false and a missing comment the empty string.
 */
package com.zalribex.ismygym.dto;

import java.util.Date;

import org.json.JSONObject;

public class UserRoutine extends RemoteDto {

    private Date date;
    private boolean completed;
    private String comment;

    @Override
    protected void parseJson(JSONObject jsonObject) {

        date = optDate(jsonObject, "fecha", null);
        completed = optBoolean(jsonObject, "completada", false);
        comment = optString(jsonObject, "comentario", "");
    }

    public Date getDate() {
        return date;
    }

    public boolean isCompleted() {
        return completed;
    }

    public String getComment() {
        return comment;
    }
}
