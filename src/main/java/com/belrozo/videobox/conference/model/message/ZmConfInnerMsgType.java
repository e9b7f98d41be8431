package com.belrozo.videobox.conference.model.message;

/** Messages the meeting's screens send each other (not from the engine). */
public enum ZmConfInnerMsgType {
    /** My camera is about to switch (front/back) in the scene. */
    IN_SCENE_BEFORE_SWITCH_CAMERA,
    /** My camera switched in the scene. */
    IN_SCENE_AFTER_SWITCH_CAMERA,
    /** A user was promoted to panelist or made attendee again: the user's id. */
    PROMOTE_OR_DOWNGRADE,
    /** An alert for the dialog session to show: an AlertDialogMessage. */
    SHOW_ALERT_DIALOG,
    /** A dialog for the dialog session to show: its ZmDialogFragmentType. */
    SHOW_DIALOG_FRAGMENT,
    /** The meeting screen's view mode changed: the new ZmConfViewMode. */
    MODE_VIEW_CHANGED,
    /** The screen switched into or out of driver mode. */
    SWITCH_TO_OR_OUT_DRIVER_MODE,
    /** A message tip to show. */
    SHOW_MESSAGE_TIP,
    /** A text to announce for accessibility: an AnnounceText. */
    ANNOUNCE_TEXT_IN_UI,
    /** The toolbars were shown or hidden: whether they show. */
    TOOLBAR_VISIBILITY_CHANGED
}
