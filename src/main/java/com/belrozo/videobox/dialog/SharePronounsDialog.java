/*
 * Shows a dialog whose two buttons send true or false to shareMyPronouns on the conference object.
 * showDialog adds it under the class-name tag only when FragmentDialogUtils.shouldShow allows.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.ui.dialog.BaseConfDialog;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.FragmentDialogUtils;
import us.zoom.videomeetings.R;

/** Asks, as the meeting starts, whether my profile's pronouns show to the meeting; the engine keeps the answer. */
public class SharePronounsDialog extends BaseConfDialog {
    private static final String TAG = SharePronounsDialog.class.getName();

    public static void showDialog(@Nullable FragmentManager fm) {
        if (FragmentDialogUtils.shouldShow(fm, TAG, null)) {
            // showNow commits at once, unlike show, so a lookup by TAG right after the call finds
            // the fragment.
            new SharePronounsDialog().showNow(fm, TAG);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // When detached, the base class's empty dialog stands in.
        if (activity == null) {
            return createEmptyDialog();
        }
        // The dialog stays cancelable, so back or an outside tap closes it with no answer sent to
        // shareMyPronouns.
        return new ZoomAlertDialog.Builder(activity)
                .setTitle(R.string.zm_title_share_pronouns)
                .setMessage(R.string.zm_msg_share_pronouns)
                .setPositiveButton(R.string.zm_btn_share,
                        (dialog, which) -> ConfInstManager.getInstance().getConfObj().shareMyPronouns(true))
                .setNegativeButton(R.string.zm_btn_dont_share,
                        (dialog, which) -> ConfInstManager.getInstance().getConfObj().shareMyPronouns(false))
                .create();
    }
}
