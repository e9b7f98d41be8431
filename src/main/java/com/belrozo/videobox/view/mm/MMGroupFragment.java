/*
 * Inflates the chat panel, looks up the group named by the "group_id" argument through the
 * overridable findGroup, and lists its members' display names with a plain text adapter. The back
 * button dismisses the screen.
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

/** A group of mine ("group_id") with its members (phone layout; MMGroupDialog on a tablet). */
public class MMGroupFragment extends BaseDialogFragment {
    /**
     * The tag callers use to add this fragment.
     */
    public static final String FRAGMENT_TAG = "MMGroupFragment";

    /** The group shown: a group of mine by "group_id". */
    @Nullable
    protected ZoomGroup findGroup(@NonNull ZoomMessenger messenger, @Nullable String groupId) {
        // Subclasses can override the lookup. A null result leaves the title as the layout set it
        // and the list empty.
        return messenger.getGroupById(groupId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_chat_panel, container, false);
        view.findViewById(R.id.btnBack).setOnClickListener(v -> dismiss());
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        // With no messenger or no arguments, the lookup is skipped and an empty screen is shown
        // instead of failing.
        ZoomGroup group = messenger == null || getArguments() == null ? null
                : findGroup(messenger, getArguments().getString("group_id"));
        // Stays empty when no group is found, and the adapter below is still bound with it.
        List<String> names = new ArrayList<>();
        if (group != null) {
            ((TextView) view.findViewById(R.id.txtTitle)).setText(group.getGroupDisplayName(inflater.getContext()));
            for (ZoomBuddy member : group.getMembers()) {
                names.add(BuddyNameUtil.getBuddyDisplayName(member, null));
            }
        }
        ((ListView) view.findViewById(R.id.listView)).setAdapter(
                new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        return view;
    }
}
