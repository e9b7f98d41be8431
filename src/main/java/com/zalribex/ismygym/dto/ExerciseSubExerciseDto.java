/*
 * Pairs a repetition count with a nested exercise, both parsed from JSON, to form one entry of
 * ExerciseDto's sub-exercise list.
 */
package com.zalribex.ismygym.dto;

import org.json.JSONObject;

public class ExerciseSubExerciseDto extends RemoteDto {

    private int reps;
    private ExerciseDto exercise;

    @Override
    protected void parseJson(JSONObject json) {
        this.reps=optInt(json,"repeticiones",0);
        this.exercise=optRemoteDto(json,"ejercicio", ExerciseDto.class);
    }

    public int getReps() {
        return reps;
    }

    public ExerciseDto getExercise() {
        return exercise;
    }
}
