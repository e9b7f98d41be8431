/*
 * A list row for a chat room. It shows a fixed room icon, the room title, a description built from
 * the room's count and owner, and an end-to-end flag that appears only for end-to-end groups.
 * initViews inflates the row once, and bindRoom fills it for each room.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.EmojiTextView;

import us.zoom.uicommon.widget.view.ZMEllipsisTextView;
import us.zoom.videomeetings.R;

public class MMXMPPRoomItemView extends LinearLayout{

    private AvatarView avatarView;
    private ZMEllipsisTextView titleView;
    private EmojiTextView messageView;
    private ImageView e2eFlagView;

    public MMXMPPRoomItemView(Context context) {
        super(context);
        initViews();
    }

    public MMXMPPRoomItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MMXMPPRoomItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.zm_mm_xmpproom_list_item, this);
        avatarView = findViewById(R.id.avatarView);
        titleView = findViewById(R.id.txtTitle);
        messageView = findViewById(R.id.txtMessage);
        e2eFlagView = findViewById(R.id.imgE2EFlag);
    }

    /**
     * room is read whenever the title view exists, so it must not be null. Each view found by
     * initViews is overwritten on every call, so the row can be reused for another room.
     */
    public void bindRoom(MMZoomXMPPRoom room) {
        if (avatarView != null) {
            // Every room gets the same avatar drawable, whatever the room's data.
            avatarView.setAvatarParams(new AvatarView.AvatarParamsBuilder().setDrawable(R.drawable.zm_ic_avatar_room, null));
        }
        if (titleView != null) {
            titleView.setText(room.getTitle());
        }
        if (messageView != null) {
            long count = room.getCount();
            String owner = room.getOwner();
            // The count and owner fill the placeholders of the description string resource, in
            // that order.
            messageView.setText(getContext().getString(R.string.zm_xmpproom_des_312723, count, owner));
        }
        if (e2eFlagView != null) {
            e2eFlagView.setVisibility(room.isE2EGroup() ? VISIBLE : GONE);
        }
    }
}
