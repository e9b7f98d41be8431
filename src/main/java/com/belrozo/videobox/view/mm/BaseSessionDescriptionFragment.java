/*
 * Reuses the chat panel layout as a small edit screen. Back dismisses, and the group named in the
 * arguments is looked up through the messenger. When the group is found, the input and the done
 * button are revealed, with the input holding the current description. Done writes the trimmed
 * text through modifyGroupProperty, passing the group's own id, name, classification and room
 * flag, and closes only on success.
 */
package com.belrozo.videobox.view.mm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.ArrayList;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * A group's description ("groupJid"; phone layout, SessionDescriptionDialogFragment on a tablet): shown for
 * editing; done saves it, keeping the group's name and kind.
 */
public class BaseSessionDescriptionFragment extends BaseDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_chat_panel, container, false);
        view.findViewById(R.id.btnBack).setOnClickListener(v -> dismiss());
        ((TextView) view.findViewById(R.id.txtTitle)).setText(R.string.zm_hchat_description);
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        // Null when the messenger, the arguments or the group is missing; the screen then keeps
        // only back and the title.
        ZoomGroup group = messenger == null || getArguments() == null ? null
                : messenger.getGroupById(getArguments().getString("groupJid"));
        if (group == null) {
            return view;
        }
        EditText description = view.findViewById(R.id.edtInput);
        description.setVisibility(View.VISIBLE);
        description.setText(group.getGroupDesc());
        View done = view.findViewById(R.id.btnDone);
        done.setVisibility(View.VISIBLE);
        done.setOnClickListener(v -> {
            // messenger is non-null here, since without it group stays null and the method returns
            // early; the text is trimmed, so " notes " is saved as "notes".
            if (messenger.modifyGroupProperty(group.getGroupID(), group.getGroupName(),
                    description.getText().toString().trim(), group.getGroupClassificationID(), group.isRoom(),
                    false, true, false, false, 0, new ArrayList<>())) {
                // On a false result the screen stays open with the typed text.
                dismiss();
            }
        });
        return view;
    }
}
