/*
 * Adds nothing to AudioConfPipModel beyond a constructor that passes the view model on.
 */
package com.belrozo.videobox.conference.viewmodel.model.pip;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;

/** The audio model as the status proxies take it (the picture-in-picture screen's audio model). */
public class PipAudioViewModel extends AudioConfPipModel {
    public PipAudioViewModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }
}
