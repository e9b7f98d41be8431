/*
 * Holds a title and text pair, either parsed from JSON with empty-string defaults or passed to the
 * constructor.
 */
package com.zalribex.ismygym.dto;

import org.json.JSONObject;

public class FoodInfo extends RemoteDto {
    private String title;
    private String info;

    /**
     * Leaves both fields null until parseJson runs.
     */
    public FoodInfo() {
    }

    public FoodInfo(String title, String info) {
        this.title = title;
        this.info = info;
    }

    @Override
    protected void parseJson(JSONObject json) {
        this.title=optString(json,"titulo","");
        this.info=optString(json,"info","");
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }
}
