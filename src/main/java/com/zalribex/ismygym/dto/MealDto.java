package com.zalribex.ismygym.dto;

import org.json.JSONObject;

public class MealDto extends RemoteDto {
	private String				name;

	private MacroDto			macro;

	@Override
	protected void parseJson(JSONObject json) {
		setName(optString(json, "comida", ""));
		// If "macros" is absent, the macro may be null, so check it before reading values.
		setMacro(optRemoteDto(json, "macros", MacroDto.class));
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the macro
	 */
	public MacroDto getMacro() {
		return macro;
	}

	/**
	 * @param macro
	 *            the macro to set
	 */
	public void setMacro(MacroDto macro) {
		this.macro = macro;
	}

}
