/*
 * The possible results of checking the signed-in user's access to a session named by a chat deep
 * link.
 */
package com.belrozo.videobox.deeplink;

/** What the signed-in user may do with the session a chat deep link names. */
public enum DeepLinkSessionAccessStatus {
    /** The access could not be checked (no messenger, no session id). */
    CheckError,
    HaveAccess,
    /** A channel the user is not a member of: it is previewed before joining. */
    NotInSession,
    PersonalChannel
}
