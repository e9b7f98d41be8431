/*
 * Names one constant per share choice; ordinal values follow declaration order, so inserting a
 * constant shifts the ordinals of those after it.
 */
package com.belrozo.videobox.conference.model.data;

/** The kinds of share the share menu offers. */
public enum ShareOptionType {
    SHARE_WHITEBOARD,
    SHARE_CAMERA,
    SHARE_BOOKMARK,
    SHARE_URL,
    SHARE_IMAGE,
    SHARE_BOX,
    SHARE_DROPBOX,
    SHARE_ONE_DRIVE,
    SHARE_GOOGLE_DRIVE,
    SHARE_NATIVE_FILE,
    SHARE_SCREEN,
    SHARE_CUSTOM_SCREEN,
    SHARE_MS_SHAREPOINT
}
