/*
 * Models one activity read from JSON: descriptions, reservation rules, capacity and price, payment
 * modes, media URLs and two enum-typed settings. parseJson maps each Spanish key to a field,
 * mostly through the setters. It turns two strings into MemberRequirementType and
 * ReservationInfoProtocol through their fromTitle methods and splits the payment modes into a
 * list. getVideoUrlNoRedirect builds a variant of the video URL each time it is called and does
 * not store it.
 */
package com.zalribex.ismygym.dto;

import android.net.Uri;
import android.text.TextUtils;

import com.zalribex.ismygym.enums.MemberRequirementType;
import com.zalribex.ismygym.enums.ReservationInfoProtocol;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class ActivityDto extends RemoteDto {

    /**
     * Starts at -1, so an instance whose parseJson received a null object still reports -1, the
     * same value used when the key is absent.
     */
    private long activityId = -1;
    private String title;
    private String shortDescription;
    private String longDescription;
    private boolean reservable;
    private boolean reservationsCancelable;
    private boolean noSchedules;
    private boolean waitListEnabled;
    private boolean selectableAmount;
    private int defaultCapacity;
    private double defaultPrize;
    /**
     * Stays null unless "formas_pago" holds a non-empty string that splits into at least one
     * piece.
     */
    private List<String> paymentModes;
    private MemberRequirementType memberRequirementType;
    private String reservationItemName;
    private String imageUrl;
    private ReservationInfoProtocol reservationInfoProtocol;
    private String videoUrl;
    private String thumbnailImageUrl;
    private String tags;
    private int minCapacity;
    private String minCapacityCancelationTime;

    @Override
    protected void parseJson(JSONObject jsonObject) {
        // With a null object every field keeps its Java default (null, false or 0), except
        // activityId, which keeps -1.
        if (jsonObject == null) {
            return;
        }

        // Calls org.json's own optLong instead of the inherited helper; it returns -1 when the key
        // is missing or its value cannot be read as a number.
        setActivityId(jsonObject.optLong("id_actividad", -1));
        setTitle(optString(jsonObject, "titulo", null));
        setShortDescription(optString(jsonObject, "descripcion_corta", null));
        setLongDescription(optString(jsonObject, "descripcion_larga", null));
        setNoSchedules(optBoolean(jsonObject, "sin_horarios", false));
        setReservable(optBoolean(jsonObject, "es_reservable", false));
        setReservationsCancelable(optBoolean(jsonObject, "reservas_cancelables", false));
        setDefaultCapacity(optInt(jsonObject, "capacidad_defecto", 0));
        setDefaultPrize(optDouble(jsonObject, "precio_defecto", 0d));
        // A comma-separated list, for example "card,cash" becomes ["card", "cash"]; pieces are not
        // trimmed, so "card, cash" yields " cash" with a leading space.
        String paymentModesStr = optString(jsonObject, "formas_pago", null);
        if (!TextUtils.isEmpty(paymentModesStr)) {
            String[] pmArray = paymentModesStr.split(",");
            // String.split drops trailing empty strings, so input made only of commas, such as
            // ",,", gives an empty array, and this check then leaves paymentModes null instead of
            // setting an empty list.
            if (pmArray.length > 0) {
                List<String> paymentModes = new ArrayList<>(pmArray.length);
                paymentModes.addAll(Arrays.asList(pmArray));
                setPaymentModes(paymentModes);
            }
        }
        // The raw text, possibly null, is handed to MemberRequirementType.fromTitle, which decides
        // the result for null or unknown values.
        setMemberRequirementType(MemberRequirementType.fromTitle(optString(jsonObject, "socio_requerido", null)));
        setSelectableAmount(optBoolean(jsonObject, "cantidad_seleccionable_reserva", false));
        // Unlike the other string fields, this one falls back to "" rather than null.
        setReservationItemName(optString(jsonObject, "nombre_item_reserva", ""));
        setImageUrl(optString(jsonObject, "url_imagen", null));
        setThumbnailImageUrl(optString(jsonObject, "url_imagen_mini", null));
        setWaitListEnabled(optBoolean(jsonObject, "activa_lista_espera", false));
        setReservationInfoProtocol(ReservationInfoProtocol.fromTitle(optString(jsonObject, "datos_mostrar_reserva", null)));
        // These last three fields are assigned directly because the class has no setters for them.
        videoUrl = optString(jsonObject, "link_video", null);
        minCapacity = optInt(jsonObject, "capacidad_minima", 0);
        minCapacityCancelationTime = optString(jsonObject, "tiempo_cancelacion_capacidad_minima", "");
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    public boolean isNoSchedules() {
        return noSchedules;
    }

    public void setNoSchedules(boolean noSchedules) {
        this.noSchedules = noSchedules;
    }

    public boolean isReservable() {
        return reservable;
    }

    public void setReservable(boolean reservable) {
        this.reservable = reservable;
    }

    public boolean isReservationsCancelable() {
        return reservationsCancelable;
    }

    public void setReservationsCancelable(boolean reservationsCancelable) {
        this.reservationsCancelable = reservationsCancelable;
    }

    public int getDefaultCapacity() {
        return defaultCapacity;
    }

    public void setDefaultCapacity(int defaultCapacity) {
        this.defaultCapacity = defaultCapacity;
    }

    public double getDefaultPrize() {
        return defaultPrize;
    }

    public void setDefaultPrize(double defaultPrize) {
        this.defaultPrize = defaultPrize;
    }

    public List<String> getPaymentModes() {
        return paymentModes;
    }

    public void setPaymentModes(List<String> paymentModes) {
        this.paymentModes = paymentModes;
    }

    public MemberRequirementType getMemberRequirementType() {
        return memberRequirementType;
    }

    public void setMemberRequirementType(MemberRequirementType memberRequirementType) {
        this.memberRequirementType = memberRequirementType;
    }

    public boolean isSelectableAmount() {
        return selectableAmount;
    }

    public void setSelectableAmount(boolean selectableAmount) {
        this.selectableAmount = selectableAmount;
    }

    public String getReservationItemName() {
        return reservationItemName;
    }

    public void setReservationItemName(String reservationItemName) {
        this.reservationItemName = reservationItemName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getThumbnailImageUrl() {
        return thumbnailImageUrl;
    }

    public void setThumbnailImageUrl(String thumbnailImageUrl) {
        this.thumbnailImageUrl = thumbnailImageUrl;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public boolean isWaitListEnabled() {
        return waitListEnabled;
    }

    public void setWaitListEnabled(boolean waitListEnabled) {
        this.waitListEnabled = waitListEnabled;
    }

    public ReservationInfoProtocol getReservationInfoProtocol() {
        return reservationInfoProtocol;
    }

    public void setReservationInfoProtocol(ReservationInfoProtocol reservationInfoProtocol) {
        this.reservationInfoProtocol = reservationInfoProtocol;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Cargar la URL del vídeo, pero sin redirecciones...
     */
    public String getVideoUrlNoRedirect() {
        // Returns null for a null or empty videoUrl; otherwise it returns the same URL with the
        // query parameter noRedirect=true added.
        if (TextUtils.isEmpty(videoUrl)) {
            return null;
        } else {
            try {
                Uri uri = Uri.parse(videoUrl);
                // appendQueryParameter adds the pair after any existing parameters and does not
                // replace one with the same name, so a URL that already has noRedirect gets a
                // second one.
                return uri.buildUpon()
                        .appendQueryParameter("noRedirect", "true")
                        .build()
                        .toString();
            } catch (Exception e) {
                // Any exception while parsing or building is swallowed and returns null, the same
                // result as having no video.
                return null;
            }
        }
    }

    public int getMinCapacity() {
        return minCapacity;
    }

    public String getMinCapacityCancelationTime() {
        return minCapacityCancelationTime;
    }
}
