/*
 * Wraps the CmmUser whose reaction setEmojiView shows; a null user makes that view hide both icon
 * and text.
 */
package com.belrozo.videobox.confapp.meeting.reaction;

import com.belrozo.videobox.confapp.CmmUser;

/** Whose reaction a view shows: the user's current emoji reaction. */
public class ZmVideoEmojiParam {
    private final CmmUser user;

    public ZmVideoEmojiParam(CmmUser user) {
        this.user = user;
    }

    public CmmUser getUser() {
        return user;
    }
}
