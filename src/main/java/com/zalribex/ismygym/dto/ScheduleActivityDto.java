/*
 * Represents one scheduled session of an activity: its timing, capacity and reservation counts,
 * price, room, media links and list of reservations, all parsed from JSON by parseJson. The nested
 * activity, room and reservations come from the inherited object and array helpers. Query methods
 * combine fields to decide what may be offered, such as whether a wait list is available or
 * whether extra info exists. Until parseJson runs, the id is -1 and all other fields keep Java
 * defaults.
 */
package com.zalribex.ismygym.dto;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ScheduleActivityDto extends RemoteDto {

    private long scheduleActivityId;
    private String dayName;
    private String nextSession;
    private String startHour;
    private String endHour;
    private ActivityDto activity;
    private Date startDate;
    private Date endDate;
    private String stringReservationDate;
    private boolean available;
    private double price;
    private int capacity;
    private int reservedSpots;
    private boolean selectableAmount;
    private boolean onlyMembers;
    private List<UsuarioDto> reservations;
    private boolean isPastDate;
    private RoomDto room;
    private String description;
    private String imageUrl;
    private String videoId;
    private String videoUrl;
    private boolean dateOutOfLimits;
    private String formattedDayMonth;
    private String formattedDate;

    public ScheduleActivityDto(){
        // -1 matches the fallback parseJson uses for a missing id_actividad_horario, so an
        // unparsed instance and one parsed without that key look the same.
        scheduleActivityId = -1;
    }

    @Override
    protected void parseJson(JSONObject jsonObject) {
        // A null object returns before any field is touched, leaving the constructor's -1 id and
        // the Java defaults.
        if (jsonObject == null) return;
        // This key is read through org.json's own optLong rather than the inherited helper, which
        // still falls back to -1 when the key is absent.
        setScheduleActivityId(jsonObject.optLong("id_actividad_horario", -1L));
        setDayName(optString(jsonObject, "dia_semana", null));
        setNextSession(optString(jsonObject, "proxima_sesion", null));
        setStartHour(optString(jsonObject, "hora_desde", null));
        setEndHour(optString(jsonObject, "hora_hasta", null));
        // fecha_desde is read twice: once parsed into a Date for startDate, and once kept as its
        // raw string in stringReservationDate (falling back to "" rather than null).
        setStartDate(optDate(jsonObject, "fecha_desde", null));
        setEndDate(optDate(jsonObject, "fecha_hasta", null));
        setStringReservationDate(optString(jsonObject, "fecha_desde", ""));
        setAvailable(optBoolean(jsonObject, "disponible", false));
        // ocupadas and capacidad both default to 0, so a session missing both keys reports zero
        // spots taken out of zero.
        setReservedSpots(optInt(jsonObject, "ocupadas", 0));
        setCapacity(optInt(jsonObject, "capacidad", 0));
        setPrice(optDouble(jsonObject, "precio", 0.0));
        setActivity(optRemoteDto(jsonObject, "actividad", ActivityDto.class));
        setReservations(optRemoteDtoArray(jsonObject, "reservas", UsuarioDto.class));
        setPastDate(optBoolean(jsonObject, "es_fecha_pasada", false));
        setRoom(optRemoteDto(jsonObject, "sala", RoomDto.class));
        setDescription(optString(jsonObject, "descripcion", null));
        setImageUrl(optString(jsonObject, "imagen", null));
        setVideoId(optString(jsonObject, "video", null));
        setVideoUrl(optString(jsonObject, "video_url", null));
        setDateOutOfLimits(optBoolean(jsonObject, "es_fecha_fuera_limites", false));
        // formattedDayMonth and formattedDate have no setters and are assigned only here, falling
        // back to "".
        formattedDayMonth = optString(jsonObject, "dia_mes", "");
        formattedDate = optString(jsonObject, "dia_mes_anyo", "");
    }

    public long getScheduleActivityId() {
        return scheduleActivityId;
    }

    public void setScheduleActivityId(long scheduleActivityId) {
        this.scheduleActivityId = scheduleActivityId;
    }

    public String getDayName() {
        return dayName;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public String getNextSession() {
        return nextSession;
    }

    public void setNextSession(String nextSession) {
        this.nextSession = nextSession;
    }

    public String getStartHour() {
        return startHour;
    }

    public void setStartHour(String startHour) {
        this.startHour = startHour;
    }

    public String getEndHour() {
        return endHour;
    }

    public void setEndHour(String endHour) {
        this.endHour = endHour;
    }

    public ActivityDto getActivity() {
        return activity;
    }

    public void setActivity(ActivityDto activity) {
        this.activity = activity;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getStringReservationDate() {
        return stringReservationDate;
    }

    public void setStringReservationDate(String stringReservationDate) {
        this.stringReservationDate = stringReservationDate;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public int getReservedSpots() {
        return reservedSpots;
    }

    public void setReservedSpots(int reservedSpots) {
        this.reservedSpots = reservedSpots;
    }

    public boolean isSelectableAmount() {
        return selectableAmount;
    }

    public void setSelectableAmount(boolean selectableAmount) {
        this.selectableAmount = selectableAmount;
    }

    public boolean isOnlyMembers() {
        return onlyMembers;
    }

    public void setOnlyMembers(boolean onlyMembers) {
        this.onlyMembers = onlyMembers;
    }

    public List<UsuarioDto> getReservations() {
        return reservations;
    }

    public void setReservations(List<UsuarioDto> reservations) {
        this.reservations = reservations;
    }

    public boolean isPastDate() {
        return isPastDate;
    }

    public void setPastDate(boolean pastDate) {
        isPastDate = pastDate;
    }

    public boolean isWaitListAvailable(){
        // Requires all three conditions: a parsed activity, a wait list enabled on it, and a
        // session that is not in the past. A null activity gives false instead of throwing.
        return activity != null && activity.isWaitListEnabled() && !isPastDate;
    }

    public RoomDto getRoom() {
        return room;
    }

    public void setRoom(RoomDto room) {
        this.room = room;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoUrlNoRedirect(){
        // Returns null for a null or empty URL. It also returns null when parsing or building
        // throws, because the catch leaves url unset.
        if (TextUtils.isEmpty(videoUrl)) return null;
        String url = null;
        try {
            Uri uri = Uri.parse(videoUrl);
            // appendQueryParameter adds noRedirect=true after any existing query. A URL with query
            // id=7 gains &noRedirect=true, and one without a query gains ?noRedirect=true.
            uri = uri.buildUpon().appendQueryParameter("noRedirect", "true").build();
            url = uri.toString();
        } catch (Exception e){
            // no action
        }
        return url;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean hasExtraInfo(){
        // True if any one of description, image URL or video id is both non-null and non-empty.
        // videoUrl is not part of this check.
        return (getDescription() != null && !getDescription().isEmpty())
                || (getImageUrl() != null && !getImageUrl().isEmpty())
                || (getVideoId() != null && !getVideoId().isEmpty());
    }

    public boolean isDateOutOfLimits() {
        return dateOutOfLimits;
    }

    public void setDateOutOfLimits(boolean dateOutOfLimits) {
        this.dateOutOfLimits = dateOutOfLimits;
    }

    public String getFormattedDayMonth() {
        return formattedDayMonth;
    }

    public String getFormattedDate() {
        return formattedDate;
    }
}
