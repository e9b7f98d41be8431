/*
 * Holds one prize taken from a JSON object: parseJson copies each key into its own field and hands
 * the reader a fallback every time. The getters return those fields unchanged. The fallbacks are
 * -1 for the id, 0 for the points and an empty string for every text, so no text field is given a
 * null fallback.
 */
package com.zalribex.ismygym.dto;

import org.json.JSONObject;

/**
 * A prize of the friend program (premio/list) and the points it takes.
 */
public class PrizeDto extends RemoteDto {
    private long id;
    private String prizeName;
    private String prizeDescription;
    private String conditions;
    private int points;
    private String imageUrl;

    @Override
    protected void parseJson(JSONObject json) {
        this.id = optLong(json, "id_premio", -1);
        this.prizeName = optString(json, "nombre", "");
        this.prizeDescription = optString(json, "descripcion", "");
        this.conditions = optString(json, "condiciones", "");
        this.points = optInt(json, "puntos", 0);
        this.imageUrl = optString(json, "imagen", "");
    }

    public long getId() {
        return id;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public String getPrizeDescription() {
        return prizeDescription;
    }

    public String getConditions() {
        return conditions;
    }

    public int getPoints() {
        return points;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
