/*
 * Has no members and can't be created, since its only constructor is private.
 */
package com.belrozo.videobox.conference.viewmodel.model;

/**
 * The name the meeting screen's audio model is registered under for the status strip.
 */
public final class PipModelKey {
    private PipModelKey() {
    }
}
