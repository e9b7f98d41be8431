/*
 * Immutable profile holding only the user name it was built with. Email, calendar and dial-in
 * country answers are fixed: an empty string, false and null.
 */
package com.belrozo.videobox.ptapp;

/**
 * Stand-in for the client engine's profile of the signed-in user (no sign-in server here): the user
 * name the account signed in with.
 */
public class PTUserProfile {
    private final String userName;

    /**
     * PTApp builds a new profile from the messenger's screen name on each request, so the value is
     * a snapshot taken at that moment.
     */
    public PTUserProfile(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    /** The account's e-mail (the chat account's own): none is kept with the profile here. */
    public String getEmail() {
        return "";
    }

    /** The account has no calendar integration here. */
    public boolean isEnableZoomCalendar() {
        return false;
    }

    public boolean hasCalendarAccountConfigured() {
        return false;
    }

    /** The countries the account may dial in from: none without an audio-conference plan. */
    public PTAppProtos.CountryCodelistProto getCallinCountryCodes() {
        return null;
    }
}
