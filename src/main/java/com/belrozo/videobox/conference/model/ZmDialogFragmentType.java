/*
 * Names one constant per dialog kind; the constants keep their mixed spelling styles, so refer to
 * them exactly as written.
 */
package com.belrozo.videobox.conference.model;

/**
 * The dialogs the meeting screen's view model asks the screen to show.
 */
public enum ZmDialogFragmentType {
    ARCHIVE_REMINDER,
    LanguageInterpretationDialog,
    LiveStreamDialog,
    RecordControl,
    RECORDING_REMINDER_DIALOG,
    NDI_BROADCAST_STATUS_CHANGED
}
