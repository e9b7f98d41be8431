/*
 * A plain enum of three constants with no data of their own.
 */
package com.belrozo.videobox.view.panel;

/**
 * Which leave panel a leave action opens: the normal meeting's, a breakout room's or the webinar
 * backstage's.
 */
public enum LeaveMeetingType {
    NORMAL_MEETING_LEAVE,
    BO_MEETING_LEAVE,
    GR_MEETING_LEAVE
}
