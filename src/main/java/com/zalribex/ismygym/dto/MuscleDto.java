package com.zalribex.ismygym.dto;

import java.util.List;

import org.json.JSONObject;

public class MuscleDto extends RemoteDto {
	private long				muscleId;

	private String				title;

	private String				description;

	private List<ExerciseDto>	exercises;

	private String				image;

	@Override
	protected void parseJson(JSONObject json) {
		setMuscleId(optLong(json, "id_musculo", -1));
		// Missing title and description stay null rather than empty.
		setTitle(optString(json, "nombre", null));
		setDescription(optString(json, "descripcion", null));
		// Each entry of the "ejercicios" array is parsed as an ExerciseDto.
		exercises = optRemoteDtoArray(json, "ejercicios", ExerciseDto.class);
		// The image defaults to the empty string, unlike title and description.
		image = optString(json, "imagen", "");
	}

	/**
	 * @return the muscleId
	 */
	public long getMuscleId() {
		return muscleId;
	}

	/**
	 * @param muscleId
	 *            the muscleId to set
	 */
	public void setMuscleId(long muscleId) {
		this.muscleId = muscleId;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the exercises
	 */
	public List<ExerciseDto> getExercises() {
		return exercises;
	}

	/**
	 * @return the image
	 */
	public String getImage() {
		return image;
	}
}
