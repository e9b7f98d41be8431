/*
 * Builds a list dialog of the screen names of users in the default meeting instance for whom
 * isViewOnlyUserCanTalk is true. The title carries their count, and OK closes the dialog.
 */
package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import java.util.ArrayList;
import java.util.List;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/** The webinar's attendees (the view-only users), all of them, from the participant list's attendee section. */
public class QAWebinarAttendeeListFragment extends BaseDialogFragment {
    private static final String TAG = "QAWebinarAttendeeListFragment";

    public static void show(ZMActivity activity, int requestCode) {
        // Shown under TAG on the activity's support fragment manager.
        new QAWebinarAttendeeListFragment().show(activity.getSupportFragmentManager(), TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        List<String> names = new ArrayList<>();
        CmmUserList users = ConfInstManager.getInstance().getDefaultConfInst().getUserList();
        // A null user list ends the loop at once, leaving the list empty and the count 0. Null
        // users and users without the flag are skipped.
        for (int i = 0; users != null && i < users.getUserCount(); i++) {
            CmmUser user = users.getUserAt(i);
            if (user != null && user.isViewOnlyUserCanTalk()) {
                names.add(user.getScreenName());
            }
        }
        return new ZoomAlertDialog.Builder(requireActivity())
                .setTitle(getString(R.string.zm_webinar_txt_attendees, names.size()))
                .setAdapter(new ArrayAdapter<>(requireActivity(), android.R.layout.simple_list_item_1, names), null)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
