/*
 * Has no members and can't be created, since its one constructor is private.
 */
package com.belrozo.videobox.conference.viewmodel.model;

/**
 * The name the meeting screen's recording status model (the audio model, which follows the recording)
 * is registered under.
 */
public final class RecordStatusViewModel {
    private RecordStatusViewModel() {
    }
}
