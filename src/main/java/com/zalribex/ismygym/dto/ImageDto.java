/*
 * Holds one gallery image read from JSON: an id, a title, and small and large image URLs. These
 * are set only by parseJson and read through getters.
 */
package com.zalribex.ismygym.dto;

import org.json.JSONObject;

public class ImageDto extends RemoteDto {
	private long				id;

	private String				title;

	private String				smallImage;

	private String				largeImage;

	{
		// Starts at -1, the same value parseJson passes as the id default, so an instance that has
		// not been parsed reports -1.
		id = -1;
	}

	@Override
	protected void parseJson(JSONObject json) {
		id = optLong(json, "id_galeria_imagen", -1);
		title = optString(json, "titulo", "");
		smallImage = optString(json, "url_mini", "");
		largeImage = optString(json, "url", "");
	}

	/**
	 * @return the id
	 */
	public long getId() {
		return id;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return the smallImage
	 */
	public String getSmallImage() {
		return smallImage;
	}

	/**
	 * @return the largeImage
	 */
	public String getLargeImage() {
		return largeImage;
	}
}
