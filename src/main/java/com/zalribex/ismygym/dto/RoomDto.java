/*
 * Describes the room attached to a booking: its id, display name, and flags for online use and
 * which controls to enable. The constructor fills placeholder values. parseJson, or the static
 * createFromJSON factory, then overwrites them from JSON, and the factory reads only some of the
 * fields.
 */
package com.zalribex.ismygym.dto;

import com.zalribex.ismygym.utils.AppUtils;

import org.json.JSONObject;

public class RoomDto extends RemoteDto{

    private long roomId;
    private String roomName;
    private Boolean isOnline;
    private Boolean enableShowParticipants;
    private Boolean enableShare;
    private Boolean enableMoreButton;
    private Boolean enableWeb;

    /**
     * Defaults stand for a booking with no room: a name text looked up by key through AppUtils, id
     * -1 (the same fallback parseJson uses for a missing id_sala), and every flag false.
     */
    public RoomDto(){
        roomName = AppUtils.getString("reserva_sin_sala");
        roomId = -1L;
        isOnline = false;
        enableShowParticipants = false;
        enableShare = false;
        enableMoreButton = false;
        enableWeb = false;
    }

    @Override
    protected void parseJson(JSONObject jsonObject) {

        // A null object leaves all constructor defaults in place. A non-null one replaces every
        // field, so a missing nombre key replaces the placeholder name with whatever the helper
        // returns for a null fallback.
        if (jsonObject != null){
            setRoomId(optLong(jsonObject, "id_sala", -1L));
            setRoomName(optString(jsonObject, "nombre", null));
            setOnline(optBoolean(jsonObject, "es_online", false));
            setEnableShowParticipants(optBoolean(jsonObject, "activar_ver_participantes", false));
            setEnableShare(optBoolean(jsonObject, "activar_compartir", false));
            setEnableMoreButton(optBoolean(jsonObject, "activar_boton_mas_opciones", false));
            setEnableWeb(optBoolean(jsonObject, "activar_web", false));
        }
    }

    /**
     * Builds a fresh instance and reads only id_sala and nombre, without going through parseJson.
     * isOnline and the enable flags therefore keep the constructor's false values.
     */
    public static RoomDto createFromJSON(JSONObject availableUserDto){
        RoomDto roomDto = new RoomDto();
        if (availableUserDto != null){
            roomDto.setRoomId(optLong(availableUserDto, "id_sala", -1L));
            roomDto.setRoomName(optString(availableUserDto, "nombre", null));
        }
        return roomDto;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getFullRoomName(){
        // The Boolean is null-checked before unboxing. When it is true, a space and a label looked
        // up by key are appended, so "Studio A" becomes "Studio A " plus that label; otherwise the
        // name is returned as is.
        return getRoomName() + ((isOnline != null && isOnline)? " " + AppUtils.getString("sala_online") : "");
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public Boolean getOnline() {
        return isOnline;
    }

    public void setOnline(Boolean online) {
        isOnline = online;
    }

    public Boolean getEnableShowParticipants() {
        return enableShowParticipants;
    }

    public void setEnableShowParticipants(Boolean enableShowParticipants) {
        this.enableShowParticipants = enableShowParticipants;
    }

    public Boolean getEnableShare() {
        return enableShare;
    }

    public void setEnableShare(Boolean enableShare) {
        this.enableShare = enableShare;
    }

    public Boolean getEnableMoreButton() {
        return enableMoreButton;
    }

    public void setEnableMoreButton(Boolean enableMoreButton) {
        this.enableMoreButton = enableMoreButton;
    }

    public Boolean getEnableWeb() {
        return enableWeb;
    }

    public void setEnableWeb(Boolean enableWeb) {
        this.enableWeb = enableWeb;
    }
}
