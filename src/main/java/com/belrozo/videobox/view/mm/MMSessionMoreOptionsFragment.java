/*
 * Offers two actions for a group chat in a small list: star or unstar it, and clear its history.
 * The session is found from the "groupJid" argument, and its current star state picks the first
 * row's label. Tapping a row applies that action on the messenger or the session and then closes
 * the dialog, so each open handles one choice.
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
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.Arrays;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The more options of a group chat ("groupJid"; phone layout, SessionMoreOptionsDialogFragment on a tablet):
 * star or unstar it, clear its history.
 */
public class MMSessionMoreOptionsFragment extends BaseDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_chat_panel, container, false);
        view.findViewById(R.id.btnBack).setOnClickListener(v -> dismiss());
        ((TextView) view.findViewById(R.id.txtTitle)).setText(R.string.zm_hchat_more_options);
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        // Missing arguments give a null id, which then goes to getSessionById as it is.
        String groupJid = getArguments() == null ? null : getArguments().getString("groupJid");
        ZoomChatSession session = messenger == null ? null : messenger.getSessionById(groupJid);
        // Without a session only the back button and title are shown; the list gets no adapter and
        // so shows no rows.
        if (session == null) {
            return view;
        }
        // The star state is read once, when the view is built; the first row's label and the
        // toggle below both use this snapshot.
        boolean starred = messenger.isStarSession(groupJid);
        ListView list = view.findViewById(R.id.listView);
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, Arrays.asList(
                getString(starred ? R.string.zm_hchat_unstar : R.string.zm_hchat_star),
                getString(R.string.zm_hchat_clear_history))));
        list.setOnItemClickListener((parent, row, position, id) -> {
            if (position == 0) {
                // Writes the opposite of the snapshot, so the action matches the label the user
                // saw; for example, with starred true the row reads unstar and this call passes
                // false.
                messenger.starSessionSetStar(groupJid, !starred);
            } else {
                // Any row other than the first clears the history, since the adapter holds exactly
                // two rows.
                session.clearAllMessages();
            }
            dismiss();
        });
        return view;
    }
}
