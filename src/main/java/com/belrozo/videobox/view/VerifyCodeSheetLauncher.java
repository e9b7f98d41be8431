/*
 * A non-instantiable class whose one static method forwards the fragment manager and the joined
 * flag unchanged to the sheet's own show method.
 */
package com.belrozo.videobox.view;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.ui.bottomsheet.ZmNewInMeetingVerifyCodeSheet;

/**
 * Opens the end-to-end encrypted meeting's security code sheet: when I join (to check the code with
 * the others) and when the code changes, unless the sheet already shows (it then refreshes itself).
 */
public class VerifyCodeSheetLauncher {
    private VerifyCodeSheetLauncher() {
    }

    public static void show(@Nullable FragmentManager fm, boolean isMySelfJoined) {
        // A null manager is passed on as is.
        ZmNewInMeetingVerifyCodeSheet.show(fm, isMySelfJoined);
    }
}
