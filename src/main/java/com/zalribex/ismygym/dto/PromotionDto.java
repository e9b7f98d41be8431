/*
 * Holds one promotion taken from a JSON object: parseJson fills the id, title, description and
 * image from their keys, and the getters return the stored values unchanged. The id falls back to
 * -1 and each text to an empty string.
 */
package com.zalribex.ismygym.dto;

import org.json.JSONObject;

/**
 * A promotion of the center (promocion/list).
 */
public class PromotionDto extends RemoteDto {
    private long id;
    private String title;
    private String description;
    private String imageUrl;

    @Override
    protected void parseJson(JSONObject json) {
        this.id = optLong(json, "id_promocion", -1);
        this.title = optString(json, "titulo", "");
        this.description = optString(json, "descripcion", "");
        this.imageUrl = optString(json, "imagen", "");
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
