package com.belrozo.videobox.ptapp;

/**
 * Stand-in for the client engine's profile of the signed-in user (no sign-in server here): the user
 * name the account signed in with.
 */
public class PTUserProfile {
    private final String userName;

    public PTUserProfile(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}
