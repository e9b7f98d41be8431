package com.zalribex.ismygym.dto;

import android.text.TextUtils;

import java.util.Date;

import org.json.JSONObject;

public class GroupMessageDto extends RemoteDto {
	private long				id;

	private long				groupId;

	private String				nick;

	private String				message;

	private Date				date;

	private int					userId;

	private String				userImage;

	private boolean				isGuest;

	private boolean				isPublicProfile;

	private String				imageURL;

	private String				imageMiniURL;

	private String				audio;

	private long				audioDuration;

	public float				audioProgress		= 0;

	private boolean				isAvailableFile		= false;

	@Override
	protected void parseJson(JSONObject json) {
		// Missing ids fall back to -1, so a message that was never parsed and one without an id
		// both read as -1.
		id = optLong(json, "id_grupo_mensaje", -1);
		groupId = optLong(json, "id_grupo", -1);
		setNick(optString(json, "nick", ""));
		setMessage(optString(json, "mensaje", ""));
		// A missing or unparseable date leaves null, so callers must check before formatting it.
		setDate(optDateTime(json, "fecha", null));
		setUserId(optInt(json, "id_socio", -1));
		setUserImage(optString(json, "avatar", null));
		// A missing guest flag defaults to true, not false, so an incomplete record is treated as
		// a guest.
		setGuest(optBoolean(json, "es_invitado", true));
		setPublicProfile(optBoolean(json, "perfil_publico", false));
		// Image URLs stay null when absent, unlike audio, which defaults to the empty string.
		imageURL = optString(json, "imagen", null);
		imageMiniURL = optString(json, "imagen_mini", null);
		// The empty default keeps isAudio() false for messages without audio.
		audio = optString(json, "audio", "");
		audioDuration = optLong(json, "duracion_audio", 0);
	}

	/**
	 * @return the nick
	 */
	public String getNick() {
		return nick;
	}

	/**
	 * @param nick
	 *            the nick to set
	 */
	public void setNick(String nick) {
		this.nick = nick;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @param message
	 *            the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * @return the date
	 */
	public Date getDate() {
		return date;
	}

	/**
	 * @param date
	 *            the date to set
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * @return the userId
	 */
	public int getUserId() {
		return userId;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * @return the userImage
	 */
	public String getUserImage() {
		return userImage;
	}

	/**
	 * @param userImage
	 *            the userImage to set
	 */
	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}

	/**
	 * @return the isGuest
	 */
	public boolean isGuest() {
		return isGuest;
	}

	/**
	 * @param isGuest
	 *            the isGuest to set
	 */
	public void setGuest(boolean isGuest) {
		this.isGuest = isGuest;
	}

	/**
	 * @return the isPublicProfile
	 */
	public boolean isPublicProfile() {
		return isPublicProfile;
	}

	/**
	 * @param isPublicProfile
	 *            the isPublicProfile to set
	 */
	public void setPublicProfile(boolean isPublicProfile) {
		this.isPublicProfile = isPublicProfile;
	}

	/**
	 * @return the imageURL
	 */
	public String getImageURL() {
		return imageURL;
	}

	/**
	 * @param imageURL
	 *            the imageURL to set
	 */
	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	/**
	 * @return the imageMiniURL
	 */
	public String getImageMiniURL() {
		return imageMiniURL;
	}

	/**
	 * @param imageMiniURL
	 *            the imageMiniURL to set
	 */
	public void setImageMiniURL(String imageMiniURL) {
		this.imageMiniURL = imageMiniURL;
	}

	/**
	 * @return the id
	 */
	public long getId() {
		return id;
	}

	/**
	 * @return the groupId
	 */
	public long getGroupId() {
		return groupId;
	}

	/**
	 * @return the audio
	 */
	public String getAudio() {
		return audio;
	}

	/**
	 * @return the audioDuration
	 */
	public long getAudioDuration() {
		return audioDuration;
	}

	/**
	 * TextUtils.isEmpty covers both null and the empty string.
	 */
	public boolean isAudio() {
		return !TextUtils.isEmpty(audio);
	}

	/**
	 * Only the mini URL decides this, so a message with a full image URL but no mini one is not
	 * treated as an image.
	 */
	public boolean isImage() {
		return !TextUtils.isEmpty(imageMiniURL);
	}
}
