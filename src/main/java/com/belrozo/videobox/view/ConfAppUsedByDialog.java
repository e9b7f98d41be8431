/*
 * A one-call bridge: show passes the fragment manager and the app index straight to
 * NewAppUsersBottomSheet and adds nothing of its own.
 */
package com.belrozo.videobox.view;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.ui.dialog.NewAppUsersBottomSheet;

/** The participants who use one of the meeting's apps (its index in the apps list): the app-users sheet. */
public class ConfAppUsedByDialog {
    public static void show(FragmentManager fragmentManager, int appIndex) {
        NewAppUsersBottomSheet.show(fragmentManager, appIndex);
    }
}
