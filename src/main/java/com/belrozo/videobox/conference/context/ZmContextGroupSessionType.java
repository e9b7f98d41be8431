/*
 * Only CONF_NORMAL gives sessions in UISessionManager; other groups attach an empty set.
 */
package com.belrozo.videobox.conference.context;

/**
 * The groups of UI sessions of the meeting screen.
 */
public enum ZmContextGroupSessionType {
    CONF_NORMAL,
    CONF_VIDEO_EFFECTS
}
