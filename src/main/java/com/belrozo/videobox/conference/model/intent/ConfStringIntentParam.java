/*
 * Wraps one text value that a meeting-screen intent carries; the value is fixed once the object is
 * built.
 */
package com.belrozo.videobox.conference.model.intent;

/** A meeting-screen intent's text parameter. */
public class ConfStringIntentParam {
    private final String value;

    public ConfStringIntentParam(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
