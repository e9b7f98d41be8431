/*
 * Extends MMGroupFragment for channels. The group lookup falls back to the public channel
 * directory when the user is not a member. A join button is also added whenever the id names a
 * public channel. The base class builds the view first, so the button setup runs after
 * super.onViewCreated and works on that inflated layout.
 */
package com.belrozo.videobox.view.mm;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import us.zoom.videomeetings.R;

/**
 * A channel ("group_id") with its members (phone layout; PublicChannelDialog on a tablet); a public channel
 * ("public_channel") I am not in yet offers to join it.
 */
public class PublicChannelFragment extends MMGroupFragment {

    @Nullable
    @Override
    protected ZoomGroup findGroup(@NonNull ZoomMessenger messenger, @Nullable String groupId) {
        // A group the user already belongs to is preferred over a public channel entry with the
        // same id.
        ZoomGroup group = messenger.getGroupById(groupId);
        // The public directory is consulted only when the member lookup fails and "public_channel"
        // is true. In every other case the result of getGroupById is returned, including null.
        return group != null || getArguments() == null || !getArguments().getBoolean("public_channel") ? group
                : messenger.getPublicChannelById(groupId);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        String channelId = getArguments() == null ? null : getArguments().getString("group_id");
        // The button appears whenever getPublicChannelById finds the id, whatever the
        // "public_channel" flag says; with no messenger or no match, the base view is left as it
        // is.
        if (messenger == null || messenger.getPublicChannelById(channelId) == null) {
            return;
        }
        Button join = view.findViewById(R.id.btnDone);
        join.setText(R.string.zm_hchat_channel_join);
        join.setVisibility(View.VISIBLE);
        join.setOnClickListener(v -> {
            // A true result from joinRoom hides the button. On false it stays visible so the user
            // can tap again.
            if (messenger.getPublicRoomSearchData().joinRoom(channelId)) {
                join.setVisibility(View.GONE);
            }
        });
    }
}
