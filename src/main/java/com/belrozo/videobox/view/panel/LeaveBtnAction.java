/*
 * Names the buttons the leave panels can show, in two groups by prefix: NORMAL_ ones and BO_ ones.
 */
package com.belrozo.videobox.view.panel;

/**
 * The buttons of the leave panels.
 */
public enum LeaveBtnAction {
    NORMAL_LEAVE_MEETING_BTN,
    NORMAL_LEAVE_MEETING_AND_ROOM_BTN,
    NORMAL_LEAVE_WITH_CALL_BTN,
    NORMAL_END_MEETING_BTN,
    NORMAL_END_WEBINAR_ATTENDEES_BTN,
    BO_LEAVE_BO_BTN,
    BO_LEAVE_MEETING_BTN,
    BO_LEAVE_MEETING_AND_ROOM_BTN,
    BO_END_MEETING_BTN
}
