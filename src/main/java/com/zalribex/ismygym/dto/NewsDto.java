/*
 * Holds one news item read from JSON. parseJson fills each field once, with an empty string for
 * any absent text and -1 for a missing id, and the getters return the stored values unchanged.
 */
package com.zalribex.ismygym.dto;

import org.json.JSONObject;

/**
 * A news item (noticia/list) with an optional attached document.
 */
public class NewsDto extends RemoteDto {
    private long id;
    private String title;
    private String opening;
    private String content;
    private String imageUrl;
    private String attachedDocUrl;
    private String attachedDocName;

    @Override
    protected void parseJson(JSONObject json) {
        this.id = optLong(json, "id_noticia", -1);
        this.title = optString(json, "titulo", "");
        this.opening = optString(json, "entradilla", "");
        this.content = optString(json, "contenido", "");
        this.imageUrl = optString(json, "imagen", "");
        // The document URL and its display name are read independently, so either one can be empty
        // while the other is set.
        this.attachedDocUrl = optString(json, "documento", "");
        this.attachedDocName = optString(json, "nombre_documento", "");
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getOpening() {
        return opening;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAttachedDocUrl() {
        return attachedDocUrl;
    }

    public String getAttachedDocName() {
        return attachedDocName;
    }
}
