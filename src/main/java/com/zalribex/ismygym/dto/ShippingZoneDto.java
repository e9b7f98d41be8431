/*
 * Holds a shop shipping zone's id, name and price parsed from JSON. Missing keys give id 0, name
 * "" and price 0.
 */
package com.zalribex.ismygym.dto;

import org.json.JSONObject;

public class ShippingZoneDto extends RemoteDto {
    private Long id;
    private String name;
    private Float price;

    @Override
    protected void parseJson(JSONObject jsonObject) {
        // A missing id falls back to 0 here, not the -1 used by the other DTOs.
        this.id = optLong(jsonObject, "id_tienda_zona_envio", 0L);
        this.name = optString(jsonObject, "zona", "");
        this.price = optFloat(jsonObject, "precio", 0F);
    }

    public Long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public Float getPrice() {
        return this.price;
    }
}
