/*
 * In onCreateView, builds one check box per messenger contact, tags each box with the contact's
 * jid, and registers a messenger listener for the life of the view. Tapping create gathers the
 * checked jids and asks the messenger to make the group. A successful call leaves its request id
 * in makeGroupReqId. The listener closes the screen only for a make-group action whose request id
 * matches that one, so other screens' requests are ignored. onDestroyView removes the listener.
 */
package com.belrozo.videobox.view.mm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import us.zoom.libtools.utils.StringUtils;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.uicommon.widget.ZmToast;
import us.zoom.videomeetings.R;

/**
 * Creating a group chat (phone layout): a name and the contacts to add, chosen from the user's contacts.
 * The group is made by the messenger, which tells of it through onGroupAction; then the screen closes,
 * handing back the new group's id ("groupId").
 */
public class MMCreateGroupFragment extends BaseDialogFragment {
    /**
     * Filled in the messenger's buddy order. makeGroup reads each box's tag back as a String jid,
     * so every box added here must carry one.
     */
    private final List<CheckBox> contactBoxes = new ArrayList<>();
    /**
     * Holds the request id of the last successful makeGroup call. A later tap replaces it, so only
     * the newest request can close the screen.
     */
    private String makeGroupReqId;

    private final ZoomMessengerUI.IZoomMessengerUIListener messengerListener =
            new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
                @Override
                public void onGroupAction(int actionType, GroupAction groupAction, String operatorId) {
                    // Other group actions, and make-group results for requests this screen did not
                    // send, fall through untouched.
                    if (actionType == GroupAction.ACTION_MAKE_GROUP
                            && StringUtils.isSameString(groupAction.getReqId(), makeGroupReqId)) {
                        Bundle result = new Bundle();
                        result.putString("groupId", groupAction.getGroupId());
                        onFragmentResult(result);
                        dismiss();
                    }
                }
            };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_create_group, container, false);
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        LinearLayout panel = view.findViewById(R.id.panelContacts);
        // The null check sits in the loop condition, so with no messenger the panel stays empty.
        // The buddy count is read again on every pass.
        for (int i = 0; zoomMessenger != null && i < zoomMessenger.getBuddyCount(); i++) {
            ZoomBuddy buddy = zoomMessenger.getBuddyAt(i);
            CheckBox box = new CheckBox(inflater.getContext());
            box.setText(BuddyNameUtil.getBuddyDisplayName(buddy, null));
            // The jid is kept on the box itself, so no parallel list has to be kept in step.
            box.setTag(buddy.getJid());
            panel.addView(box);
            contactBoxes.add(box);
        }
        EditText nameView = view.findViewById(R.id.edtGroupName);
        view.findViewById(R.id.btnCreate).setOnClickListener(v -> makeGroup(nameView.getText().toString().trim()));
        // Paired with the removal in onDestroyView, so a recreated view registers again.
        ZoomMessengerUI.getInstance().addListener(messengerListener);
        return view;
    }

    @Override
    public void onDestroyView() {
        ZoomMessengerUI.getInstance().removeListener(messengerListener);
        super.onDestroyView();
    }

    private void makeGroup(String name) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        List<String> jids = new ArrayList<>();
        for (CheckBox box : contactBoxes) {
            if (box.isChecked()) {
                jids.add((String) box.getTag());
            }
        }
        // With no checked contact or no messenger, nothing is sent and no message is shown.
        if (zoomMessenger == null || jids.isEmpty()) {
            return;
        }
        PTAppProtos.MakeGroupResult result = zoomMessenger.makeGroup(jids, name, 0L, null,
                Collections.emptyList(), Collections.emptyList());
        // A missing result and a false result flag both count as failure. With no result there is
        // no error code, so 1 is shown instead.
        if (result == null || !result.getResult()) {
            ZmToast.show(getContext(), getString(R.string.zm_mm_msg_make_group_failed_59554,
                    result == null ? 1 : result.getError()), 1);
            return;
        }
        // Only a successful request's id is kept, for the listener to match against.
        makeGroupReqId = result.getReqID();
    }
}
