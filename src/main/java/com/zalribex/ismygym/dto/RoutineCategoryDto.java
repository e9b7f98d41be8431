/*
 * Holds one routine category taken from a JSON object: parseJson fills the id, title, description
 * and guidelines from their keys, and the getters return what was stored. The id falls back to -1
 * and each text to an empty string.
 */
package com.zalribex.ismygym.dto;

import org.json.JSONObject;

/**
 * A routine category (rutina/categorias) with its description and guidelines.
 */
public class RoutineCategoryDto extends RemoteDto {
    private long routineCategoryId;
    private String title;
    private String description;
    private String guidelines;

    @Override
    protected void parseJson(JSONObject json) {
        this.routineCategoryId = optLong(json, "id_categoria", -1);
        this.title = optString(json, "titulo", "");
        this.description = optString(json, "descripcion", "");
        this.guidelines = optString(json, "pautas", "");
    }

    public long getRoutineCategoryId() {
        return routineCategoryId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getGuidelines() {
        return guidelines;
    }
}
