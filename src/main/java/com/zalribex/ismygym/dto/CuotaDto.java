/*
 * Represents one fee record read from JSON: id, payment date, validity period, amount, payment
 * mode, confirmation code, payment URL and a confirmation flag. isPending is computed from the
 * payment URL rather than read from a key.
 */
package com.zalribex.ismygym.dto;

import java.util.Date;

import org.json.JSONObject;

public class CuotaDto extends RemoteDto {

    private long cuotaId;
    private Date paymentDate;
    private Date dateFrom;
    private Date dateTo;
    private Double fee;
    private String paymentMode;
    private String  confirmationCode;
    private String paymentUrl;
    private boolean paymentOk;

    @Override
    protected void parseJson(JSONObject json) {
        // With a null object every field keeps its Java default, so cuotaId is 0 rather than the
        // -1 fallback used below, and fee stays null rather than 0.
        if (json != null) {
            setCuotaId(optLong(json, "id_socio_cuota",-1L));
            setPaymentDate(optDate(json, "fecha_pago", null));
            setDateFrom(optDate(json, "valida_desde", null));
            setDateTo(optDate(json, "valida_hasta", null));
            setFee(optDouble(json, "importe", 0d));
            setPaymentMode(optString(json, "forma_pago", null));
            setConfirmationCode(optString(json, "codigo_confirmacion_pago", ""));
            setPaymentUrl(optString(json, "url_pago", null));
            paymentOk = optBoolean(json, "pago_confirmado", false);
        }
    }

    public long getCuotaId() {
        return cuotaId;
    }

    public void setCuotaId(long cuotaId) {
        this.cuotaId = cuotaId;
    }

    public Date getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(Date paymentDate) {
        this.paymentDate = paymentDate;
    }

    public Date getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(Date dateFrom) {
        this.dateFrom = dateFrom;
    }

    public Date getDateTo() {
        return dateTo;
    }

    public void setDateTo(Date dateTo) {
        this.dateTo = dateTo;
    }

    public Double getFee() {
        return fee;
    }

    public void setFee(Double fee) {
        this.fee = fee;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getConfirmationCode() {
        return confirmationCode;
    }

    public void setConfirmationCode(String confirmationCode) {
        this.confirmationCode = confirmationCode;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public void setPaymentUrl(String paymentUrl) {
        this.paymentUrl = paymentUrl;
    }

    public boolean isPending() {
        // True only for a non-null, non-empty paymentUrl; since "url_pago" falls back to null, a
        // record without it counts as not pending. paymentOk comes from a separate key, so a
        // record can be both pending and confirmed.
        return paymentUrl != null && !paymentUrl.equals("");
    }

    public boolean isPaymentOk() {
        return paymentOk;
    }
}
