/*
 * Holds a user's consumed and target amounts of three macronutrients read from JSON, and reports
 * each consumed amount as a percentage of its target. parseJson sends every value through its
 * setter with 0 for a missing key, so the field initializers only matter on an instance that was
 * never parsed. Each percentage getter reads its pair through the getters and divides, swapping a
 * non-positive target for 1.
 */
package com.zalribex.ismygym.dto;

import org.json.JSONObject;

public class UserMacrosDto extends RemoteDto {

    private float currentProteins = 0;
    private float currentFat = 0;
    /**
     * Before parsing, currentHydrates is 1 and countHydrates 0, so getHydratesPercentage falls
     * back to the divisor 1 and returns 100.
     */
    private float currentHydrates = 1;

    private float countProteins = 1;
    private float countFat = 1;
    private float countHydrates;

    @Override
    protected void parseJson(JSONObject jsonObject) {

        setCurrentProteins(optFloat(jsonObject, "proteinas_actuales", 0));
        setCurrentFat(optFloat(jsonObject, "grasas_actuales", 0));
        setCurrentHydrates(optFloat(jsonObject, "hidratos_actuales", 0));

        setCountProteins(optFloat(jsonObject, "proteinas_totales", 0));
        setCountFat(optFloat(jsonObject, "grasas_totales", 0));
        setCountHydrates(optFloat(jsonObject, "hidratos_totales", 0));
    }

    /**
     * Example: current 45 and target 150 give 4500 / 150 = 30. With a target of 0 the divisor
     * becomes 1, so 45 yields 4500; nothing clamps the result to 100.
     */
    public float getProteinsPercentage() {

        float count = getCountProteins() > 0 ? getCountProteins() : 1;
        return (getCurrentProteins() * 100) / count;
    }

    public float getFatPrecentage() {

        float count = getCountFat() > 0 ? getCountFat() : 1;
        return (getCurrentFat() * 100) / count;
    }

    public float getHydratesPercentage() {

        float count = getCountHydrates() > 0 ? getCountHydrates() : 1;
        return (getCurrentHydrates() * 100) / count;
    }

    public float getCurrentProteins() {
        return currentProteins;
    }

    public void setCurrentProteins(float currentProteins) {
        this.currentProteins = currentProteins;
    }

    public float getCurrentFat() {
        return currentFat;
    }

    public void setCurrentFat(float currentFat) {
        this.currentFat = currentFat;
    }

    public float getCurrentHydrates() {
        return currentHydrates;
    }

    public void setCurrentHydrates(float currentHydrates) {
        this.currentHydrates = currentHydrates;
    }

    public float getCountProteins() {
        return countProteins;
    }

    public void setCountProteins(float countProteins) {
        this.countProteins = countProteins;
    }

    public float getCountFat() {
        return countFat;
    }

    public void setCountFat(float countFat) {
        this.countFat = countFat;
    }

    public float getCountHydrates() {
        return countHydrates;
    }

    public void setCountHydrates(float countHydrates) {
        this.countHydrates = countHydrates;
    }
}
