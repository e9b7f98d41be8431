/*
 * Holds one routine week parsed from JSON: its id, -1 when missing, and its title, null when
 * missing, both written through the setters.
 */
package com.zalribex.ismygym.dto;

import org.json.JSONObject;

public class WeekDto extends RemoteDto {

    private long weekId;
    private String title;

    @Override
    protected void parseJson(JSONObject jsonObject) {

        setWeekId(optLong(jsonObject, "id_rutina_semana", -1));
        setTitle(optString(jsonObject, "semana", null));
    }

    public long getWeekId() {
        return weekId;
    }

    public void setWeekId(long weekId) {
        this.weekId = weekId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
