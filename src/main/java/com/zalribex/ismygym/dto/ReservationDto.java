package com.zalribex.ismygym.dto;

import com.zalribex.ismygym.utils.AppUtils;

import java.util.Date;

import org.json.JSONObject;

public class ReservationDto extends RemoteDto {

    private long reservationId;

    private Date reservationDate;

    private String startHour;

    private String endHour;

    private Date redeemDate;

    private String reservationCode;

    private String ownerName;

    private String ownerEmail;

    private String ownerPhone;

    private double reservationPrice;

    private String paymentMode;

    private String confirmPaymentCode;

    private String observations;

    private String paypalJson;

    private String onlineRooomAccessLink;

    private String formattedDate;

    private ActivityDto reservedActivity;

    private RoomDto room;

    @Override
    protected void parseJson(JSONObject json) {
        // Calls JSONObject.optLong directly, unlike every other field, which goes through the base
        // helpers.
        setReservationId(json.optLong("id_reserva", -1));
        setReservationDate(optDate(json, "fecha_reserva", null));
        // Start and end hours are kept as raw strings and are not parsed into times.
        setStartHour(optString(json, "hora_desde", null));
        setEndHour(optString(json, "hora_hasta", null));
        setRedeemDate(optDate(json, "fecha_canjeo", null));
        setReservationCode(optString(json, "codigo_reserva", null));
        setOwnerName(optString(json, "nombre", null));
        setOwnerEmail(optString(json, "email", null));
        setOwnerPhone(optString(json, "telefono", null));
        // A missing price reads as 0.
        setReservationPrice(optDouble(json, "precio", 0));
        setPaymentMode(optString(json, "forma_pago", null));
        setConfirmPaymentCode(optString(json, "codigo_confirmacion_pago", null));
        setObservations(optString(json, "observaciones", null));
        setPaypalJson(optString(json, "json_paypal", null));
        // The field and accessor names keep the triple "o" spelling.
        setOnlineRooomAccessLink(optString(json, "online_room_access_link", null));
        setReservedActivity(optRemoteDto(json, "actividad", ActivityDto.class));
        setRoom(optRemoteDto(json, "sala", RoomDto.class));
        // This preformatted day-of-month string comes from the server and defaults to the empty
        // string.
        formattedDate = optString(json, "dia_mes", "");
    }

    /**
     * @return the reservationId
     */
    public long getReservationId() {
        return reservationId;
    }

    /**
     * @param reservationId the reservationId to set
     */
    public void setReservationId(long reservationId) {
        this.reservationId = reservationId;
    }

    /**
     * @return the reservationDate
     */
    public Date getReservationDate() {
        return reservationDate;
    }

    /**
     * @param reservationDate the reservationDate to set
     */
    public void setReservationDate(Date reservationDate) {
        this.reservationDate = reservationDate;
    }

    /**
     * @return the startHour
     */
    public String getStartHour() {
        return startHour;
    }

    /**
     * @param startHour the startHour to set
     */
    public void setStartHour(String startHour) {
        this.startHour = startHour;
    }

    /**
     * @return the endHour
     */
    public String getEndHour() {
        return endHour;
    }

    /**
     * @param endHour the endHour to set
     */
    public void setEndHour(String endHour) {
        this.endHour = endHour;
    }

    /**
     * @return the redeemDate
     */
    public Date getRedeemDate() {
        return redeemDate;
    }

    /**
     * @param redeemDate the redeemDate to set
     */
    public void setRedeemDate(Date redeemDate) {
        this.redeemDate = redeemDate;
    }

    /**
     * @return the reservationCode
     */
    public String getReservationCode() {
        return reservationCode;
    }

    /**
     * @param reservationCode the reservationCode to set
     */
    public void setReservationCode(String reservationCode) {
        this.reservationCode = reservationCode;
    }

    /**
     * @return the ownerName
     */
    public String getOwnerName() {
        return ownerName;
    }

    /**
     * @param ownerName the ownerName to set
     */
    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    /**
     * @return the ownerEmail
     */
    public String getOwnerEmail() {
        return ownerEmail;
    }

    /**
     * @param ownerEmail the ownerEmail to set
     */
    public void setOwnerEmail(String ownerEmail) {
        this.ownerEmail = ownerEmail;
    }

    /**
     * @return the ownerPhone
     */
    public String getOwnerPhone() {
        return ownerPhone;
    }

    /**
     * @param ownerPhone the ownerPhone to set
     */
    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    /**
     * @return the reservationPrice
     */
    public double getReservationPrice() {
        return reservationPrice;
    }

    /**
     * @param reservationPrice the reservationPrice to set
     */
    public void setReservationPrice(double reservationPrice) {
        this.reservationPrice = reservationPrice;
    }

    /**
     * @return the paymentMode
     */
    public String getPaymentMode() {
        return paymentMode;
    }

    /**
     * @param paymentMode the paymentMode to set
     */
    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    /**
     * @return the confirmPaymentCode
     */
    public String getConfirmPaymentCode() {
        return confirmPaymentCode;
    }

    /**
     * @param confirmPaymentCode the confirmPaymentCode to set
     */
    public void setConfirmPaymentCode(String confirmPaymentCode) {
        this.confirmPaymentCode = confirmPaymentCode;
    }

    /**
     * @return the observations
     */
    public String getObservations() {
        return observations;
    }

    /**
     * @param observations the observations to set
     */
    public void setObservations(String observations) {
        this.observations = observations;
    }

    /**
     * @return the paypalJson
     */
    public String getPaypalJson() {
        return paypalJson;
    }

    /**
     * @param paypalJson the paypalJson to set
     */
    public void setPaypalJson(String paypalJson) {
        this.paypalJson = paypalJson;
    }

    /**
     * @return the onlineRooomAccessLink
	 */
    public String getOnlineRooomAccessLink() {
        return onlineRooomAccessLink;
    }

    /**
     * @param onlineRooomAccessLink the onlineRooomAccessLink to set
	 */
    public void setOnlineRooomAccessLink(String onlineRooomAccessLink) {
        this.onlineRooomAccessLink = onlineRooomAccessLink;
    }

    /**
     * @return the reservedActivity
     */
    public ActivityDto getReservedActivity() {
        return reservedActivity;
    }

    /**
     * @param reservedActivity the reservedActivity to set
     */
    public void setReservedActivity(ActivityDto reservedActivity) {
        this.reservedActivity = reservedActivity;
    }

    /**
     * @return the room
     */
    public RoomDto getRoom() {
        // Creates the room lazily and caches it, named with the localized "reserva_sin_sala" text,
        // so this getter never returns null.
        if (room == null) {
            room = new RoomDto();
            room.setRoomName(AppUtils.getString("reserva_sin_sala"));
        }
        return room;
    }

    /**
     * @param room the room to set
     */
    public void setRoom(RoomDto room) {
        this.room = room;
    }

    public String getFormattedDate() {
        return formattedDate;
    }
}
