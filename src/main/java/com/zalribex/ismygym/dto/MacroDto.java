package com.zalribex.ismygym.dto;

import org.json.JSONObject;

public class MacroDto extends RemoteDto {
	private float				proteins;

	private float				fat;

	private float				hydrates;

	{
		proteins = 0;
		fat = 0;
		hydrates = 0;
	}

	/**
	 * @return the proteins
	 */
	public float getProteins() {
		return proteins;
	}

	/**
	 * @param proteins
	 *            the proteins to set
	 */
	public void setProteins(float proteins) {
		this.proteins = proteins;
	}

	/**
	 * @return the fat
	 */
	public float getFat() {
		return fat;
	}

	/**
	 * @param fat
	 *            the fat to set
	 */
	public void setFat(float fat) {
		this.fat = fat;
	}

	/**
	 * @return the hydrates
	 */
	public float getHydrates() {
		return hydrates;
	}

	/**
	 * @param hydrates
	 *            the hydrates to set
	 */
	public void setHydrates(float hydrates) {
		this.hydrates = hydrates;
	}

	@Override
	protected void parseJson(JSONObject json) {
		setProteins(optFloat(json, "proteinas", 0));
		setFat(optFloat(json, "grasas", 0));
		setHydrates(optFloat(json, "hidratos", 0));
	}

}
