/*
 * A final class that can't be instantiated, with no state or behavior.
 */
package com.belrozo.videobox.conference.viewmodel.model;

/**
 * The name the meeting screen's audio model is registered under for the picture-in-picture unmute dialog.
 */
public final class ConfModel {
    private ConfModel() {
    }
}
