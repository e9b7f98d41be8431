/*
 * Holds one body-measurement record read from a JSON object. parseJson copies each key into a
 * field, and the getters return those stored values unchanged. Most measurements come as a value
 * and a change pair, where the change is read from a key prefixed "incremento_". Basal metabolism,
 * body age, the index and its text have no paired change. Nothing is set until parseJson runs, so
 * getters called before that return Java field defaults: 0 for numbers and null for objects.
 */
package com.zalribex.ismygym.dto;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class WeightDetailDto extends RemoteDto {

    /**
     * Read with -1 as its default, which differs from the 0 passed for the measurements, so an id
     * key that is absent is not confused with a real zero measurement.
     */
    private int id;
    private Date date;
    private float weight;
    private float weightDiff;
    private float fat;
    private float fatDiff;
    private float water;
    private float waterDiff;
    private float muscle;
    private float muscleDiff;
    private float imc;
    private String imcText;

    private float visceralFat;
    private float visceralFatDiff;
    private float basalMetabolism;
    private int bodyAge;

    private float shoulders;
    private float shouldersDiff;
    private float chest;
    private float chestDiff;
    private float waist;
    private float waistDiff;
    private float rightArm;
    private float rightArmDiff;
    private float leftArm;
    private float leftArmDiff;
    private float leftLeg;
    private float leftLegDiff;
    private float rightLeg;
    private float rightLegDiff;
    private String frontalImg;
    private String backImg;
    private String rightImg;
    private String leftImg;
    /**
     * The only field read without a default argument, so whether it can be null after parsing
     * depends on getList. It is kept apart from the four named view images.
     */
    private List<String> images;
    private String otherValues;

    @Override
    protected void parseJson(JSONObject json) {
        id = optInt(json, "id_socio_control_peso", -1);
        // The default is null, so callers of getDate must handle a record that has no date key.
        date = optDate(json, "fecha_alta", null);

        weight = optFloat(json, "peso", 0);
        // Change fields also default to 0, so a missing change cannot be told apart from no
        // change. For example, JSON with "peso" 80.5 and no "incremento_peso" gives getWeight 80.5
        // and getWeightDiff 0.
        weightDiff = optFloat(json, "incremento_peso", 0);

        fat = optFloat(json, "grasa", 0);
        fatDiff = optFloat(json, "incremento_grasa", 0);

        visceralFat = optFloat(json, "grasa_visceral", 0);
        visceralFatDiff = optFloat(json, "incremento_grasa_visceral", 0);

        basalMetabolism = optFloat(json, "metabolismo_basal", 0);

        // Read as an int, unlike the float measurements around it.
        bodyAge = optInt(json, "edad_corporal", 0);

        water = optFloat(json, "agua", 0);
        waterDiff = optFloat(json, "incremento_agua", 0);

        muscle = optFloat(json, "musculo", 0);
        muscleDiff = optFloat(json, "incremento_musculo", 0);

        imc = optFloat(json, "imc", 0);
        // Read separately from imc with an empty-string default, so a record can carry a number
        // with no text or text with no number.
        imcText = optString(json, "imc_texto", "");

        shoulders = optFloat(json, "hombros", 0);
        shouldersDiff = optFloat(json, "incremento_hombros", 0);

        chest = optFloat(json, "pecho", 0);
        chestDiff = optFloat(json, "incremento_pecho", 0);

        waist = optFloat(json, "cintura", 0);
        waistDiff = optFloat(json, "incremento_cintura", 0);

        rightArm = optFloat(json, "brazo_derecho", 0);
        rightArmDiff = optFloat(json, "incremento_brazo_derecho", 0);

        leftArm = optFloat(json, "brazo_izquierdo", 0);
        leftArmDiff = optFloat(json, "incremento_brazo_izquierdo", 0);

        leftLeg = optFloat(json, "pierna_izquierda", 0);
        leftLegDiff = optFloat(json, "incremento_pierna_izquierda", 0);

        rightLeg = optFloat(json, "pierna_derecha", 0);
        rightLegDiff = optFloat(json, "incremento_pierna_derecha", 0);

        // The four view images default to empty strings rather than null, so callers test for
        // emptiness and not for null.
        frontalImg = optString(json, "img_frontal", "");
        backImg = optString(json, "img_trasera", "");
        rightImg = optString(json, "img_derecha", "");
        leftImg = optString(json, "img_izquierda", "");

        images = getList(json, "imagenes", String.class);

        otherValues = optString(json, "otros_valores", "");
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

    public float getWeightDiff() {
        return weightDiff;
    }

    public float getFat() {
        return fat;
    }

    public float getFatDiff() {
        return fatDiff;
    }

    public float getWater() {
        return water;
    }

    public float getWaterDiff() {
        return waterDiff;
    }

    public float getMuscle() {
        return muscle;
    }

    public float getMuscleDiff() {
        return muscleDiff;
    }

    public float getImc() {
        return imc;
    }

    public String getImcText() {
        return imcText;
    }

    public float getShoulders() {
        return shoulders;
    }

    public float getShouldersDiff() {
        return shouldersDiff;
    }

    public float getChest() {
        return chest;
    }

    public float getChestDiff() {
        return chestDiff;
    }

    public float getWaist() {
        return waist;
    }

    public float getWaistDiff() {
        return waistDiff;
    }

    public float getRightArm() {
        return rightArm;
    }

    public float getRightArmDiff() {
        return rightArmDiff;
    }

    public float getLeftArm() {
        return leftArm;
    }

    public float getLeftArmDiff() {
        return leftArmDiff;
    }

    public float getRightLeg() {
        return rightLeg;
    }

    public float getRightLegDiff() {
        return rightLegDiff;
    }

    public float getLeftLeg() {
        return leftLeg;
    }

    public float getLeftLegDiff() {
        return leftLegDiff;
    }

    public String getFrontalImg() {
        return frontalImg;
    }

    public String getBackImg() {
        return backImg;
    }

    public String getRightImg() {
        return rightImg;
    }

    public String getLeftImg() {
        return leftImg;
    }

    public List<String> getImages() {
        return images;
    }

    public float getVisceralFat() {
        return visceralFat;
    }

    public float getVisceralFatDiff() {
        return visceralFatDiff;
    }

    public float getBasalMetabolism() {
        return basalMetabolism;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public String getOtherValues() {
        return otherValues;
    }
}
