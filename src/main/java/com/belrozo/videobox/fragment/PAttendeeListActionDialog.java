/*
 * A host action dialog for one webinar attendee, keyed by user id. show packs the id into the
 * arguments. onCreateDialog looks the user up in the default meeting instance to title the dialog.
 * Its remove button sends the USER_CMD_EXPEL command for that id, and cancel only closes.
 */
package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/** What the host may do with a webinar attendee of the participant list: remove the attendee. */
public class PAttendeeListActionDialog extends BaseDialogFragment {
    private static final String TAG = "PAttendeeListActionDialog";
    private static final String ARG_USER_ID = "userId";
    /**
     * The command value handed to handleUserCmd when remove is pressed.
     */
    private static final int USER_CMD_EXPEL = 32;

    public static void show(@Nullable FragmentManager fragmentManager, long userId) {
        // A null manager shows nothing.
        if (fragmentManager == null) {
            return;
        }
        PAttendeeListActionDialog dialog = new PAttendeeListActionDialog();
        Bundle args = new Bundle();
        args.putLong(ARG_USER_ID, userId);
        dialog.setArguments(args);
        dialog.show(fragmentManager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireArguments throws when the dialog was built without arguments; show always sets
        // them.
        long userId = requireArguments().getLong(ARG_USER_ID);
        // If the user has left, the title is empty, but remove still sends the command for the
        // stored id.
        CmmUser user = ConfInstManager.getInstance().getDefaultConfInst().getUserById(userId);
        return new ZoomAlertDialog.Builder(requireActivity())
                .setTitle(user == null ? "" : user.getScreenName())
                .setPositiveButton(R.string.zm_btn_remove, (dialog, which) ->
                        ConfInstManager.getInstance().getDefaultConfInst().handleUserCmd(USER_CMD_EXPEL, userId))
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .create();
    }
}
