/*
 * Adds nothing of its own: every behavior comes from PipAudioViewModel, built on the conference
 * view model passed in.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.PipAudioViewModel;

/** The audio model of the meeting screen (audio, the host's unmute requests, the recording it follows). */
public class AudioViewModel extends PipAudioViewModel {
    public AudioViewModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }
}
