/*
 * Adds nothing to AudioConnectStatus but its own type; both values go to the parent unchanged.
 */
package us.zoom.proguard;

/**
 * The audio connection of the active user, as the audio model tells the status strip.
 */
public class AudioConnectStatusInfo extends AudioConnectStatus {
    public AudioConnectStatusInfo(int status, String userName) {
        super(status, userName);
    }
}
