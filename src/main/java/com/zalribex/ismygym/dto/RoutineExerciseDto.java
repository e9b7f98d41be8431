/*
 * Represents one exercise within a routine: its series, repetitions, weight and duration, the
 * weekdays it is scheduled on, and the nested exercise itself. parseJson fills the fields from
 * JSON. getRoutineInfo, getRoutineWatchInfo and getFormattedCurrentRM turn them into display text,
 * using labels looked up by key through AppUtils. The public selected flag and executionTimes list
 * are not touched by parsing and are left for callers to change.
 */
package com.zalribex.ismygym.dto;

import android.text.TextUtils;

import com.zalribex.ismygym.utils.AppUtils;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class RoutineExerciseDto extends RemoteDto {
    private long exerciseRoutineId;
    private String series;
    private String repetitions;
    private boolean onMonday;
    private boolean onTuesday;
    private boolean onWednesday;
    private boolean onThursday;
    private boolean onFriday;
    private boolean onSaturday;
    private boolean onSunday;
    private ExerciseDto exercise;
    private long duration;
    private String formattedDuration;
    private boolean autoPlay = false;
    private String weight;
    private int activityType;

    /**
     * Public mutable flag outside the parsed data. It starts false, and nothing in this class
     * changes it.
     */
    public boolean selected = false;

    /**
     * The list reference is final but its contents are not. It starts empty, and nothing in this
     * class adds to it.
     */
    public final ArrayList<Date> executionTimes = new ArrayList<>();

    @Override
    protected void parseJson(JSONObject jsonObject) {
        setExerciseRoutineId(optLong(jsonObject, "id_rutina_ejercicio", -1L));
        setSeries(optString(jsonObject, "series", null));
        setRepetitions(optString(jsonObject, "repeticiones", null));
        setOnMonday(optBoolean(jsonObject, "lunes", false));
        setOnTuesday(optBoolean(jsonObject, "martes", false));
        setOnWednesday(optBoolean(jsonObject, "miercoles", false));
        setOnThursday(optBoolean(jsonObject, "jueves", false));
        setOnFriday(optBoolean(jsonObject, "viernes", false));
        setOnSaturday(optBoolean(jsonObject, "sabado", false));
        setOnSunday(optBoolean(jsonObject, "domingo", false));
        setExercise(optRemoteDto(jsonObject, "ejercicio", ExerciseDto.class));
        // The parsed duracion value is multiplied by 1000 before storing, so 90 becomes 90000.
        // getDuration returns the scaled value, while formattedDuration keeps the server's own
        // text.
        duration = optLong(jsonObject, "duracion", 0L) * 1000L;
        formattedDuration = optString(jsonObject, "duracion_formateada", "");
        autoPlay = optBoolean(jsonObject, "auto_play", false);
        weight = optString(jsonObject, "peso", "");
        // A missing tipo_actividad key leaves -1 here.
        activityType = optInt(jsonObject, "tipo_actividad", -1);
    }

    public long getExerciseRoutineId() {
        return exerciseRoutineId;
    }

    public void setExerciseRoutineId(long exerciseRoutineId) {
        this.exerciseRoutineId = exerciseRoutineId;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getRepetitions() {
        return repetitions;
    }

    public void setRepetitions(String repetitions) {
        this.repetitions = repetitions;
    }

    public boolean isOnMonday() {
        return onMonday;
    }

    /**
     * True only when all seven weekday flags are false, for example when the JSON omits every day
     * key.
     */
    public boolean isNoDay(){
        return (!isOnMonday() && !isOnTuesday() && !isOnWednesday() && !isOnThursday()
                && !isOnFriday() && !isOnSaturday() && !isOnSunday());
    }

    public void setOnMonday(boolean onMonday) {
        this.onMonday = onMonday;
    }

    public boolean isOnTuesday() {
        return onTuesday;
    }

    public void setOnTuesday(boolean onTuesday) {
        this.onTuesday = onTuesday;
    }

    public boolean isOnWednesday() {
        return onWednesday;
    }

    public void setOnWednesday(boolean onWednesday) {
        this.onWednesday = onWednesday;
    }

    public boolean isOnThursday() {
        return onThursday;
    }

    public void setOnThursday(boolean onThursday) {
        this.onThursday = onThursday;
    }

    public boolean isOnFriday() {
        return onFriday;
    }

    public void setOnFriday(boolean onFriday) {
        this.onFriday = onFriday;
    }

    public boolean isOnSaturday() {
        return onSaturday;
    }

    public void setOnSaturday(boolean onSaturday) {
        this.onSaturday = onSaturday;
    }

    public boolean isOnSunday() {
        return onSunday;
    }

    public void setOnSunday(boolean onSunday) {
        this.onSunday = onSunday;
    }

    public ExerciseDto getExercise() {
        return exercise;
    }

    public void setExercise(ExerciseDto exercise) {
        this.exercise = exercise;
    }

    public long getDuration() {
        return duration;
    }

    public String getFormattedDuration() {
        return formattedDuration;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public String getWeight() {
        return weight;
    }

    public String getRoutineWatchInfo(){
        // Builds the multi-line variant, with newline separators. Weight is added on its own line
        // only when it is not empty, so series "3", repetitions "12" and weight "" give two lines.
        String info = String.format("%s: %s\n%s: %s", AppUtils.getString("label_series"), series, AppUtils.getString("repeticiones"), repetitions);
        if (!weight.isEmpty()){
            info += String.format("\n%s: %s", AppUtils.getString("peso"), weight);
        }
        return info;
    }

    public String getFormattedCurrentRM(){
        // Formats the nested exercise's current RM with one decimal place, using the default
        // locale's decimal separator. For example, 82.25 rounds half-up to 82.3.
        return String.format("%s: %.1f", AppUtils.getString("mi_rm"), exercise.getCurrentRM());
    }

    public int getActivityType() {
        return activityType;
    }

    public String getRoutineInfo(){
        // Builds the single-line, comma-separated variant. Weight and formattedDuration are each
        // appended only when TextUtils.isEmpty reports them non-empty, so null values are skipped
        // as well. For example, "3", "12", "20" and "1:30" give the two labelled pairs, then the
        // weight pair, then ", 1:30".
        String info = String.format("%s: %s, %s: %s", AppUtils.getString("label_series"), series, AppUtils.getString("repeticiones"), repetitions);
        if (!TextUtils.isEmpty(weight)){
            info += String.format(", %s: %s", AppUtils.getString("peso"), weight);
        }
        if (!TextUtils.isEmpty(formattedDuration)) {
            info += String.format(", %s", formattedDuration);
        }
        return info;
    }
}
