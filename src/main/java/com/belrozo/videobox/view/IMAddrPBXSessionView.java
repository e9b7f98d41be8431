/*
 * Address-book row for a message session that shows the given name and picks an avatar from the
 * session's contacts. More than one contact gives a group icon. Exactly one contact is resolved to
 * an address-book item, by JID through the buddy sync instance or, when there is no JID, by phone
 * number through the IM service. An empty or null list, or a contact that cannot be resolved,
 * falls back to the no-avatar drawable.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.belrozo.videobox.IIMService;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;

import java.util.List;

import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.CollectionUtil;
import us.zoom.proguard.ExternalMsgDispatcher;
import us.zoom.videomeetings.R;

public class IMAddrPBXSessionView extends IMAddrBookItemView {

    public IMAddrPBXSessionView(Context context) {
        super(context);
    }

    public IMAddrPBXSessionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSessionContacts(String name, List<PhoneProtos.PBXMessageContact> contacts) {
        secondaryView.setVisibility(View.GONE);
        trailingView.setVisibility(View.GONE);
        txtScreenName.setText(name);
        boolean isGroupSession = false;
        IMAddrBookItem item = null;
        if (!CollectionUtil.isEmpty(contacts)) {
            if (contacts.size() > 1) {
                isGroupSession = true;
            } else {
                PhoneProtos.PBXMessageContact contact = contacts.get(0);
                // Without a messenger the method returns after the name is set but before any
                // avatar is set, so the view keeps whatever avatar it showed before.
                if (PTApp.getInstance().getZoomMessenger() == null) {
                    return;
                }
                // A non-empty JID takes precedence, and the phone-number lookup runs only when it
                // is empty. A missing service or a result that is not an IMAddrBookItem leaves
                // item null.
                String jid = contact.getJid();
                if (!StringUtils.isEmpty(jid)) {
                    item = ZMBuddySyncInstance.getInsatance().getBuddyByJid(jid);
                } else {
                    IIMService service = ExternalMsgDispatcher.getInstance().getService(IIMService.class);
                    if (service != null) {
                        Object buddy = service.ZMPhoneSearchHelper_getBuddyByNumberWithCache(contact.getPhoneNumber());
                        if (buddy instanceof IMAddrBookItem) {
                            item = (IMAddrBookItem)buddy;
                        }
                    }

                }
            }
        }
        // The group check comes first, so a session of two or more contacts never shows a single
        // buddy's avatar.
        if (isGroupSession) {
            avatarView.setAvatar(new AvatarView.AvatarParamsBuilder().setResource(R.drawable.zm_ic_avatar_group, null));
        } else {
            if (item != null) {
                avatarView.setAvatar(item.getAvatarParamsBuilder());
            } else {
                avatarView.setAvatar(new AvatarView.AvatarParamsBuilder().setResource(R.drawable.zm_no_avatar, null));
            }
        }
    }
}
