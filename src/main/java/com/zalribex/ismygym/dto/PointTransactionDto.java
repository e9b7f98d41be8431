package com.zalribex.ismygym.dto;

import org.json.JSONObject;

public class PointTransactionDto extends RemoteDto {
	private long				pointTransactionId;

	private int					pointChange;

	private String				action;

	@Override
	protected void parseJson(JSONObject json) {

		// Guarding against null leaves the defaults in place: id 0, change 0 and a null action.
		if (json != null) {
			setPointTransactionId(optLong(json, "id_socio_puntos", -1));
			// The point change is a signed count, so a negative value is a deduction.
			setPointChange(optInt(json, "puntos", 0));
			setAction(optString(json, "accion", null));
		}
	}

	/**
	 * @return the pointTransactionId
	 */
	public long getPointTransactionId() {
		return pointTransactionId;
	}

	/**
	 * @param pointTransactionId
	 *            the pointTransactionId to set
	 */
	public void setPointTransactionId(long pointTransactionId) {
		this.pointTransactionId = pointTransactionId;
	}

	/**
	 * @return the pointChange
	 */
	public int getPointChange() {
		return pointChange;
	}

	/**
	 * @param pointChange
	 *            the pointChange to set
	 */
	public void setPointChange(int pointChange) {
		this.pointChange = pointChange;
	}

	/**
	 * @return the action
	 */
	public String getAction() {
		return action;
	}

	/**
	 * @param action
	 *            the action to set
	 */
	public void setAction(String action) {
		this.action = action;
	}

}
