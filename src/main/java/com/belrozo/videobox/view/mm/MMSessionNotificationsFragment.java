/*
 * Lets the user pick how a group chat notifies them: all messages, mentions only, or nothing. The
 * row index is the notification type: 0 all, 1 mentions, 2 nothing. The incoming
 * "mGroupNotificationType" checks a row. A tap writes that index to the messenger, sends the group
 * id and the new type back through onFragmentResult, and closes the dialog.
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
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.Arrays;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * What a group chat ("groupJid") notifies me of (phone layout; SessionNotificationsDialogFragment on a tablet):
 * all messages, mentions only or nothing, the current one ("mGroupNotificationType") checked. The one chosen
 * is set on the messenger and given back as "mGroupNotificationType".
 */
public class MMSessionNotificationsFragment extends BaseDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_chat_panel, container, false);
        view.findViewById(R.id.btnBack).setOnClickListener(v -> dismiss());
        ((TextView) view.findViewById(R.id.txtTitle)).setText(R.string.zm_hchat_notifications);
        // An empty Bundle stands in for missing arguments, so the reads below return defaults:
        // type 0, which checks "all", and a null group id.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        ListView list = view.findViewById(R.id.listView);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The order of these three strings must match the type numbers, since the clicked position
        // is stored as the type; reordering them would save the wrong setting.
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_single_choice,
                Arrays.asList(getString(R.string.zm_hchat_notify_all), getString(R.string.zm_hchat_notify_mentions),
                        getString(R.string.zm_hchat_notify_nothing))));
        // The stored type is used directly as a row index, for example type 1 checks the mentions
        // row.
        list.setItemChecked(args.getInt("mGroupNotificationType"), true);
        list.setOnItemClickListener((parent, row, position, id) -> {
            ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
            // The result is still delivered when there is no messenger, so the caller sees the
            // choice even if it was not saved.
            if (messenger != null) {
                messenger.setGroupNotificationType(args.getString("groupJid"), position);
            }
            // The group id is echoed in the result so a caller that opened several of these
            // dialogs can tell which group changed.
            Bundle result = new Bundle();
            result.putString("groupJid", args.getString("groupJid"));
            result.putInt("mGroupNotificationType", position);
            onFragmentResult(result);
            dismiss();
        });
        return view;
    }
}
