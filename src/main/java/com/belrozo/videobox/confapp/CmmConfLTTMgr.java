/*
 * Holds the caption flag given at construction and a translation language fixed at -1.
 * handleLiveTranscriptionRequest can only turn captions on: an approval sets the flag, and a
 * refusal leaves it as it was.
 */
package com.belrozo.videobox.confapp;

/**
 * Stand-in for the meeting engine's live transcription (captions) manager (no native engine here):
 * captions are on when the meeting's entry in the meetings data file says "closedCaption": true; no
 * translation language is chosen (-1), so captions show in their spoken language only.
 */
public class CmmConfLTTMgr {
    private boolean captionEnabled;
    private int translationLanguage = -1;

    public CmmConfLTTMgr(boolean captionEnabled) {
        this.captionEnabled = captionEnabled;
    }

    public boolean isCaptionEnabled() {
        return captionEnabled;
    }

    /** The host's answer to a participant's asking for live transcription: enabling it turns the captions on. */
    public void handleLiveTranscriptionRequest(long requesterId, boolean approve) {
        // A refusal never turns captions off, so once they are on they stay on for this object.
        if (approve) {
            captionEnabled = true;
        }
    }

    public boolean isShowOriginalAndTranslated() {
        return false;
    }

    public int getMeetingTranslationLanguage() {
        return translationLanguage;
    }
}
