/*
 * Shows an OK-only notice that names the configured and the detected speaking language. show
 * stores both language numbers as arguments under the class-name tag. onCreateDialog turns each
 * number into a name with CaptionHelper.getLanguageName and puts the configured language first in
 * the message.
 */
package com.belrozo.videobox.dialog.conf;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.helper.CaptionHelper;

import us.zoom.proguard.SpeakingLanguageIncorrectInfo;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * Transcription hears another language than the one set as spoken: both are named.
 */
public class SpeakingLanguageDialog extends BaseDialogFragment {
    public static void show(ZMActivity activity, SpeakingLanguageIncorrectInfo info) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // One dialog at a time under the class-name tag: a report that arrives while one is open
        // is not shown, even if its languages differ.
        if (!shouldShow(fragmentManager, SpeakingLanguageDialog.class.getName(), null)) {
            return;
        }
        SpeakingLanguageDialog dialog = new SpeakingLanguageDialog();
        Bundle args = new Bundle();
        args.putInt("configured", info.getConfiguredLanguage());
        args.putInt("potential", info.getPotentialLanguage());
        dialog.setArguments(args);
        dialog.show(fragmentManager, SpeakingLanguageDialog.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireArguments throws when there are no arguments; show always sets them.
        Bundle args = requireArguments();
        return new ZoomAlertDialog.Builder(requireActivity())
                .setMessage(getString(R.string.zm_speaking_language_incorrect,
                        CaptionHelper.getLanguageName(args.getInt("configured")),
                        CaptionHelper.getLanguageName(args.getInt("potential"))))
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
