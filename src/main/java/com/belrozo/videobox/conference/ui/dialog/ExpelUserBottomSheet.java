/*
 * Shows at most one sheet under its tag. The user's name and id, with the handle-command action,
 * are passed as its parceled arguments.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

/**
 * The host's confirm sheet for removing a meeting user by the user command.
 */
public class ExpelUserBottomSheet extends RemoveUserBottomSheet {
    private static final String TAG = "ExpelUserBottomSheet";

    public static void showForUser(FragmentManager fragmentManager, String userName, long userId) {
        show(fragmentManager, new BottomSheetParams(userName, null, userId, ACTION_HANDLE_CMD));
    }

    private static void show(FragmentManager fragmentManager, BottomSheetParams params) {
        // When shouldShow refuses for this tag, no sheet is created.
        if (!shouldShow(fragmentManager, TAG, null)) {
            return;
        }
        ExpelUserBottomSheet sheet = new ExpelUserBottomSheet();
        Bundle args = new Bundle();
        args.putParcelable("bottom_sheet_fragment_parameters", params);
        sheet.setArguments(args);
        // showNow adds the sheet at once, so a later check with this tag can see it.
        sheet.showNow(fragmentManager, TAG);
    }
}
