package com.belrozo.videobox.conference.ui.dialog;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.AudioViewModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.AudioConfPipModel;

import us.zoom.uicommon.fragment.FragmentDialogUtils;

/**
 * The host allows me to talk (or asks me to unmute): unmuting goes through the meeting screen's
 * audio model to the engine; staying muted closes the prompt.
 */
public class AllowTalkDialog extends AskToSpeakDialog {
    private static final String TAG = AllowTalkDialog.class.getName();

    public static void show(@Nullable FragmentManager fm) {
        // The check uses the same tag that showNow adds the dialog under, and showNow adds it at
        // once.
        if (FragmentDialogUtils.shouldShow(fm, TAG, null)) {
            new AllowTalkDialog().showNow(fm, TAG);
        }
    }

    public static void dismiss(@Nullable FragmentManager fm) {
        FragmentDialogUtils.dismiss(fm, TAG);
    }

    @Override
    protected void onUnmuteClicked() {
        // The model is looked up by the audio model's class name and cast. A null result skips the
        // unmute and shows no message.
        AudioConfPipModel model = (AudioConfPipModel) ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), AudioViewModel.class.getName());
        if (model != null) {
            model.muteAudio(false);
        }
    }
}
