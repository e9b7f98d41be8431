/*
 * Models a training routine parsed from JSON: its ids, title, description and customization flag.
 * It also holds nested weeks, a user routine and exercises, which the inherited array and object
 * helpers build from the semanas, rutina_socio and ejercicios keys. The fields hold parsed data
 * only after parseJson has run.
 */
package com.zalribex.ismygym.dto;

import java.util.List;

import org.json.JSONObject;

public class RoutineDto extends RemoteDto {

    private long routineId;
    private long categoryId;
    private String title;
    private boolean isCustomized;
    private String description;
    private List<WeekDto> weeksList;
    private UserRoutine userRoutine;
    private List<RoutineExerciseDto> exercises;

    @Override
    protected void parseJson(JSONObject jsonObject) {
        // Missing id_rutina and id_categoria keys fall back to -1L, the same marker the other DTOs
        // here use for absent ids.
        this.setRoutineId(optLong(jsonObject, "id_rutina", -1L));
        this.setCategoryId(optLong(jsonObject, "id_categoria", -1L));
        this.setTitle(optString(jsonObject, "nombre", null));
        this.setCustomized(optBoolean(jsonObject, "es_personalizada", false));
        // description, userRoutine and exercises have no setters, so this method is the only place
        // they are assigned. description falls back to "" while title falls back to null.
        this.description = optString(jsonObject, "descripcion", "");
        this.setWeeksList(optRemoteDtoArray(jsonObject, "semanas", WeekDto.class));
        this.userRoutine = optRemoteDto(jsonObject, "rutina_socio", UserRoutine.class);
        this.exercises = optRemoteDtoArray(jsonObject, "ejercicios", RoutineExerciseDto.class);
    }

    public long getRoutineId() {
        return routineId;
    }

    public void setRoutineId(long id) {
        this.routineId = id;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCustomized() {
        return isCustomized;
    }

    public void setCustomized(boolean isCustomized) {
        this.isCustomized = isCustomized;
    }

    public List<WeekDto> getWeeksList() {
        return weeksList;
    }

    public void setWeeksList(List<WeekDto> weeksList) {
        this.weeksList = weeksList;
    }

    public String getDescription() {
        return description;
    }

    public UserRoutine getUserRoutine() {
        return userRoutine;
    }

    public List<RoutineExerciseDto> getExercises() {
        return exercises;
    }
}
