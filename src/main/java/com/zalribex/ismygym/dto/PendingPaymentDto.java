/*
 * Holds a payment notice read from JSON: a description, a payment URL, and the bloquear_app flag
 * exposed by isMustBlock.
 */
package com.zalribex.ismygym.dto;

import org.json.JSONObject;

public class PendingPaymentDto extends RemoteDto {
	private String				title;

	private String				paymentUrl;

	private boolean				mustBlock;

	@Override
	protected void parseJson(JSONObject json) {
		title = optString(json, "descripcion", "");
		paymentUrl = optString(json, "url_pago", "");
		// false is passed as the default, so the flag is only true when the JSON sets it.
		mustBlock = optBoolean(json, "bloquear_app", false);
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return the paymentUrl
	 */
	public String getPaymentUrl() {
		return paymentUrl;
	}

	/**
	 * @return the mustBlock
	 */
	public boolean isMustBlock() {
		return mustBlock;
	}
}
