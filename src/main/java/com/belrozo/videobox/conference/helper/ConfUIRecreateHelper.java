/*
 * One static flag that callers set around recreating the meeting screen and read in the meantime;
 * it starts false.
 */
package com.belrozo.videobox.conference.helper;

/**
 * Whether the meeting screen is being recreated (moving into or out of the backstage).
 */
public class ConfUIRecreateHelper {
    private static boolean recreating;

    public static void setRecreating(boolean isRecreating) {
        recreating = isRecreating;
    }

    public static boolean isRecreating() {
        return recreating;
    }
}
