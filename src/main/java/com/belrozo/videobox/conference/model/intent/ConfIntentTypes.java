/*
 * Intents the meeting screen takes while the meeting runs; only a call time-out so far.
 */
package com.belrozo.videobox.conference.model.intent;

/** The intents handed to the meeting screen while in the meeting. */
public enum ConfIntentTypes {
    CALL_TIME_OUT
}
