package com.belrozo.videobox.conference.model.message;

/** Messages the meeting's screens send each other (not from the engine). */
public enum ZmConfInnerMsgType {
    /** A user was promoted to panelist or made attendee again: the user's id. */
    PROMOTE_OR_DOWNGRADE,
    /** The toolbars were shown or hidden: whether they show. */
    TOOLBAR_VISIBILITY_CHANGED
}
