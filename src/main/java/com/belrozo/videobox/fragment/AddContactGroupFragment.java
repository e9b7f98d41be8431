/*
 * Builds the add-group screen on the chat panel layout: back closes it, the list shows my existing
 * buddy group names, and the input and done button are made visible. Done asks the messenger to
 * add the typed name. Only when that succeeds does it hand the name back through onFragmentResult
 * and close.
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
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * Adds a contact group of mine (phone layout; AddContactGroupDialogFragment on a tablet), under my groups so
 * far; the group made is given back as "groupName".
 */
public class AddContactGroupFragment extends BaseDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_chat_panel, container, false);
        view.findViewById(R.id.btnBack).setOnClickListener(v -> dismiss());
        ((TextView) view.findViewById(R.id.txtTitle)).setText(R.string.zm_hchat_add_contact_group);
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (messenger == null) {
            // With no messenger the panel shows only the title and back button, with no list,
            // input or done.
            return view;
        }
        ((ListView) view.findViewById(R.id.listView)).setAdapter(new ArrayAdapter<>(inflater.getContext(),
                android.R.layout.simple_list_item_1, messenger.getBuddyGroupNames()));
        EditText name = view.findViewById(R.id.edtInput);
        name.setVisibility(View.VISIBLE);
        name.setHint(R.string.zm_hchat_contact_group_hint);
        View done = view.findViewById(R.id.btnDone);
        done.setVisibility(View.VISIBLE);
        done.setOnClickListener(v -> {
            // A false result keeps the screen open with the typed text, so it can be changed and
            // tried again.
            if (messenger.addBuddyGroup(name.getText().toString())) {
                Bundle result = new Bundle();
                // The returned name is trimmed: "  Team " comes back as "Team".
                result.putString("groupName", name.getText().toString().trim());
                onFragmentResult(result);
                dismiss();
            }
        });
        return view;
    }
}
