/*
 * Represents one diet day: its label, a today flag and a list of FoodInfo meals. It is filled
 * either by parseJson from JSON or directly through the three-argument constructor, which does no
 * JSON reading.
 */
package com.zalribex.ismygym.dto;

import java.util.List;

import org.json.JSONObject;

public class DietDayDto extends RemoteDto {
    private String day;
    private boolean isToday;
    private List<FoodInfo> foodInfo;

    public DietDayDto() {
        super();
    }

    public DietDayDto(String day, boolean isToday, List<FoodInfo> foodInfo) {
        super();
        this.day = day;
        this.isToday = isToday;
        this.foodInfo = foodInfo;
    }

    @Override
    protected void parseJson(JSONObject json) {
        day = optString(json, "dia", "");
        isToday = optBoolean(json, "es_hoy", false);
        foodInfo = optRemoteDtoArray(json, "comidas", FoodInfo.class);
    }

    public String getDay() {
        return day;
    }

    public boolean isToday() {
        return isToday;
    }

    public List<FoodInfo> getFoodInfo() {
        return foodInfo;
    }
}
