/*
 * The alert kinds that the meeting screen's view model asks the screen to show.
 */
package com.belrozo.videobox.conference.model.message;

/**
 * The alerts the meeting screen's view model asks the screen to show.
 */
public enum ZmAlertDialogType {
    BANDWIDTH_LIMIT_DISABLE_VIDEO,
    CMR_TIMEOUT_MESSAGE,
    POLLING_RETRIEVE_DOC_FAILED
}
