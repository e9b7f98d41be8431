package com.zalribex.ismygym.dto;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class PassDto extends RemoteDto {
	private long				passId;

	private int					unitsAvailable;

	private int					unitsUsed;

	private Date				expiryDate;

	private boolean				expired;

	private boolean				used;

	private boolean				available;

	private boolean				allActivities;

	private boolean				refundOnCancellation;

	private Date				admissionDate;

	private List<ActivityDto>	activities;

	@Override
	protected void parseJson(JSONObject json) {
		// A missing pass id becomes -1.
		setPassId(optLong(json, "id_bono", -1));
		// Available and used counts default to 0 and are stored as the server sends them, without
		// cross-checking.
		setUnitsAvailable(optInt(json, "unidades_disponibles", 0));
		setUnitsUsed(optInt(json, "unidades_consumidas", 0));
		// The expiry date may be null if absent.
		setExpiryDate(optDate(json, "fecha_caducidad", null));
		// The expired, used and available flags are read separately from the server and are not
		// derived from the dates or unit counts, so they can disagree.
		setExpired(optBoolean(json, "caducado", false));
		setUsed(optBoolean(json, "consumido", false));
		setAvailable(optBoolean(json, "disponible", false));
		setAllActivities(optBoolean(json, "todas_actividades", false));
		// The key is read as spelled, "rembolso_cancelacion", and must match the server exactly.
		setRefundOnCancellation(optBoolean(json, "rembolso_cancelacion", false));
		setAdmissionDate(optDate(json, "fecha_alta", null));

		// When allActivities is true, the activities list may still hold entries.
		setActivities(optRemoteDtoArray(json, "actividades", ActivityDto.class));
	}

	/**
	 * @return the id
	 */
	public long getPassId() {
		return passId;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setPassId(long id) {
		passId = id;
	}

	/**
	 * @return the unitsAvailable
	 */
	public int getUnitsAvailable() {
		return unitsAvailable;
	}

	/**
	 * @param unitsAvailable
	 *            the unitsAvailable to set
	 */
	public void setUnitsAvailable(int unitsAvailable) {
		this.unitsAvailable = unitsAvailable;
	}

	/**
	 * @return the unitsUsed
	 */
	public int getUnitsUsed() {
		return unitsUsed;
	}

	/**
	 * @param unitsUsed
	 *            the unitsUsed to set
	 */
	public void setUnitsUsed(int unitsUsed) {
		this.unitsUsed = unitsUsed;
	}

	/**
	 * @return the expiryDate
	 */
	public Date getExpiryDate() {
		return expiryDate;
	}

	/**
	 * @param expiryDate
	 *            the expiryDate to set
	 */
	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}

	/**
	 * @return the expired
	 */
	public boolean isExpired() {
		return expired;
	}

	/**
	 * @param expired
	 *            the expired to set
	 */
	public void setExpired(boolean expired) {
		this.expired = expired;
	}

	/**
	 * @return the used
	 */
	public boolean isUsed() {
		return used;
	}

	/**
	 * @param used
	 *            the used to set
	 */
	public void setUsed(boolean used) {
		this.used = used;
	}

	/**
	 * @return the available
	 */
	public boolean isAvailable() {
		return available;
	}

	/**
	 * @param available
	 *            the available to set
	 */
	public void setAvailable(boolean available) {
		this.available = available;
	}

	/**
	 * @return the allActivities
	 */
	public boolean isAllActivities() {
		return allActivities;
	}

	/**
	 * @param allActivities
	 *            the allActivities to set
	 */
	public void setAllActivities(boolean allActivities) {
		this.allActivities = allActivities;
	}

	/**
	 * @return the refundOnCancellation
	 */
	public boolean isRefundOnCancellation() {
		return refundOnCancellation;
	}

	/**
	 * @param refundOnCancellation
	 *            the refundOnCancellation to set
	 */
	public void setRefundOnCancellation(boolean refundOnCancellation) {
		this.refundOnCancellation = refundOnCancellation;
	}

	/**
	 * @return the admissionDate
	 */
	public Date getAdmissionDate() {
		return admissionDate;
	}

	/**
	 * @param admissionDate
	 *            the admissionDate to set
	 */
	public void setAdmissionDate(Date admissionDate) {
		this.admissionDate = admissionDate;
	}

	/**
	 * @return the activities
	 */
	public List<ActivityDto> getActivities() {
		return activities;
	}

	/**
	 * @param activities
	 *            the activities to set
	 */
	public void setActivities(List<ActivityDto> activities) {
		this.activities = activities;
	}

}
