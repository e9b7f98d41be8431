/*
 * Shows the members of one group chat as a plain list of display names, with the group's name as
 * the title. The group id comes from the "groupJid" argument and is looked up on the messenger
 * that PTApp holds. The view is built once, in onCreateView, and does not refresh if membership
 * changes while it is open.
 */
package com.belrozo.videobox.view.mm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.ArrayList;
import java.util.List;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The members of a group chat ("groupJid") by name (phone layout), under the group's name.
 */
public class MMSessionMembersListFragment extends BaseDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_session_members_list, container, false);
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        // A missing messenger, missing arguments or an unknown id all end in a null group; the
        // title then keeps the layout's text and the list shows no rows.
        ZoomGroup group = zoomMessenger == null || getArguments() == null ? null
                : zoomMessenger.getGroupById(getArguments().getString("groupJid"));
        // The list starts empty and stays empty without a group, so the adapter below is always
        // given a non-null list and the ListView is always set up.
        List<String> names = new ArrayList<>();
        if (group != null) {
            ((TextView) view.findViewById(R.id.txtTitle)).setText(group.getGroupDisplayName(getContext()));
            for (ZoomBuddy member : group.getMembers()) {
                // Each member becomes one row in the order getMembers returns them; a null second
                // argument asks BuddyNameUtil for the name with no extra context.
                names.add(BuddyNameUtil.getBuddyDisplayName(member, null));
            }
        }
        ((ListView) view.findViewById(R.id.membersListView)).setAdapter(
                new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        return view;
    }
}
