/*
 * Fills the chat panel layout with one contact: the title shows its screen name, and the list
 * shows its e-mail and extension, each only when not empty. The contact comes from the serialized
 * "contact" argument or, failing that, from the messenger's buddy for the "jid" argument. Back
 * goes through onCloseRequested, which subclasses can override.
 */
package com.belrozo.videobox.fragment;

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
import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.libtools.utils.StringUtils;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * A contact's details (phone layout; AddrBookItemDetailsDialogFragment or ContactDialogFragment on a tablet):
 * its name, e-mail and extension. The contact is the "contact" argument, else the chat contact "jid".
 */
public class AddrBookItemDetailsFragment extends BaseDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_chat_panel, container, false);
        view.findViewById(R.id.btnBack).setOnClickListener(v -> onCloseRequested());
        // Missing arguments act as an empty bundle, so both lookups give null instead of throwing.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        IMAddrBookItem contact = (IMAddrBookItem) args.getSerializable("contact");
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (contact == null && messenger != null) {
            // Only reached without a "contact" argument and with a messenger; otherwise contact
            // stays null.
            contact = IMAddrBookItem.fromZoomBuddy(messenger.getBuddyWithJID(args.getString("jid")));
        }
        List<String> lines = new ArrayList<>();
        // With no contact, the title is left as the layout has it and the list is empty.
        if (contact != null) {
            ((TextView) view.findViewById(R.id.txtTitle)).setText(contact.getScreenName());
            // E-mail comes before extension, so a contact with only an extension shows one line.
            if (!StringUtils.isEmptyOrNull(contact.getAccountEmail())) {
                lines.add(contact.getAccountEmail());
            }
            if (!StringUtils.isEmptyOrNull(contact.getExtensionNumber())) {
                lines.add(contact.getExtensionNumber());
            }
        }
        ((ListView) view.findViewById(R.id.listView)).setAdapter(
                new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, lines));
        return view;
    }

    /** Back: closes the details. */
    public void onCloseRequested() {
        dismiss();
    }

    /** Closes the details and the screen they were shown from. */
    protected void onFinishRequested() {
        finishFragment(true);
    }
}
