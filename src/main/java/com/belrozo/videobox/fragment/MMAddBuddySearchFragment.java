/*
 * Lets the user search their messenger contacts. Tapping done trims and lowercases the typed text,
 * then scans every buddy the messenger holds. It lists the display name of each buddy whose name
 * or e-mail contains that text. The result list is rebuilt on every tap, and nothing is kept
 * between searches.
 */
package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * Finds a contact by name or e-mail (phone layout; AddBuddySearchDialog on a tablet): done lists the
 * contacts the text matches (the chat directory is the user's contacts here: no chat server).
 */
public class MMAddBuddySearchFragment extends BaseDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_chat_panel, container, false);
        view.findViewById(R.id.btnBack).setOnClickListener(v -> dismiss());
        ((TextView) view.findViewById(R.id.txtTitle)).setText(R.string.zm_hchat_add_contact);
        EditText text = view.findViewById(R.id.edtInput);
        // The shared chat panel is reused, so the input box and the done button are set visible
        // here rather than relying on how the layout leaves them.
        text.setVisibility(View.VISIBLE);
        text.setHint(R.string.zm_hchat_search_hint);
        ListView list = view.findViewById(R.id.listView);
        View search = view.findViewById(R.id.btnDone);
        search.setVisibility(View.VISIBLE);
        search.setOnClickListener(v -> {
            String key = text.getText().toString().trim().toLowerCase(Locale.ROOT);
            ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
            List<String> found = new ArrayList<>();
            // A null messenger or an empty key ends the loop at once, so found stays empty and the
            // list is cleared. The buddy count is read again on each pass.
            for (int i = 0; messenger != null && !key.isEmpty() && i < messenger.getBuddyCount(); i++) {
                ZoomBuddy buddy = messenger.getBuddyAt(i);
                String name = BuddyNameUtil.getBuddyDisplayName(buddy, null);
                // The e-mail is tested only when it is non-null. Because || stops at the first
                // match, a buddy that matches on both name and e-mail is added once.
                if (name.toLowerCase(Locale.ROOT).contains(key)
                        || (buddy.getEmail() != null && buddy.getEmail().toLowerCase(Locale.ROOT).contains(key))) {
                    found.add(name);
                }
            }
            // A fresh adapter replaces the previous results. Two buddies with the same display
            // name both appear.
            list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, found));
        });
        return view;
    }
}
