/*
 * Holds one membership fee parsed from JSON: its category title, time slot text and four amounts
 * for enrolment, base, tax and total.
 */
package com.zalribex.ismygym.dto;

import org.json.JSONObject;

public class FeeDto extends RemoteDto {
    private long feeId;
    private String title;
    private String scheduleString;
    private double entry;
    private double base;
    private double taxes;
    private double total;

    @Override
    protected void parseJson(JSONObject json) {
        setFeeId(optLong(json,"id_tarifa",-1));
        // Title and schedule text default to null, unlike most other DTOs here, which use empty
        // strings.
        setTitle(optString(json,"categoria", null));
        setScheduleString(optString(json,"franja_horaria", null));
        setEntry(optDouble(json,"inscripcion",0));
        setBase(optDouble(json,"base",0));
        setTaxes(optDouble(json,"iva",0));
        setTotal(optDouble(json,"total",0));
    }

    public long getFeeId() {
        return feeId;
    }

    public void setFeeId(long feeId) {
        this.feeId = feeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getScheduleString() {
        return scheduleString;
    }

    public void setScheduleString(String scheduleString) {
        this.scheduleString = scheduleString;
    }

    public double getEntry() {
        return entry;
    }

    public void setEntry(double entry) {
        this.entry = entry;
    }

    public double getBase() {
        return base;
    }

    public void setBase(double base) {
        this.base = base;
    }

    public double getTaxes() {
        return taxes;
    }

    public void setTaxes(double taxes) {
        this.taxes = taxes;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }
}
