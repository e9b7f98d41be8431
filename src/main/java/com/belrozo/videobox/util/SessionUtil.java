package com.belrozo.videobox.util;

/**
 * The chat session flag the meeting screen sets when it opens on a tablet.
 */
public class SessionUtil {
    private static boolean sessionFlag;

    public static void setSessionFlag(boolean flag) {
        sessionFlag = flag;
    }

    public static boolean getSessionFlag() {
        return sessionFlag;
    }
}
