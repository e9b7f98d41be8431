/*
 * Holds one shop product taken from a JSON object, plus a cart amount kept only on the phone.
 * parseJson fills every field except quantity, so quantity stays 0 until setQuantity changes it,
 * and parsing again leaves it untouched. The price is stored as a float, and getPriceString leaves
 * its formatting to AppUtils.
 */
package com.zalribex.ismygym.dto;

import com.zalribex.ismygym.utils.AppUtils;

import org.json.JSONObject;

/**
 * A product of the shop (tienda/list). The quantity is local: the amount put in the cart.
 */
public class PurchasableProductDto extends RemoteDto {
    private long id;
    private String name;
    private String description;
    private float price;
    private String imageURL;
    private String imagenMiniURL;
    private int stock;
    private int quantity;

    @Override
    protected void parseJson(JSONObject json) {
        this.id = optLong(json, "id_producto", -1);
        this.name = optString(json, "nombre", "");
        this.description = optString(json, "descripcion", "");
        this.price = optFloat(json, "precio", 0);
        this.imageURL = optString(json, "imagen", "");
        this.imagenMiniURL = optString(json, "imagen_mini", "");
        this.stock = optInt(json, "stock", 0);
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The text the product list searches in: name and description.
     */
    public String getText() {
        // With an empty description the result still ends in a space: "Shaker" and "" give "Shaker
        // ".
        return name + " " + description;
    }

    public float getPrice() {
        return price;
    }

    public String getPriceString() {
        return AppUtils.getFormattedPrice(price);
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getImagenMiniURL() {
        return imagenMiniURL;
    }

    public int getStock() {
        return stock;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        // Any int is stored as given, including 0, a negative number or more than the stock.
        this.quantity = quantity;
    }
}
