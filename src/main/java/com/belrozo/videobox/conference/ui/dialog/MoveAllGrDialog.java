/*
 * Confirms a bulk move of participants into or out of GR, the direction read from the
 * "is_move_to_gr" argument when the dialog is built. Three vertically stacked buttons offer moving
 * everyone else, moving everyone including the caller, or cancelling. The first two go through
 * moveAllUsers, which calls GRMgr's moveAllEnterGR or moveAllLeaveGR according to the stored flag.
 * showMoveAllDialog is the entry point that packages the flag.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.confapp.gr.GRMgr;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class MoveAllGrDialog extends BaseDialogFragment {
    protected static final String ARG_IS_MOVE_TO_GR = "is_move_to_gr";

    /**
     * Set in onCreateDialog and read later by the button listeners, so it must be assigned before
     * any click can happen.
     */
    protected boolean moveToGr;

    private void moveAllUsers(boolean includeMyself) {
        if (moveToGr) {
            GRMgr.getInstance().moveAllEnterGR(includeMyself);
        } else {
            GRMgr.getInstance().moveAllLeaveGR(includeMyself);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Without arguments an empty dialog is returned and moveToGr keeps its default of false.
        if (bundle == null) {
            return createEmptyDialog();
        }

        // A missing key reads as false, which selects the leave direction.
        moveToGr = bundle.getBoolean(ARG_IS_MOVE_TO_GR);

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return createEmptyDialog();
        }

        ZoomAlertDialog.Builder builder = new ZoomAlertDialog.Builder(activity);
        builder.setTitle(moveToGr ? getString(R.string.zm_gr_plist_title_move_all_to_backstage_267913) : getString(R.string.zm_gr_plist_title_move_all_to_webinar_267913));
        builder.setPositiveButton(R.string.zm_gr_plist_button_move_all_267913, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // false excludes the caller from the move; the neutral button passes true to
                // include them.
                moveAllUsers(false);
            }
        });
        builder.setNeutralButton(R.string.zm_gr_plist_btn_move_all_include_myself_267913, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                moveAllUsers(true);
            }
        });
        builder.setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });
        builder.setVerticalButtons(true);
        return builder.create();
    }

    /**
     * activity is dereferenced without a null check, so callers must pass a live ZMActivity.
     */
    public static void showMoveAllDialog(ZMActivity activity, boolean isToGr) {
        MoveAllGrDialog dialog = new MoveAllGrDialog();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_MOVE_TO_GR, isToGr);
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), MoveAllGrDialog.class.getName());
    }
}
