/*
 * Holds one food parsed from JSON: identity and labels as strings, and three macro values. The
 * macros only make sense together with divider and unit, which say how much of the food they
 * describe. Parsing happens once in parseJson, and the getters return the stored values unchanged.
 */
package com.zalribex.ismygym.dto;

import org.json.JSONObject;

/**
 * A food of the nutrition catalogue (alimento/list). The macros are given per "divider" amount of
 * the unit (e.g. per 100 g); the keys follow the ones alimento/sugerir sends.
 */
public class FoodDto extends RemoteDto {
    private int id;
    private String name;
    private String category;
    private String brand;
    private String image;
    private float proteins;
    private float fat;
    private float hydrates;
    /**
     * Reference amount for the macros: proteins 20, divider 100 and unit "g" mean 20 of protein in
     * 100 g. It defaults to 100 when por_cada is absent.
     */
    private float divider;
    private String unit;

    @Override
    protected void parseJson(JSONObject json) {
        // Held as an int, unlike the long ids of the other entities here, and -1 when id_alimento
        // is absent.
        this.id = optInt(json, "id_alimento", -1);
        this.name = optString(json, "nombre", "");
        this.category = optString(json, "categoria", "");
        this.brand = optString(json, "marca", "");
        this.image = optString(json, "imagen", "");
        this.proteins = optFloat(json, "proteinas", 0);
        this.fat = optFloat(json, "grasas", 0);
        this.hydrates = optFloat(json, "hidratos", 0);
        this.divider = optFloat(json, "por_cada", 100);
        this.unit = optString(json, "por_cada_unidad", "");
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getBrand() {
        return brand;
    }

    public String getImage() {
        return image;
    }

    public float getProteins() {
        return proteins;
    }

    public float getFat() {
        return fat;
    }

    public float getHydrates() {
        return hydrates;
    }

    public float getDivider() {
        return divider;
    }

    public String getUnit() {
        return unit;
    }
}
