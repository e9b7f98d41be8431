/*
 * Holds a diet: notes, a PDF name, a download URL and a list of days. It is filled by parseJson
 * from JSON, or built directly from a URL and a day list.
 */
package com.zalribex.ismygym.dto;

import java.util.List;

import org.json.JSONObject;

public class MyDietDto extends RemoteDto {
	private List<DietDayDto>	days;

	private String				notes;

	private String				pdfName;

	private String				dietDownloadUrl;

	public MyDietDto() {

	}

	/**
	 * Leaves notes and pdfName null, while parseJson passes "" as their defaults.
	 */
	public MyDietDto(String dietDownloadUrl, List<DietDayDto> days) {
		this.dietDownloadUrl = dietDownloadUrl;
		this.days = days;
	}

	@Override
	protected void parseJson(JSONObject json) {
		notes = optString(json, "notas", "");
		pdfName = optString(json, "nombre_pdf", "");
		dietDownloadUrl = optString(json, "url", "");
		days = optRemoteDtoArray(json, "dias", DietDayDto.class);
	}

	public String getDietDownloadUrl() {
		return dietDownloadUrl;
	}

	public List<DietDayDto> getDays() {
		return days;
	}

	/**
	 * @return the pdfName
	 */
	public String getPdfName() {
		return pdfName;
	}

	/**
	 * @return the notes
	 */
	public String getNotes() {
		return notes;
	}

}
