/*
 * Holds a QR payload string and a time value read from JSON.
 */
package com.zalribex.ismygym.dto;

import org.json.JSONObject;

public class QRCodeDto extends RemoteDto {
	private String				qrCode;

	private long				timeToExpire;

	@Override
	protected void parseJson(JSONObject json) {
		qrCode = optString(json, "qr", "");
		// The value comes from the secs key, so it is a count of seconds; 0 is the default passed.
		timeToExpire = optLong(json, "secs", 0);
	}

	/**
	 * @return the qrCode
	 */
	public String getQrCode() {
		return qrCode;
	}

	/**
	 * @return the timeToExpire
	 */
	public long getTimeToExpire() {
		return timeToExpire;
	}

}
