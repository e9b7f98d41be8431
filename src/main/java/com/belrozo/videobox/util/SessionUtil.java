package com.belrozo.videobox.util;

/**
 * The chat session flag the meeting screen sets when it opens on a tablet; whether a chat session is
 * encrypted end to end (no session is, here: the messenger stand-in keeps plain messages).
 */
public class SessionUtil {
    private static boolean sessionFlag;

    public static void setSessionFlag(boolean flag) {
        sessionFlag = flag;
    }

    public static boolean getSessionFlag() {
        return sessionFlag;
    }

    public static boolean isE2eSession(String sessionId) {
        return false;
    }
}
