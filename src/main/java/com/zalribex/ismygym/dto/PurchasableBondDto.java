/*
 * Holds one bond the member can buy, taken from a JSON object: parseJson reads the id, name,
 * price, units and payment URL, and the getters return them unchanged. The price is read as a
 * double with 0 as its fallback, the id with -1, and the payment URL with an empty string.
 */
package com.zalribex.ismygym.dto;

import org.json.JSONObject;

/**
 * A bond (pack of sessions) the member can buy (bono/list), with the payment page it opens.
 */
public class PurchasableBondDto extends RemoteDto {
    private long id;
    private String name;
    private double price;
    private int availableUnits;
    private String paymentUrl;

    @Override
    protected void parseJson(JSONObject json) {
        this.id = optLong(json, "id_bono", -1);
        this.name = optString(json, "nombre", "");
        this.price = optDouble(json, "precio", 0d);
        this.availableUnits = optInt(json, "unidades", 0);
        this.paymentUrl = optString(json, "url_pago", "");
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public int getAvailableUnits() {
        return availableUnits;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }
}
