/*
 * Address-book row that shows one message contact: it hides the inherited secondary and trailing
 * views, shows the contact's screen name, and takes the avatar from the linked address-book item,
 * or the no-avatar drawable when there is none.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.belrozo.videobox.view.sip.sms.PBXMessageContact;

import us.zoom.videomeetings.R;

public class IMAddrPBXContactView extends IMAddrBookItemView {

    public IMAddrPBXContactView(Context context) {
        super(context);
    }

    public IMAddrPBXContactView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContactItem(PBXMessageContact contact) {
        secondaryView.setVisibility(View.GONE);
        trailingView.setVisibility(View.GONE);
        txtScreenName.setText(contact.getScreenName());
        IMAddrBookItem item = contact.getItem();
        // The avatar is set on both branches, so a reused view never keeps an avatar from an
        // earlier contact.
        if (item != null) {
            avatarView.setAvatar(item.getAvatarParamsBuilder());
        } else {
            avatarView.setAvatar(new AvatarView.AvatarParamsBuilder().setResource(R.drawable.zm_no_avatar, null));
        }
    }
}
