/*
 * Holds a gallery read from JSON: its id, its title, and a list of images built as ImageDto
 * entries through the inherited array helper.
 */
package com.zalribex.ismygym.dto;

import java.util.List;

import org.json.JSONObject;

public class ImagesGalleryDto extends RemoteDto {
	private long				id;

	private String				title;

	private List<ImageDto>		images;

	@Override
	protected void parseJson(JSONObject json) {
		id = optLong(json, "id_galeria", -1);
		title = optString(json, "titulo", "");
		// Each nested image object is parsed by ImageDto.parseJson, so key names for a single
		// image are handled there.
		images = optRemoteDtoArray(json, "imagenes", ImageDto.class);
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
	 * @return the images
	 */
	public List<ImageDto> getImages() {
		return images;
	}
}
