/*
 * Adds nothing of its own: the view model goes to VideoViewModel, whose start-video prompt and
 * inherited video handling it keeps.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;

/**
 * The video model of the meeting screen (the one its parts find under this name): my video, the active and deck
 * video users and the video commands, as the picture-in-picture screen's video model keeps them.
 */
public class VideoConfModel extends VideoViewModel {
    public VideoConfModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }
}
