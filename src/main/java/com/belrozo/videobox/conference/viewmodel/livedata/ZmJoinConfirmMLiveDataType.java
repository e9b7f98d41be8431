/*
 * Each constant keys a separate LiveData in ConfLiveDataManager, created on first request.
 * Observers are attached by type through addJoinConfirmObservers of CommandLiveData or
 * ConfLiveDataManager.
 */
package com.belrozo.videobox.conference.viewmodel.livedata;

/** Events of the join confirmation (the prompts shown before I am in the meeting), one LiveData each. */
public enum ZmJoinConfirmMLiveDataType {
    SHOW_PRIVACY_DISCLAIMER,
    SHOW_NET_ERROR_DIALOG,
    SHOW_JOIN_WEBINAR_DISCLAIMER,
    SHOW_ON_ZOOM_JOIN_DISCLAIMER,
    SHOW_LOGIN_WHEN_JOIN,
    SHOW_NAME_PASSWORD,
    SHOW_CDPR_CONFIRM_DIALOG,
    SHOW_GDPR_CONFIRM_DIALOG,
    SHOW_GUEST_PARTICIPANT_LOGIN_WHEN_JOIN,
    SHOW_UNMUTE_AUDIO_PRIVACY_WHEN_JOIN_MEETING,
    SHOW_PREVIEW_VIDEO_DIALOG,
    START_PREVIEW
}
