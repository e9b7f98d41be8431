/*
 * Represents one wait-list entry for a scheduled activity, parsed from JSON: its id, reservation,
 * admission and notice dates, contact email, queue position, code, status and the nested activity.
 * parseJson writes through the setters except for formattedDate, which has no setter and is only
 * filled there.
 */
package com.zalribex.ismygym.dto;

import com.zalribex.ismygym.enums.WaitListStatus;

import java.util.Date;

import org.json.JSONObject;

public class WaitListDto extends RemoteDto {

    private long waitListId;
    private Date reservationDate;
    private Date admissionDate;
    private Date noticeDate;
    private String email;
    private int position;
    private String code;
    private WaitListStatus waitListStatus;
    private String formattedDate;

    /**
     * Nested activity parsed as its own ScheduleActivityDto.
     */
    private ScheduleActivityDto scheduleActivity;

    /**
     * A null object leaves every field at its Java default, with id 0, position 0 and all
     * references null, not the -1 and empty-string defaults used when a key is merely absent.
     */
    @Override
    protected void parseJson(JSONObject object) {

        if(object != null) {

            setWaitListId(optLong(object, "id_lista_espera", -1));
            setReservationDate(optDate(object, "fecha_reserva", null));
            setAdmissionDate(optDate(object, "fecha_alta", null));
            setNoticeDate(optDate(object, "fecha_aviso", null));
            setEmail(optString(object, "email", null));
            setPosition(optInt(object, "posicion", 0));
            setCode(optString(object, "codigo", null));
            // The status text goes through WaitListStatus.fromTitle; a missing key passes null to
            // it.
            setWaitListStatus(WaitListStatus.fromTitle(optString(object, "estado", null)));
            setScheduleActivity(optRemoteDto(object, "actividad_horario", ScheduleActivityDto.class));

            // Kept as the server's pre-formatted text, not parsed into a Date, with the empty
            // string when absent.
            formattedDate = optString(object, "dia_mes_anyo", "");
        }
    }

    public long getWaitListId() {
        return waitListId;
    }

    public void setWaitListId(long waitListId) {
        this.waitListId = waitListId;
    }

    public Date getReservationDate() {
        return reservationDate;
    }

    public void setReservationDate(Date reservationDate) {
        this.reservationDate = reservationDate;
    }

    public Date getAdmissionDate() {
        return admissionDate;
    }

    public void setAdmissionDate(Date admissionDate) {
        this.admissionDate = admissionDate;
    }

    public Date getNoticeDate() {
        return noticeDate;
    }

    public void setNoticeDate(Date noticeDate) {
        this.noticeDate = noticeDate;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public WaitListStatus getWaitListStatus() {
        return waitListStatus;
    }

    public void setWaitListStatus(WaitListStatus waitListStatus) {
        this.waitListStatus = waitListStatus;
    }

    public ScheduleActivityDto getScheduleActivity() {
        return scheduleActivity;
    }

    public void setScheduleActivity(ScheduleActivityDto scheduleActivity) {
        this.scheduleActivity = scheduleActivity;
    }

    public String getFormattedDate() {
        return formattedDate;
    }
}
