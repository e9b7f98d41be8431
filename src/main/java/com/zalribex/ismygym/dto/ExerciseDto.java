/*
 * Holds one exercise parsed from JSON: its texts and media, the muscles it works, and its training
 * data such as charts, one-rep-max values, percentage tables and logged records. A sub-exercise
 * list holds ExerciseSubExerciseDto entries, each of which wraps another ExerciseDto with a
 * repetition count, so parsing can nest to any depth the JSON has. The video type string is mapped
 * through the nested enum to one of three constants.
 */
package com.zalribex.ismygym.dto;

import java.util.List;

import org.json.JSONObject;

public class ExerciseDto extends RemoteDto {
    private long exerciseId;
    private String title;
    private String description;
    private String instructions;
    private String imageUrl;
    private String videoLink;
    private List<MuscleDto> musclesList;
    private boolean isSuperSerie;
    private List<ExerciseSubExerciseDto> exercises;
    private List<ChartDto> charts;
    private float currentRM;
    private List<RMDto> rms;
    private List<RMPercentageDto> rmPercentages;
    private List<ExerciseRecordDto> records;
    private boolean recordingEnabled;
    private String miniImageUrl;
    private ExerciseVideoType videoType;

    @Override
    protected void parseJson(JSONObject json) {
        setExerciseId(optLong(json,"id_ejercicio",-1));

        setTitle(optString(json,"nombre",null));
        setDescription(optString(json,"descripcion",null));
        setInstructions(optString(json,"instrucciones",null));
        setImageUrl(optString(json,"imagen",null));
        setVideoLink(optString(json,"link_video",null));
        setMusclesList(optRemoteDtoArray(json,"musculos",MuscleDto.class));

        this.isSuperSerie=optBoolean(json,"es_superserie",false);
        // The sub-exercise list is read whatever the super series flag says; the two come from
        // independent keys.
        this.exercises=optRemoteDtoArray(json,"ejercicios", ExerciseSubExerciseDto.class);
        this.charts=optRemoteDtoArray(json,"graficos", ChartDto.class);
        this.currentRM=optFloat(json,"rm_actual",0);
        this.rms=optRemoteDtoArray(json,"rms", RMDto.class);
        this.rmPercentages=optRemoteDtoArray(json,"porcentajes", RMPercentageDto.class);
        this.records=optRemoteDtoArray(json,"registros", ExerciseRecordDto.class);
        this.recordingEnabled=optBoolean(json,"habilitar_registro_datos",false);
        this.miniImageUrl=optString(json, "imagen_mini","");
        // A missing tipo_video gives an empty string, which matches no constant, so videoType ends
        // up null and callers of getVideoType must handle that.
        this.videoType=ExerciseVideoType.fromString(optString(json, "tipo_video",""));
    }

    public long getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(long exerciseId) {
        this.exerciseId = exerciseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    public List<MuscleDto> getMusclesList() {
        return musclesList;
    }

    public void setMusclesList(List<MuscleDto> musclesList) {
        this.musclesList = musclesList;
    }

    public boolean isSuperSerie() {
        return this.isSuperSerie;
    }

    public List<ExerciseSubExerciseDto> getExercises() {
        return exercises;
    }

    public List<ChartDto> getCharts() {
        return this.charts;
    }

    public float getCurrentRM() {
        return this.currentRM;
    }

    public List<RMDto> getRms() {
        return this.rms;
    }

    public List<RMPercentageDto> getRmPercentages() {
        return this.rmPercentages;
    }

    public List<ExerciseRecordDto> getRecords() {
        return this.records;
    }

    public boolean isRecordingEnabled(){
        return this.recordingEnabled;
    }

    public String getMiniImageUrl() {
        return this.miniImageUrl;
    }

    public ExerciseVideoType getVideoType() {return  this.videoType;}

    /**
     * Maps the server's video type codes to constants; each code is compared with exact,
     * case-sensitive equality.
     */
    public enum ExerciseVideoType{
        Button("boton"),WebView("webview"),Native("nativo");
        private final String type;
        ExerciseVideoType(String type) {
            this.type=type;
        }

        /**
         * Linear search over the three constants: "boton" gives Button, but "Boton" or null gives
         * null. A null name never throws, because the constant's code is the receiver of equals.
         */
        public static ExerciseVideoType fromString(String name){
            for (ExerciseVideoType e: ExerciseVideoType.values()){
                if (e.type.equals(name)){
                    return e;
                }
            }
            return null;
        }
    }
}
