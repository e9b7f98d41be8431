/*
 * Fills the chat info layout from the arguments and the messenger. A group chat shows the group's
 * display name, one line per member and a plural member count. A one-to-one chat shows the
 * contact's display name and, when the buddy is known, its e-mail. Both paths collect strings into
 * one list, which is then turned into plain text rows in the members panel.
 */
package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The info of a chat (phone layout): for a group ("isGroup", "groupId") its name and members, for a
 * one-to-one chat ("buddyId", optional "contact") the contact's name and e-mail.
 */
public class MMChatInfoFragment extends BaseDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_chat_info, container, false);
        Bundle args = getArguments();
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        // Without arguments or a messenger, the layout is returned just as inflated, with no name
        // and no rows.
        if (args == null || zoomMessenger == null) {
            return view;
        }
        TextView nameView = view.findViewById(R.id.txtChatName);
        List<String> lines = new ArrayList<>();
        if (args.getBoolean("isGroup")) {
            // If no group has that id, the name, the count and the rows are all left unset.
            ZoomGroup group = zoomMessenger.getGroupById(args.getString("groupId"));
            if (group != null) {
                nameView.setText(group.getGroupDisplayName(getContext()));
                // Member names are collected first, so the count passed to the plural resource
                // always equals the number of rows shown; 3 members give the "3" form.
                for (ZoomBuddy member : group.getMembers()) {
                    lines.add(BuddyNameUtil.getBuddyDisplayName(member, null));
                }
                ((TextView) view.findViewById(R.id.txtMembersCount)).setText(getResources()
                        .getQuantityString(R.plurals.zm_hchat_members_count, lines.size(), lines.size()));
            }
        } else {
            // The buddy may be null. The name still comes from BuddyNameUtil with the serialized
            // contact, and the e-mail row is added only when the buddy exists.
            ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(args.getString("buddyId"));
            IMAddrBookItem contact = (IMAddrBookItem) args.getSerializable("contact");
            nameView.setText(BuddyNameUtil.getBuddyDisplayName(buddy, contact));
            if (buddy != null) {
                lines.add(buddy.getEmail());
            }
        }
        LinearLayout panel = view.findViewById(R.id.panelMembers);
        // Each collected string becomes a new TextView appended to the panel, in collection order.
        for (String line : lines) {
            TextView lineView = new TextView(getContext());
            lineView.setText(line);
            panel.addView(lineView);
        }
        return view;
    }
}
