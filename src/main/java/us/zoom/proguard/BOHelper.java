package us.zoom.proguard;

import com.belrozo.videobox.conference.helper.ConfHelper;

/**
 * Breakout-room state as the meeting screen sees it: updateBOStatus reads whether this user is in a
 * breakout room now.
 */
public class BOHelper {
    public static final int BO_STATUS_NONE = 0;
    public static final int BO_STATUS_IN_ROOM = 1;

    private static int status = BO_STATUS_NONE;

    public static void updateBOStatus() {
        status = ConfHelper.isInBOMeeting() ? BO_STATUS_IN_ROOM : BO_STATUS_NONE;
    }

    public static int getStatus() {
        return status;
    }

    /** In a breakout room one can go back to the main session. */
    public static boolean canLeaveBO() {
        return status == BO_STATUS_IN_ROOM;
    }

    /** The host in a breakout room can end the whole meeting. */
    public static boolean canEndBOMeeting() {
        return status == BO_STATUS_IN_ROOM && ConfHelper.canEndMeeting();
    }
}
