/*
 * Adds nothing to VideoConfPipModel beyond a constructor that passes the view model on.
 */
package com.belrozo.videobox.conference.viewmodel.model.pip;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;

/** The video model as the status proxies take it (the picture-in-picture screen's video model). */
public class PipVideoViewModel extends VideoConfPipModel {
    public PipVideoViewModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }
}
