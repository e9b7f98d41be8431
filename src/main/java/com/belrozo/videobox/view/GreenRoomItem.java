/*
 * A ParticipantItem for a backstage user. It keeps the meeting user id, that user's webinar
 * counterpart and a display text, and it looks up the live user on demand. getItemView draws the
 * row as a padded TextView showing topic.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

/**
 * A participant-list row of a webinar backstage (green room) user: the row of its meeting user
 * (confUserId), sorted like the other participant rows. id is the user in the backstage, webinarId the
 * same user in the webinar; topic is what the row shows and is searched by (the user's name).
 */
public class GreenRoomItem extends ParticipantItem {
    public long confUserId;
    public long id;
    public long webinarId;
    public String topic;

    public GreenRoomItem(long confUserId, String name, int sortGroup) {
        super(confUserId, name, sortGroup);
        this.confUserId = confUserId;
        this.id = confUserId;
        // Looked up once, here, so webinarId is not refreshed if the mapping changes later.
        this.webinarId = GRMgr.getInstance().transformGRUserToWebinarUser(confUserId);
        this.topic = name;
    }

    /** The meeting user of this row, null once the user has left. */
    public CmmUser getUser() {
        return ConfInstManager.getInstance().getConfInst().getUserById(confUserId);
    }

    /** The row's view (the given one when it can show it again): the user's name. */
    public View getItemView(Context context, View itemView) {
        // A recycled TextView is reused, and any other view is replaced by a new TextView.
        TextView view = itemView instanceof TextView ? (TextView) itemView : new TextView(context);
        // 12 dp on every side, which is 24 px on a screen of density 2.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(topic);
        return view;
    }
}
