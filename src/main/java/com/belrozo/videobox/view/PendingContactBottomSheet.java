/*
 * A static entry point builds a bottom sheet fragment carrying the requester's screen name in its
 * arguments and shows it under a fixed tag. The sheet reads the name back when it builds its view,
 * so the name survives the fragment being recreated by the fragment manager.
 */
package com.belrozo.videobox.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import us.zoom.uicommon.fragment.BaseBottomSheetFragment;
import us.zoom.videomeetings.R;

/**
 * Tells me that someone (by name) asked to be my contact; "Got it" closes it. The sheet is its Sheet
 * fragment (a dialog fragment's own show(FragmentManager, String) leaves no room for the static one).
 */
public final class PendingContactBottomSheet {
    private static final String TAG = "PendingContactBottomSheet";
    private static final String ARG_SCREEN_NAME = "screen_name";

    private PendingContactBottomSheet() {
    }

    public static void show(FragmentManager fragmentManager, String screenName) {
        // Nothing is shown when the base class check rejects the tag; the same TAG is passed to
        // show below, so both use one name.
        if (!BaseBottomSheetFragment.shouldShow(fragmentManager, TAG, null)) {
            return;
        }
        Sheet sheet = new Sheet();
        Bundle args = new Bundle();
        args.putString(ARG_SCREEN_NAME, screenName);
        sheet.setArguments(args);
        sheet.show(fragmentManager, TAG);
    }

    /**
     * Public and static with a default constructor, as the fragment manager needs to recreate it.
     */
    public static class Sheet extends BaseBottomSheetFragment {
        @Nullable
        @Override
        protected View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
            View view = inflater.inflate(R.layout.zm_pending_contact_bottom_sheet, container, false);
            // With no arguments or no stored name, the message is built with an empty name.
            String screenName = getArguments() == null ? "" : getArguments().getString(ARG_SCREEN_NAME, "");
            TextView message = view.findViewById(R.id.txtPendingContactMessage);
            message.setText(getString(R.string.zm_msg_pending_contact_im3, screenName));
            view.findViewById(R.id.btnPendingContactGotIt).setOnClickListener(v -> dismiss());
            return view;
        }
    }
}
