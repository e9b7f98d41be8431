/*
 * Lists the current meeting's participants by screen name, skipping the one whose node id equals
 * MY_NODE_ID. Tapping a name sends one sharing request for that user with role ROLE_EDITOR, then
 * closes the dialog. The list is read once when the dialog is created. Users who join or leave
 * afterwards are not reflected until the dialog is shown again.
 */
package com.belrozo.annotate.share.selectcontact;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;

/**
 * Picks someone of the meeting to share the whiteboard with (the whiteboard's contact search has no service
 * here); the chosen person is invited as an editor.
 */
public class ZmWhiteboardSelecteContactsDialog extends BaseDialogFragment {
    public static final String TAG_NAME = ZmWhiteboardSelecteContactsDialog.class.getName();
    /**
     * Matches the editor entry at index 2 of ZmWhiteboardShareHelper's role table.
     */
    private static final int ROLE_EDITOR = 2;
    private static final long MY_NODE_ID = 1;

    public static void show(@NonNull FragmentManager fm) {
        // Passing null arguments means the check only looks at the tag.
        if (BaseDialogFragment.shouldShow(fm, TAG_NAME, null)) {
            new ZmWhiteboardSelecteContactsDialog().showNow(fm, TAG_NAME);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Context context = getContext();
        if (context == null) {
            return createEmptyDialog();
        }
        final List<CmmUser> users = new ArrayList<>();
        CmmUserList userList = ConfInstManager.getInstance().getDefaultConfInst().getUserList();
        // If the user list is null, the loop does not run and the dialog shows no names.
        for (int i = 0; userList != null && i < userList.getUserCount(); i++) {
            CmmUser user = userList.getUserAt(i);
            if (user != null && user.getNodeId() != MY_NODE_ID) {
                users.add(user);
            }
        }
        // names and users are filled in the same order, so the tapped index which addresses the
        // same user in both.
        CharSequence[] names = new CharSequence[users.size()];
        for (int i = 0; i < users.size(); i++) {
            names[i] = users.get(i).getScreenName();
        }
        return new ZoomAlertDialog.Builder(context)
                .setItems(names, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CmmUser user = users.get(which);
                        // The user's id is sent as the decimal string of their node id.
                        ZmAnnotationMgr.getInstance().getAnnoUIControllerMgr().asyncRequestSharing(Collections.singletonList(
                                AnnotationProtos.CloudWBUser.newBuilder().setId(String.valueOf(user.getNodeId()))
                                        .setName(user.getScreenName()).setRole(ROLE_EDITOR).build()));
                        dismiss();
                    }
                }).create();
    }
}
