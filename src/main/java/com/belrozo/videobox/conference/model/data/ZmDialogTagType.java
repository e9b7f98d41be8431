/*
 * Tags that name the meeting screen's waiting dialogs, so a dialog can be found again by its tag.
 */
package com.belrozo.videobox.conference.model.data;

/**
 * Tags of the meeting screen's waiting dialogs.
 */
public enum ZmDialogTagType {
    APPS_SIGNALING_TAG
}
