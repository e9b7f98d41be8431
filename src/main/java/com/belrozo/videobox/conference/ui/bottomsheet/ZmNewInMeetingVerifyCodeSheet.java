/*
 * Shows the end-to-end meeting's security code in a bottom sheet whose title depends on the flag
 * passed to show. When shouldShow allows it, show stores the flag in the arguments and adds the
 * sheet under a fixed tag. onGetContentView sets the title, keeps the code view and fills it
 * through refresh. Callers can also call refresh to show a new code while the sheet is open.
 */
package com.belrozo.videobox.conference.ui.bottomsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import us.zoom.uicommon.fragment.BaseBottomSheetFragment;
import us.zoom.videomeetings.R;

/**
 * The end-to-end encrypted meeting's security code, which everyone in the meeting sees the same:
 * after my joining it asks me to check it with the others, after a change it says the code changed.
 */
public class ZmNewInMeetingVerifyCodeSheet extends BaseBottomSheetFragment {
    public static final String TAG = "ZmNewInMeetingVerifyCodeSheet";
    private static final String ARG_JOINED = "isMySelfJoined";

    @Nullable
    private TextView codeText;

    public static void show(@Nullable FragmentManager fm, boolean isMySelfJoined) {
        if (!shouldShow(fm, TAG, null)) {
            return;
        }
        Bundle args = new Bundle();
        args.putBoolean(ARG_JOINED, isMySelfJoined);
        ZmNewInMeetingVerifyCodeSheet sheet = new ZmNewInMeetingVerifyCodeSheet();
        sheet.setArguments(args);
        // showNow commits at once, so the sheet is in the manager when show returns.
        sheet.showNow(fm, TAG);
    }

    @Nullable
    @Override
    protected View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.zm_in_meeting_verify_code_sheet, container, false);
        // Missing arguments or a missing key count as joined, so the verify title is the default.
        boolean joined = getArguments() == null || getArguments().getBoolean(ARG_JOINED, true);
        ((TextView) view.findViewById(R.id.txtVerifyCodeTitle)).setText(joined
                ? R.string.zm_title_verify_security_code : R.string.zm_title_security_code_changed);
        codeText = view.findViewById(R.id.txtSecurityCode);
        refresh();
        return view;
    }

    /** Shows the engine's security code of the meeting now. */
    public void refresh() {
        // Before the view is made, codeText is null and refresh does nothing.
        if (codeText != null) {
            codeText.setText(ConfInstManager.getInstance().getDefaultConfInst().getE2EMeetingSecurityCode());
        }
    }
}
