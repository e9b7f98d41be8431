/*
 * Holds one weight record taken from a JSON object: parseJson reads an int id, the record date and
 * the weight as a float.
 */
package com.zalribex.ismygym.dto;

import java.util.Date;

import org.json.JSONObject;

/**
 * One weight record of the member (socio/controlPeso); its id opens socio/detalleControlPeso.
 */
public class WeightDto extends RemoteDto {
    private int id;
    private Date date;
    private float weight;

    @Override
    protected void parseJson(JSONObject json) {
        this.id = optInt(json, "id_socio_control_peso", -1);
        // The fallback date is built while parsing, so it holds the moment this object was parsed.
        this.date = optDate(json, "fecha_alta", new Date());
        this.weight = optFloat(json, "peso", 0);
    }

    public int getId() {
        return id;
    }

    public Date getDate() {
        return date;
    }

    public float getWeight() {
        return weight;
    }
}
