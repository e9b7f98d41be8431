package com.belrozo.videobox.view;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

/**
 * A participant-list row of a webinar backstage (green room) user: the row of its meeting user
 * (confUserId), sorted like the other participant rows.
 */
public class GreenRoomItem extends ParticipantItem {
    public long confUserId;

    public GreenRoomItem(long confUserId, String name, int sortGroup) {
        super(confUserId, name, sortGroup);
        this.confUserId = confUserId;
    }

    /** The meeting user of this row, null once the user has left. */
    public CmmUser getUser() {
        return ConfInstManager.getInstance().getConfInst().getUserById(confUserId);
    }
}
