/*
 * Static chat-session helpers: a process-wide flag kept in a static field, a fixed no-encryption
 * answer, the drive-mode preference and a personal-notes check handed to IMUtils.
 */
package com.belrozo.videobox.util;

import com.belrozo.videobox.utils.im.IMUtils;
import us.zoom.libtools.storage.PreferenceUtil;

/**
 * The chat session flag the meeting screen sets when it opens on a tablet; whether a chat session is
 * encrypted end to end (no session is, here: the messenger stand-in keeps plain messages); whether the user
 * turned on the driving mode of the meeting screen (the "drive_mode_enabled" setting).
 */
public class SessionUtil {
    /**
     * Held only in memory, so it is false again after the process restarts.
     */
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

    public static boolean isDriveModeEnabled() {
        // Reads false until the setting has been stored.
        return PreferenceUtil.readBooleanValue("drive_mode_enabled", false);
    }

    /** Whether the session is my personal notes (my chat with myself). */
    public static boolean isMyNotesSession(String sessionId) {
        return IMUtils.isPersonalNoteJid(sessionId);
    }
}
