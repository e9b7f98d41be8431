/*
 * Holds the meeting screen's display options in two groups: three flags the host app sets
 * directly, and five hidden-view flags that only readJoinOptions fills from the screen's intent.
 * Until readJoinOptions runs, every hidden-view flag is false, so everything shows. Each call
 * overwrites all five from the intent, and an absent extra counts as false or 0.
 */
package com.belrozo.videobox.confapp.meeting;

import android.content.Intent;

/**
 * The host app's choices for the meeting screen: close the screen when the meeting is left, show no error
 * message when a meeting fails (the failure only goes back to the host app), hide the switch-camera button,
 * and the join's options that the SDK's join hands to the meeting screen's intent: no title bar, no bottom
 * toolbar, no share button, and the views meeting_views_options hides (4 the share button, 8 the participants
 * button, 16 the more button).
 */
public class ConfParams {
    public static final String EXTRA_NO_TITLEBAR = "no_titlebar";
    public static final String EXTRA_NO_BOTTOM_TOOLBAR = "no_bottom_toolbar";
    public static final String EXTRA_NO_SHARE = "no_share";
    public static final String EXTRA_MEETING_VIEWS_OPTIONS = "meeting_views_options";

    private boolean mbCloseOnLeaveMeeting;
    private boolean mbNoMeetingErrorMsg;
    private boolean switchCameraButtonDisabled;
    private boolean titleBarHidden;
    private boolean toolbarHidden;
    private boolean shareButtonHidden;
    private boolean participantsButtonHidden;
    private boolean moreButtonHidden;

    public boolean isMbCloseOnLeaveMeeting() {
        return mbCloseOnLeaveMeeting;
    }

    public void setMbCloseOnLeaveMeeting(boolean close) {
        mbCloseOnLeaveMeeting = close;
    }

    public boolean isMbNoMeetingErrorMsg() {
        return mbNoMeetingErrorMsg;
    }

    public void setMbNoMeetingErrorMsg(boolean noMeetingErrorMsg) {
        mbNoMeetingErrorMsg = noMeetingErrorMsg;
    }

    public boolean isSwitchCameraButtonDisabled() {
        return switchCameraButtonDisabled;
    }

    public void setSwitchCameraButtonDisabled(boolean disabled) {
        switchCameraButtonDisabled = disabled;
    }

    /** Takes the join's options from the meeting screen's intent (none given: everything shows). */
    public void readJoinOptions(Intent intent) {
        int viewsOptions = intent.getIntExtra(EXTRA_MEETING_VIEWS_OPTIONS, 0);
        titleBarHidden = intent.getBooleanExtra(EXTRA_NO_TITLEBAR, false);
        toolbarHidden = intent.getBooleanExtra(EXTRA_NO_BOTTOM_TOOLBAR, false);
        // The share button hides when either the boolean extra or bit 4 says so.
        shareButtonHidden = intent.getBooleanExtra(EXTRA_NO_SHARE, false) || (viewsOptions & 4) != 0;
        participantsButtonHidden = (viewsOptions & 8) != 0;
        // Example: meeting_views_options 12 is 4 plus 8, so share and participants hide while more
        // still shows.
        moreButtonHidden = (viewsOptions & 16) != 0;
    }

    public boolean isTitleBarHidden() {
        return titleBarHidden;
    }

    public boolean isToolbarHidden() {
        return toolbarHidden;
    }

    public boolean isShareButtonHidden() {
        return shareButtonHidden;
    }

    public boolean isParticipantsButtonHidden() {
        return participantsButtonHidden;
    }

    public boolean isMoreButtonHidden() {
        return moreButtonHidden;
    }
}
