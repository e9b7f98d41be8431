/*
 * Holds an invitation read from JSON: id, creation date, email, link and a state. The state string
 * is mapped to the InvitationState enum by its key.
 */
package com.zalribex.ismygym.dto;

import java.util.Date;

import org.json.JSONObject;

public class InvitationDto extends RemoteDto {
	private long				id;

	private Date				date;

	private String				email;

	private String				url;

	private InvitationState		state;

	public enum InvitationState {
		Redeemed("canjeada"), Pending("pendiente");

		final String	key;

		InvitationState(String key) {
			this.key = key;
		}

		/**
		 * Matches the key case-insensitively, so "CANJEADA" gives Redeemed. An unknown or empty
		 * key returns null, which means getState can return null.
		 */
		static InvitationState fromKey(String key) {
			for (InvitationState state : values()) {
				if (state.key.equalsIgnoreCase(key)) {
					return state;
				}
			}

			return null;
		}

		/**
		 * Prefixes the key, so Pending gives estado_invitacion_pendiente.
		 */
		public String getTranslationKey() {
			return "estado_invitacion_" + key;
		}
	}

	@Override
	protected void parseJson(JSONObject json) {
		id = optLong(json, "id_socio_invitacion", -1);
		date = optDate(json, "fecha_alta", null);
		email = optString(json, "email", "");
		url = optString(json, "url_invitacion", "");
		// The default "" matches no enum key, so fromKey leaves state null.
		state = InvitationState.fromKey(optString(json, "estado", ""));
	}

	/**
	 * @return the id
	 */
	public long getId() {
		return id;
	}

	/**
	 * @return the date
	 */
	public Date getDate() {
		return date;
	}

	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * @return the url
	 */
	@Override
	public String getUrl() {
		return url;
	}

	/**
	 * @return the state
	 */
	public InvitationState getState() {
		return state;
	}
}
