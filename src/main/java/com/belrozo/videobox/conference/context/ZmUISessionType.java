/*
 * Declaration order sets the order in which UISessionManager's EnumMap groups attach and query
 * sessions.
 */
package com.belrozo.videobox.conference.context;

/**
 * The UI sessions of the meeting screen that listen to conference events.
 */
public enum ZmUISessionType {
    Dialog,
    Main_Thumbnail,
    Tip,
    Video_Effects,
    View
}
