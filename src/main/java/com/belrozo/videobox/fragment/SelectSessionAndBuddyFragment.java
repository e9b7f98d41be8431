/*
 * Opens the chat picker as a screen of its own through SimpleActivity, passing the filtering flags
 * as arguments. The result comes back to the given fragment under requestCode.
 */
package com.belrozo.videobox.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;

/**
 * The chat picker on a phone (SelectSessionAndBuddyAdvancedDialogFragment on a tablet), opened for a screen
 * that gets the chat chosen with its request code.
 */
public class SelectSessionAndBuddyFragment extends BaseSelectSessionAndBuddyFragment {

    public static void show(@NonNull Fragment fragment, @Nullable Bundle resultData, boolean containE2E,
                            boolean containBlock, boolean containMyNotes, int uiMode, boolean contain3rdGroup,
                            int requestCode, boolean showOnlyNonFileIntegrationChannels) {
        Bundle args = new Bundle();
        // A null resultData leaves the key absent instead of storing an empty bundle.
        if (resultData != null) {
            args.putBundle("resultData", resultData);
        }
        args.putBoolean("containE2E", containE2E);
        args.putBoolean("containBlock", containBlock);
        args.putBoolean("containMyNotes", containMyNotes);
        // Readers must match these keys exactly as spelled: uiMode is stored under
        // uiModeSelectSession, and Contain3rdGroup starts with a capital C.
        args.putInt("uiModeSelectSession", uiMode);
        args.putBoolean("Contain3rdGroup", contain3rdGroup);
        args.putBoolean("showOnlyNonFileIntegrationChannels", showOnlyNonFileIntegrationChannels);
        SimpleActivity.show(fragment, SelectSessionAndBuddyFragment.class.getName(), args, requestCode);
    }
}
