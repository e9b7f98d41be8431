/*
 * Holds one data point parsed from JSON: a text label, a numeric key and a float value, with an
 * empty string, 0 and 0 as their defaults.
 */
package com.zalribex.ismygym.dto;

import org.json.JSONObject;

public class GraphDataDto extends RemoteDto {
    private String label;
    private Long key;
    private float value;

    @Override
    protected void parseJson(JSONObject json) {
        this.label=optString(json,"label","");
        this.key=optLong(json,"clave",0);
        this.value=optFloat(json,"valor",0);
    }

    public String getLabel() {
        return label;
    }

    public Long getKey() {
        return key;
    }

    public float getValue() {
        return value;
    }
}
