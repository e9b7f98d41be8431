/*
 * Fills the chat panel layout with a ListView of every buddy the messenger holds, labelled by
 * display name. A tapped buddy goes back to the caller through onFragmentResult, and then the
 * screen closes.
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
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * My contacts by name (phone layout; RoutedDialog on a tablet); the contact chosen is given back as
 * "contact" and "buddyId" to the screen that routes on.
 */
public class ContactsRoutedFragment extends BaseDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_chat_panel, container, false);
        view.findViewById(R.id.btnBack).setOnClickListener(v -> dismiss());
        ((TextView) view.findViewById(R.id.txtTitle)).setText(R.string.zm_hchat_contacts);
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        List<ZoomBuddy> buddies = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // The messenger test sits in the loop condition, so with no messenger both lists stay
        // empty and no rows show.
        for (int i = 0; messenger != null && i < messenger.getBuddyCount(); i++) {
            buddies.add(messenger.getBuddyAt(i));
            // buddies and names grow in step, so a row's position indexes both lists.
            names.add(BuddyNameUtil.getBuddyDisplayName(messenger.getBuddyAt(i), null));
        }
        ListView list = view.findViewById(R.id.listView);
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, row, position, id) -> {
            Bundle result = new Bundle();
            // The result holds an IMAddrBookItem built from the buddy and, separately, the buddy's
            // jid.
            result.putSerializable("contact", IMAddrBookItem.fromZoomBuddy(buddies.get(position)));
            result.putString("buddyId", buddies.get(position).getJid());
            onFragmentResult(result);
            dismiss();
        });
        return view;
    }
}
