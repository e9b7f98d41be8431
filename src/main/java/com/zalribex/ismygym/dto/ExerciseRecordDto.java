/*
 * Holds one logged set for an exercise, parsed from JSON: its date, repetitions, weight with its
 * unit, the RM value sent with it and a comment. Every field is read-only after parsing.
 */
package com.zalribex.ismygym.dto;

import java.util.Date;

import org.json.JSONObject;

public class ExerciseRecordDto extends RemoteDto{
    private long id;
    private Date date;
    private int reps;
    private float weight;
    private String unit;
    private float rm;
    private String comment;

    @Override
    protected void parseJson(JSONObject json) {
        this.id=optLong(json,"id_ejercicio_socio",-1);
        this.date=optDate(json,"fecha",null);
        this.reps=optInt(json,"repeticiones",0);
        this.weight=optFloat(json,"peso",0);
        this.unit=optString(json,"unidad_medida","");
        this.rm=optFloat(json,"rm",0);
        this.comment=optString(json,"observaciones","");
    }

    public long getId() {
        return id;
    }

    public Date getDate() {
        return date;
    }

    public int getReps() {
        return reps;
    }

    public float getWeight() {
        return weight;
    }

    public String getUnit() {
        return unit;
    }

    public float getRm() {
        return rm;
    }

    public String getComment() {
        return comment;
    }
}
