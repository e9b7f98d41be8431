/*
 * Holds a shop category's id and name parsed from JSON, with -1 and "" as the fallbacks for
 * missing keys.
 */
package com.zalribex.ismygym.dto;

import org.json.JSONObject;

public class ShopCategoryDto extends RemoteDto {
    private Long id;
    private String name;

    @Override
    protected void parseJson(JSONObject jsonObject) {
        this.id = optLong(jsonObject, "id_tienda_categoria", -1L);
        this.name = optString(jsonObject, "nombre", "");
    }

    public Long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }
}
