/*
 * isCallingOut always answers false; the object holds no state.
 */
package us.zoom.proguard;

/**
 * Whether the meeting is calling my phone for its audio (the stand-in meeting calls out to no phone).
 */
public class AudioCallState {
    public boolean isCallingOut() {
        return false;
    }
}
