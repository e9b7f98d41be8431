/*
 * Holds one category taken from a JSON object: parseJson reads its id, with -1 as the fallback,
 * and its name, with an empty string, and the getters return them unchanged.
 */
package com.zalribex.ismygym.dto;

import org.json.JSONObject;

/**
 * A category of videos (video/categorias) or, as DownloadableDocumentCategoryDto, of downloadable documents.
 */
public class VideoCategoryDto extends RemoteDto {
    private long idCategory;
    private String name;

    @Override
    protected void parseJson(JSONObject json) {
        this.idCategory = optLong(json, "id_categoria", -1);
        this.name = optString(json, "nombre", "");
    }

    public long getIdCategory() {
        return idCategory;
    }

    public String getName() {
        return name;
    }
}
