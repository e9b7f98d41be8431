/*
 * Holds one integer key and one float value, read from clave and valor, with 0 passed as the
 * default for both.
 */
package com.zalribex.ismygym.dto;

import org.json.JSONObject;

public class RMDto extends RemoteDto {
	private int					key;

	private float				value;

	/**
	 * @return the key
	 */
	public int getKey() {
		return key;
	}

	/**
	 * @return the value
	 */
	public float getValue() {
		return value;
	}

	@Override
	protected void parseJson(JSONObject json) {
		key = optInt(json, "clave", 0);
		value = optFloat(json, "valor", 0);
	}

}
